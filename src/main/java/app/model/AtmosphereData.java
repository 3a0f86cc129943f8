package app.model;

/**
 * The air part of a place's current weather, as the weather reply gives it: humidity in percent,
 * pressure in hPa, visibility in metres, kept as the reply's text.
 */
public final class AtmosphereData {
    public final int kind;
    public String humidity;
    public String pressure;
    public String visibility;

    /**
     * Only kind is fixed here. The three readings are filled in later and may stay null.
     */
    public AtmosphereData(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        // A reading that is not set prints as "null".
        return "|humidity:" + humidity + "|pressure:" + pressure + "|visibility:" + visibility;
    }
}
