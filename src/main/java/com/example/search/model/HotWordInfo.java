package com.example.search.model;

/**
 * A trending search ("hot word") as the search screen lists it: the words shown, the link opened
 * when it is tapped (stored without its scheme) and the news date.
 */
public class HotWordInfo {
    public String word;
    public String keyword;
    public String newsDate;
}
