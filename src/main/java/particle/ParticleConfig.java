package particle;

/**
 * Playback state of the picture-motion preview: how far the animation has run (progress, which
 * runs past 1 by the 0.2 lead-in the progress bar skips), how fast it runs and the length the
 * progress bar scales it to.
 */
public class ParticleConfig {
    // The first 0.2 of every cycle is a still lead-in, so a cycle ends at 1.2.
    public static final float CYCLE_END = 1.2f;

    public float progress;
    public float totalLength = 100f;
    // Progress added per frame.
    public float speed = 0.005f;

    // Moves one frame on, starting over after the cycle's end.
    public void advance() {
        // Wraps only once past the end, so a progress landing exactly on 1.2 is drawn once more
        // before starting at 0.
        progress += speed;
        if (progress > CYCLE_END) {
            progress = 0f;
        }
    }
}
