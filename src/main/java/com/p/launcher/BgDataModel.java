package com.p.launcher;

import java.util.HashMap;

/**
 * What the model holds beside the home screen's items: the folders made in the app drawer, by id.
 */
public class BgDataModel {
    /**
     * Keyed by the folder's id; putting the same id again replaces the earlier folder.
     */
    public final HashMap<Long, FolderInfo> drawerFolders = new HashMap<>();
}
