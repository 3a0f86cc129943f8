package com.welrovan.auto.wallpaper.room;

import androidx.lifecycle.LiveData;

/**
 * Access to the sources table; SourceDao_Impl is its Room implementation.
 */
public interface SourceDao {
    /**
     * Both getters yield null when no source row is selected.
     */
    LiveData<Source> getCurrentSource();

    Source getCurrentSourceBlocking();

    void insert(Source source);

    void unselectAll();
}
