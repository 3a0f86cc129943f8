package com.tortadex.edit;

import com.tortadex.JalraRoItem;

/**
 * Hears which effect a catalogue page's tile chose; tabIndex is the page.
 */
public interface Particle {
    /**
     * tabIndex is the page the tile sits on. The item is the effect chosen there.
     */
    void applyEffect(JalraRoItem item, int tabIndex);
}
