package com.welrovan.auto.wallpaper.sources;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.auto.wallpaper.room.Source;
import com.welrovan.auto.wallpaper.room.SourceDao;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Chooses the art source and passes user actions, such as "next artwork", to it. Sources are
 * services that receive ACTION_HANDLE_COMMAND with the action's id.
 */
public final class SourceManager {
    public static final String ACTION_HANDLE_COMMAND = "com.welrovan.auto.wallpaper.action.HANDLE_COMMAND";
    public static final String EXTRA_COMMAND_ID = "com.welrovan.auto.wallpaper.extra.COMMAND_ID";
    /**
     * The command id sent in EXTRA_COMMAND_ID to ask the source for its next artwork.
     */
    public static final int NEXT_ARTWORK = 1001;

    // One thread, so actions reach the source in the order they were sent.
    private static final Executor executor = Executors.newSingleThreadExecutor();

    /** Makes the source the selected one; runs off the main thread. */
    public static void selectSource(Context context, ComponentName source) {
        MuzeiDatabase database = MuzeiDatabase.getInstance(context);
        SourceDao sourceDao = database.sourceDao();
        // Unselecting and inserting share one transaction, so observers see exactly one selected
        // source after the commit.
        database.runInTransaction(() -> {
            sourceDao.unselectAll();
            // A fresh Source has supportsNextArtwork false, and REPLACE overwrites any stored
            // value.
            Source selected = new Source(source);
            selected.selected = true;
            sourceDao.insert(selected);
        });
    }

    public static void sendAction(Context context, int id) {
        // The application context, because the task runs later on the executor and may outlive the
        // caller.
        Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            Source source = MuzeiDatabase.getInstance(appContext).sourceDao().getCurrentSourceBlocking();
            // With no source chosen yet there is no one to act.
            if (source == null) {
                return;
            }
            try {
                // The explicit component means only the selected source receives the command.
                appContext.startService(new Intent(ACTION_HANDLE_COMMAND)
                        .setComponent(source.componentName)
                        .putExtra(EXTRA_COMMAND_ID, id));
            } catch (IllegalStateException | SecurityException e) {
                // The source was uninstalled, or the app may not start services from the background.
            }
        });
    }
}
