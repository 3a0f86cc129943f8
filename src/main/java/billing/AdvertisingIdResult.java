package billing;

/**
 * The advertising id read from Play services, with where it came from.
 */
public final class AdvertisingIdResult {
    public final String id;
    /** 3: read from the Play services identifier service. */
    public final int source;

    /**
     * Stores both values as given; source is not range-checked.
     */
    public AdvertisingIdResult(String id, int source) {
        this.id = id;
        this.source = source;
    }
}
