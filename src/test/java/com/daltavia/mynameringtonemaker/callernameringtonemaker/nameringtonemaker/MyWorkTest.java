/*
 * Checks that MyWork lists only the .mp3 and .3gp files in sounds1, with d.MP3 left out of the
 * expected list. It also checks that a file elsewhere is not listed and that a tapped row opens as
 * audio through ACTION_VIEW.
 */
package com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker;

import static com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.mynameringtonemaker.nameringtoneanouncer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {

    @Test
    public void listsOnlyTheMp3And3gpFilesOfSounds1AndOpensATappedOneAsAudio() throws Exception {
        for (String name : new String[] {"a.mp3", "b.3gp", "c.wav", "d.MP3", "readme"}) {
            file("sounds1/" + name, name);
        }
        // A file in another folder must not appear, which shows that the list reads sounds1 alone.
        file("NameRingtone/e.mp3", "e");
        MyWork work = start(MyWork.class);
        ListView list = work.findViewById(R.id.videolistview);
        assertEquals(new HashSet<>(Arrays.asList("a.mp3", "b.3gp")), new HashSet<>(texts(list)));

        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(work).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("audio/*", open.getType());
        // Row order is not asserted, so the tapped file is recovered from the intent and compared
        // with whatever row 0 shows.
        File tapped = new File(open.getData().getPath());
        assertEquals(list.getItemAtPosition(0), tapped.getName());
        assertEquals("sounds1", tapped.getParentFile().getName());
        assertEquals(Uri.fromFile(tapped), open.getData());
    }
}
