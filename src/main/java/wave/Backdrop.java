package wave;

import com.badlogic.gdx.math.Vector2;

public final class Backdrop extends Body {
	/** The width and height of the backdrop. */
	public final Vector2 size;
	public Vector2 contentSize;
	/**
	 * Margin kept at the left and right sides of the backdrop when scrolling.
	 */
	public float margin = 1f;
	public float red = 1f;
	public float green = 1f;
	public float blue = 1f;
	public final float alpha;
	/** Offset is the target position for backdrop, for parallax smooth scrolling. */
	public final Vector2 offset;

	public Backdrop(float newX, float newY, float newWidth, float newHeight) {
		super(newX, newY, newWidth, newHeight);
		alpha = 1f;
		// Size keeps the constructor width and height so scroll code can read them without
		// touching bounds.
		size = new Vector2(newWidth, newHeight);
		// Offset starts at the spawn position, so the first smoothing frames do not slide the
		// backdrop.
		offset = new Vector2(newX, newY);
	}
}
