package iconpack;

import android.content.Context;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An installed icon pack as the icon chooser reads it: appfilter.xml maps app components to the
 * pack's drawables, drawable.xml lists the drawables in the pack's own order, with its category
 * titles kept as "<>Title" entries so the chooser can show them as headers.
 */
public final class IconEntry {
    public Resources resources;
    public String packageName;
    /** Drawable names in the pack's order; empty when the pack has no drawable.xml. */
    public ArrayList<String> drawableNames = new ArrayList<>();
    /** Component string (ComponentName.toString()) to drawable name. */
    public HashMap<String, String> iconMap;
    /** The same mapping, under the name the list adapter reads it by. */
    public HashMap<String, String> drawableMap;

    public void load(Context context, String packageName) throws Exception {
        this.packageName = packageName;
        // Throws when the package is not installed; parse needs these resources set first.
        resources = context.getPackageManager().getResourcesForApplication(packageName);
    }

    public void parse() throws Exception {
        iconMap = new HashMap<>();
        // Both names point to one map, so a change through either shows in both.
        drawableMap = iconMap;
        // Cleared so parsing again does not append a second copy; iconMap is rebuilt instead.
        drawableNames.clear();
        XmlPullParser filter = open("appfilter");
        if (filter != null) {
            for (int event = filter.getEventType(); event != XmlPullParser.END_DOCUMENT; event = filter.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(filter.getName())) {
                    String component = filter.getAttributeValue(null, "component");
                    String drawable = filter.getAttributeValue(null, "drawable");
                    // Items lacking either attribute are skipped; a later item for the same
                    // component replaces the earlier one.
                    if (component != null && drawable != null) {
                        iconMap.put(component, drawable);
                    }
                }
            }
        }
        XmlPullParser list = open("drawable");
        if (list != null) {
            for (int event = list.getEventType(); event != XmlPullParser.END_DOCUMENT; event = list.next()) {
                // Only start tags matter; text and end tags are passed over.
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("category".equals(list.getName()) && list.getAttributeValue(null, "title") != null) {
                    // The "<>" prefix sets headers apart from drawable names within the one list.
                    drawableNames.add("<>" + list.getAttributeValue(null, "title"));
                } else if ("item".equals(list.getName()) && list.getAttributeValue(null, "drawable") != null) {
                    drawableNames.add(list.getAttributeValue(null, "drawable"));
                }
            }
        }
    }

    /** The pack's res/xml file of that name, or null when the pack has none. */
    private XmlPullParser open(String name) {
        int id = resources.getIdentifier(name, "xml", packageName);
        // getIdentifier gives 0 when the pack lacks the file.
        return id > 0 ? resources.getXml(id) : null;
    }
}
