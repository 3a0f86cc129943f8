package launcher.model;

/**
 * A website of the search screen's top-sites row: its name and icon (an image URL or resource
 * that Glide loads).
 */
public class TopSite {
    public String name;
    public Object icon;

    public TopSite(String name, Object icon) {
        this.name = name;
        this.icon = icon;
    }
}
