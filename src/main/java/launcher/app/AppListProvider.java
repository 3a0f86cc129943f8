package launcher.app;

/**
 * Marks an application that keeps the list of installed apps; the search screen tells it which
 * app was started from the search.
 */
public interface AppListProvider {
}
