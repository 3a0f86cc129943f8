package site;

/**
 * A top site for the search screen: its name, the icon's address and the page it opens.
 */
public class SiteIcon {
    public String name;
    public String icon;
    public String url;
}
