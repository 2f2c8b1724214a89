// Stand-in for the promoted-apps catalog server: an HTTP server on 127.0.0.1 that answers
// /products with the catalog data in stubs/host/catalog.json and any other path with the
// placeholder icon. start() points Mainsplashscreen's two urls at it.
package host;

import com.daltavia.mynameringtonemaker.callernameringtonemaker.nameringtonemaker.UpgradeVersion.Mainsplashscreen;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class CatalogServer {
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            final byte[] catalog = Files.readAllBytes(Paths.get("stubs/host/catalog.json"));
            final byte[] icon = Files.readAllBytes(Paths.get("src/main/res/drawable/appicon.png"));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                boolean products = exchange.getRequestURI().getPath().equals("/products");
                byte[] body = products ? catalog : icon;
                exchange.getResponseHeaders().set("Content-Type", products ? "application/json" : "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Mainsplashscreen.productsUrl = base + "/products";
        Mainsplashscreen.imageBaseUrl = base + "/image/";
    }
}
