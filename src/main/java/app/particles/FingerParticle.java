package app.particles;

/**
 * One picture thrown off by the finger: where it is, how fast it moves per frame, which picture
 * and how long it lives from its first drawn frame.
 */
public final class FingerParticle {
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public int bitmapIndex;
    /**
     * Milliseconds.
     */
    public int lifetime;
    public int age;
    /**
     * When it was first drawn; 0 until then.
     */
    public long startTime;

    /**
     * How far through its life it is, 0 to 1.
     */
    public float progress() {
        // A lifetime of 0 or less counts as finished. Age 250 of lifetime 1000 gives 0.25, and an
        // age past lifetime clamps to 1.
        return lifetime > 0 ? Math.min(1f, Math.max(0f, age / (float) lifetime)) : 1f;
    }
}
