package recents;

import java.io.Serializable;

/**
 * One app of the house-ad list: what the recommendation screen shows of it and where its install
 * link goes. It travels to that screen as an intent extra.
 */
public final class RecentApp implements Serializable {
    /**
     * Every field is a String, so the object serializes as an intent extra with no extra work.
     */
    public final String appName;
    public final String icon;
    public final String packageName;
    public final String trackLink;
    public final String description;
    public final String bigResource;

    public RecentApp(String appName, String icon, String packageName, String trackLink, String description, String bigResource) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
        this.trackLink = trackLink;
        this.description = description;
        this.bigResource = bigResource;
    }
}
