// Stands in for the app's servers (theme and wallpaper config, widget-style stores, weather,
// feedback), which can't be reached here: a small HTTP server on this machine that serves the files
// under stubs/server/files/<host>/<path> (a store folder's list as <folder>/<type>.json), and points
// net.ServerSetting at itself.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class LocalServer {
    private static HttpServer sServer;

    private LocalServer() {
    }

    /** Starts the server once, on a free loopback port, and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            sServer.createContext("/", LocalServer::serve);
            sServer.start();
        }
        String base = "http://127.0.0.1:" + sServer.getAddress().getPort();
        System.setProperty(net.ServerSetting.PROPERTY, base);
        return base;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        File root = new File(System.getProperty("launcher.server.files", "stubs/server/files"));
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        // The widget stores answer their folder URL (?type=<list>&version=<n>) with that list.
        String query = exchange.getRequestURI().getQuery();
        if (file.isDirectory() && query != null && query.startsWith("type=")) {
            file = new File(file, query.substring(5).split("&")[0] + ".json").getCanonicalFile();
        }
        boolean found = file.isFile() && file.getPath().startsWith(root.getCanonicalPath());
        byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", type(file.getName()));
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(String name) {
        if (name.endsWith(".json")) {
            return "application/json";
        }
        if (name.endsWith(".zip")) {
            return "application/zip";
        }
        return name.endsWith(".txt") ? "text/plain" : "application/octet-stream";
    }
}
