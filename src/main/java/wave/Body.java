package wave;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public abstract class Body {
	public final float width;
	public final float height;
	/** Position is the center of the rectangle. */
	public final Vector2 position;
	/**
	 * The axis-aligned bounding rectangle for this body, with lower-left x,y
	 * coordinates.
	 */
	public final Rectangle bounds;
	public final Vector2 velocity;

	/**
	 * Width and height never change after construction, so position and bounds must be moved
	 * separately by callers.
	 */
	public Body(float newX, float newY, float newWidth, float newHeight) {
		width = newWidth;
		height = newHeight;
		position = new Vector2(newX, newY);
		// Bounds start at the lower-left corner, half the size away from the center; a 10x4 body
		// at (5,2) gets bounds (0,0,10,4).
		bounds = new Rectangle(newX - (width / 2), newY - (height / 2), width, height);
		velocity = new Vector2();
		Vector2 acceleration = new Vector2();
	}
}
