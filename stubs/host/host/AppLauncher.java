// The host's part of starting the app, with Robolectric playing Android: starts the catalog
// stand-in, registers the media and contacts stand-ins, starts the manifest's launcher activity,
// lets the catalog answer, prints the texts on the screen and writes target/launcher.png.
// Run it with: mvn -q test -Dtest=AppLauncher
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        CatalogServer.start();
        MediaProvider.register();
        ContactsProvider.register();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(main.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        settle(activity);
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + launcher.getName() + ", showing:");
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launcher.png");
    }

    /** Runs the main looper while the catalog request and the icon loads are answered. */
    public static void settle(Activity activity) throws InterruptedException {
        // Unlike the phone, where the main looper runs by itself, Robolectric runs queued work
        // only when idled; 30 passes of 100 ms allow about three seconds.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
