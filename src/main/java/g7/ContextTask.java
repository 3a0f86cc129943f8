package g7;

import android.content.Context;

import recents.RecentsStore;
import x0.RemoteConfig;

/**
 * Background work that needs only a context; kind picks it. Kind 5: read the cached mixed ad
 * config into RemoteConfig, off the main thread since it is a file read.
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Other kinds do nothing.
        switch (kind) {
            case 5: {
                String json = RecentsStore.loadJson(context);
                // Null leaves the config RemoteConfig already holds; the write holds
                // RemoteConfig.lock so code synchronized on it sees the new string.
                if (json != null) {
                    synchronized (RemoteConfig.lock) {
                        RemoteConfig.json = json;
                    }
                }
                return;
            }
            default:
        }
    }
}
