package com.example.search.model;

/**
 * A trending search ("hot word") as the search screen lists it: the words shown, the link opened
 * when it is tapped (stored without its scheme) and the news date; a hot word handed over in a
 * parcel (ItemParcelCreator) also carries its icon, kind, source, tag, colour, description and
 * an extra.
 */
public class HotWordInfo {
    /**
     * A plain holder: every field starts null and is neither checked nor converted here.
     */
    public String word;
    public String keyword;
    public String newsDate;
    public String iconUrl;
    public String type;
    public String source;
    public String tag;
    public String color;
    public String description;
    public String extra;
}
