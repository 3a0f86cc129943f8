package com.p.launcher;

import com.p.launcher.folder.Folder;

import java.util.function.Predicate;

/**
 * Picks the folder view among a folder's listeners (the others are its icons).
 */
public class FolderListenerFilter implements Predicate<FolderInfo.FolderListener> {
    @Override
    public boolean test(FolderInfo.FolderListener listener) {
        // Any listener that is not a Folder fails, not only icons.
        return listener instanceof Folder;
    }
}
