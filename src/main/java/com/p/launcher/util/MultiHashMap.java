package com.p.launcher.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A map from a key to a list of values, as the model hands the deep shortcuts of each app to the
 * Launcher in one piece.
 */
public class MultiHashMap<K, V> extends HashMap<K, ArrayList<V>> {
}
