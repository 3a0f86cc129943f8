package app.ads2;

/**
 * Posted by the manager when it starts: 5 s later, once the launcher's own start-up is done, the
 * ad units make their first requests.
 */
public final class StartupDelayTask implements Runnable {

    @Override
    public void run() {
        // Nothing to load while AdManager.application is still null.
        if (AdManager.application != null) {
            AdManager.getInstance(AdManager.application).startupLoad(AdManager.application);
        }
    }
}
