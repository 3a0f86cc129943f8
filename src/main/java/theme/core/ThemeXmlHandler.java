/*
 * Parses numbers out of theme XML elements during a SAX parse, reading only each element's first
 * attribute.
 */
package theme.core;

import android.text.TextUtils;

import com.welrovan.theme.ThemeConstants;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class ThemeXmlHandler extends DefaultHandler {
    public final ThemeConstants listener;

    public ThemeXmlHandler(ThemeConstants listener) {
        this.listener = listener;
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        String att = attributes.getValue(0);
        // Elements with no attributes, or an empty first attribute, are skipped before any
        // parsing.
        if (TextUtils.isEmpty(att)) return;
        if ("cut_as_base_icon_f".equals(name)) {
            // This element's value is read as a whole integer, so it must carry no suffix.
            int d = Integer.parseInt(att);
            return;
        }
        // Other elements drop their last character before parsing, so "125" would read as 12. A
        // one-character or non-numeric value throws NumberFormatException out of the parse.
        int i = Integer.parseInt(att.substring(0, att.length() - 1));
        if ("add_base_icon_and_app_icon_zoom_down".equals(name)
                || "add_mask_icon_and_special_app_icon_zoom".equals(name)
                || "add_mask_icon_and_square_app_icon_zoom".equals(name)
                || "add_mask_icon_and_circle_app_icon_zoom".equals(name)
                || "cut_as_base_icon_and_circle_app_icon_need_zoom_up".equals(name)) {
            return;
        }
    }
}
