package appinfo;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Spells Chinese titles in pinyin so they sort and index among Latin ones.
 */
public final class PinyinHelper {

    private static PinyinHelper instance;
    private final Transliterator transliterator;

    private PinyinHelper() {
        // The Han-Latin transform ships with the platform's ICU from API 29; before that titles
        // are compared as written.
        transliterator = Build.VERSION.SDK_INT >= 29 ? Transliterator.getInstance("Han-Latin; Latin-ASCII") : null;
    }

    /**
     * Synchronized so two first callers can't each build a transliterator; later calls only return
     * the one instance.
     */
    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String toPinyin(String text) {
        // Null text, and every title on devices below API 29, come back unchanged.
        if (transliterator == null || text == null) {
            return text;
        }
        // All callers share one Transliterator, so calls are serialised on it.
        synchronized (transliterator) {
            return transliterator.transliterate(text);
        }
    }
}
