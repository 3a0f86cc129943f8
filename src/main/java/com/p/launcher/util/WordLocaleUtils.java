package com.p.launcher.util;

import android.icu.text.Transliterator;

/**
 * Sort letters for app names that don't start with a Latin letter: the name is written in Latin
 * letters (pinyin for Chinese, and so on) and its first letter taken, so such apps sort among
 * the others.
 */
public final class WordLocaleUtils {
    private static WordLocaleUtils sInstance;
    /**
     * "Any-Latin" writes any script in Latin letters and "Latin-ASCII" then drops accents, so an
     * accented letter such as "é" becomes "e" and passes the A-Z check below.
     */
    private final Transliterator mToLatin = Transliterator.getInstance("Any-Latin; Latin-ASCII");

    private WordLocaleUtils() {
    }

    /**
     * Synchronized so that two threads calling at once still build only one transliterator.
     */
    public static synchronized WordLocaleUtils getIntance() {
        if (sInstance == null) {
            sInstance = new WordLocaleUtils();
        }
        return sInstance;
    }

    /** The upper-case Latin letter the name sorts under; a name with none gives itself. */
    public String getFirstLetter(String name) {
        String latin = mToLatin.transliterate(name).trim();
        for (int i = 0; i < latin.length(); i++) {
            char c = latin.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                return String.valueOf(Character.toUpperCase(c));
            }
        }
        // An empty name, or one that gives no Latin letter even after transliteration, is returned
        // unchanged and untrimmed.
        return name;
    }
}
