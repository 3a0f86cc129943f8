package com.example.search.model;

/**
 * A trending search word of the search screen's hot-word list: the word and where it leads, as
 * the hot-word feed (title, title_link, news_date) and the saved list give it.
 */
public class HotWordInfo {
    public String word;
    public String keyword;
    public String url;
    public String iconUrl;
    public String type;
    public String source;
    public String tag;
    public String color;
    public String description;
    public String extra;
    public String title;
    public String titleLink;
    public String newsDate;
}
