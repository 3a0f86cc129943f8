package launcher.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An app as the search screen lists it (recent apps, search tips): its label, icon and the intent
 * that starts it.
 */
public class AppEntry {
    public CharSequence title;
    public Drawable icon;
    public Intent intent;

    /**
     * Every field is public and kept exactly as passed; nothing here checks for null.
     */
    public AppEntry(CharSequence title, Drawable icon, Intent intent) {
        this.title = title;
        this.icon = icon;
        this.intent = intent;
    }
}
