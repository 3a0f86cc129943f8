package records;

/**
 * Told when the launch records change (recent and most used apps) and when the set of freshly
 * installed apps changes; the drawer listens to refresh its top rows.
 */
public interface AppChangeListener {
    /**
     * Called on whichever thread called onAppLaunched, after the database write.
     */
    void onRecentChange();

    void onAppInstallChange();
}
