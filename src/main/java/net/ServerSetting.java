package net;

/**
 * The one setting that points the app's servers at another machine: when the system property
 * {@code launcher.server} holds a base URL (e.g. http://127.0.0.1:8080), a server URL written in the
 * code, https://host/path, is fetched from BASE/host/path instead. Without it URLs stay as written.
 */
public final class ServerSetting {
    public static final String PROPERTY = "launcher.server";

    private ServerSetting() {
    }

    public static String resolve(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        return scheme < 0 ? url : base + "/" + url.substring(scheme + 3);
    }
}
