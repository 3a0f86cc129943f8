// Stands in for the app's servers (theme and wallpaper config, widget-style stores, weather,
// feedback), which can't be reached here: a small HTTP server on this machine, which net.ServerSetting
// is pointed at. The catalogue servers are plain files: stubs/server/files/<host>/<path> (a store
// folder's list as <folder>/<type>.json). The weather server answers from the table of places in
// stubs/server/weather/places.json, and the feedback server keeps what the chat sends and answers
// its polls from the replies left in target/feedback/<uid>/replies.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LocalServer {
    private static final File PLACES = new File("stubs/server/weather/places.json");
    private static final File FEEDBACK = new File("target/feedback");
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

    /**
     * The feedback server's folder for one user: messages.txt holds what the chat sent (one JSON
     * object a line), and each file that a person leaves in replies/ is a support reply, sent at
     * the time the file was written.
     */
    public static File feedbackFolder(String uid) {
        return new File(FEEDBACK, uid);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/weather.example/weather/CityNameApi.php":
                    searchPlaces(exchange);
                    return;
                case "/weather.example/weather/OneCallApi.php":
                    weather(exchange);
                    return;
                case "/support.example/feedback.php":
                    keepFeedback(exchange);
                    return;
                case "/support.example/feedback_reply.php":
                    replies(exchange);
                    return;
                default:
                    serveFile(exchange);
            }
        } catch (JSONException | GeneralSecurityException | IllegalArgumentException e) {
            // A request the app's protocol can't read.
            reply(exchange, 400, new byte[0], "text/plain");
        }
    }

    /** The places whose name starts with q, as the app's parseCities reads them. */
    private static void searchPlaces(HttpExchange exchange) throws IOException, JSONException {
        String q = param(exchange, "q").toLowerCase(Locale.ROOT);
        JSONArray found = new JSONArray();
        JSONArray places = places();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = new JSONObject(places.getJSONObject(i).toString());
            if (place.getString("name").toLowerCase(Locale.ROOT).startsWith(q)) {
                place.remove("weather");
                found.put(place);
            }
        }
        byte[] body = new JSONObject().put("status", 200).put("data", found).toString().getBytes(StandardCharsets.UTF_8);
        reply(exchange, 200, body, "application/json");
    }

    /** The weather of the place at lat/lon, encoded; coordinates of no known place get a 404. */
    private static void weather(HttpExchange exchange) throws IOException, JSONException, GeneralSecurityException {
        String lat = param(exchange, "lat");
        String lon = param(exchange, "lon");
        JSONArray places = places();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            if (lat.equals(place.getString("coord_lat")) && lon.equals(place.getString("coord_lon"))) {
                reply(exchange, 200, encode(place.getJSONObject("weather").toString()), "application/octet-stream");
                return;
            }
        }
        reply(exchange, 404, new byte[0], "text/plain");
    }

    /** Keeps the chat's messages ({uid, product_name, messages: [{content, time}]}) under their uid. */
    private static void keepFeedback(HttpExchange exchange) throws IOException, JSONException, GeneralSecurityException {
        JSONObject request = new JSONObject(decode(Base64.getMimeDecoder().decode(exchange.getRequestBody().readAllBytes())));
        File folder = feedbackFolder(request.getString("uid"));
        folder.mkdirs();
        JSONArray messages = request.getJSONArray("messages");
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < messages.length(); i++) {
            lines.append(messages.getJSONObject(i)).append('\n');
        }
        Files.write(new File(folder, "messages.txt").toPath(), lines.toString().getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        reply(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8), "text/plain");
    }

    /**
     * Answers a poll ({uid, product_name, time}) with the replies left for that uid after time, newest
     * first, as support messages {content, source 1, time}: encoded, then Base64 as the app reads it.
     */
    private static void replies(HttpExchange exchange) throws IOException, JSONException, GeneralSecurityException {
        JSONObject request = new JSONObject(decode(Base64.getMimeDecoder().decode(exchange.getRequestBody().readAllBytes())));
        long since = request.optLong("time");
        File[] files = new File(feedbackFolder(request.getString("uid")), "replies").listFiles(File::isFile);
        JSONArray newer = new JSONArray();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                if (file.lastModified() > since) {
                    newer.put(new JSONObject().put("content", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim())
                            .put("source", "1").put("time", String.valueOf(file.lastModified())));
                }
            }
        }
        reply(exchange, 200, Base64.getEncoder().encode(encode(newer.toString())), "text/plain");
    }

    private static JSONArray places() throws IOException, JSONException {
        return new JSONArray(new String(Files.readAllBytes(PLACES.toPath()), StandardCharsets.UTF_8));
    }

    /** A query parameter, decoded; empty when the request has none. */
    private static String param(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    /**
     * The app's reply encoding: an 18-character seed, its Base64 reversed, then the Base64 of the
     * text in AES-256-CBC (key SHA-256 of the seed, zero IV), every byte inverted. The seed is
     * ASCII because the weather decoder passes it through a String.
     */
    private static byte[] encode(String text) throws GeneralSecurityException {
        byte[] seed = new byte[18];
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < seed.length; i++) {
            seed[i] = (byte) ('a' + random.nextInt(26));
        }
        byte[] head = new StringBuilder(Base64.getEncoder().encodeToString(seed)).reverse().toString()
                .getBytes(StandardCharsets.US_ASCII);
        byte[] body = Base64.getEncoder().encode(cipher(Cipher.ENCRYPT_MODE, seed).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        byte[] out = new byte[head.length + body.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) ~(i < head.length ? head[i] : body[i - head.length]);
        }
        return out;
    }

    /** The other way, for what the app sends (AppUtils.encryptString, once Base64 is taken off). */
    private static String decode(byte[] coded) throws GeneralSecurityException {
        byte[] plain = new byte[coded.length];
        for (int i = 0; i < coded.length; i++) {
            plain[i] = (byte) ~coded[i];
        }
        String head = new StringBuilder(new String(plain, 0, 24, StandardCharsets.US_ASCII)).reverse().toString();
        byte[] seed = Base64.getDecoder().decode(head);
        byte[] body = Base64.getMimeDecoder().decode(new String(plain, 24, plain.length - 24, StandardCharsets.US_ASCII));
        return new String(cipher(Cipher.DECRYPT_MODE, seed).doFinal(body), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] seed) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(seed);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }

    private static void serveFile(HttpExchange exchange) throws IOException {
        File root = new File(System.getProperty("launcher.server.files", "stubs/server/files"));
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        // The widget stores answer their folder URL (?type=<list>&version=<n>) with that list.
        String query = exchange.getRequestURI().getQuery();
        if (file.isDirectory() && query != null && query.startsWith("type=")) {
            file = new File(file, query.substring(5).split("&")[0] + ".json").getCanonicalFile();
        }
        boolean found = file.isFile() && file.getPath().startsWith(root.getCanonicalPath());
        reply(exchange, found ? 200 : 404, found ? Files.readAllBytes(file.toPath()) : new byte[0], type(file.getName()));
    }

    private static void reply(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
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
