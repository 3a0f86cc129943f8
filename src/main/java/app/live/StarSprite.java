/*
 * A sprite carrying a parallax depth; constructing one appends it to the screen's sprite list.
 */
package app.live;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public final class StarSprite extends Sprite {
    public final float depth;

    public StarSprite(Texture texture, float depth, StarfieldScreen starfieldScreen) {
        super(texture);
        this.depth = depth;
        starfieldScreen.sprites.add(this);
    }
}
