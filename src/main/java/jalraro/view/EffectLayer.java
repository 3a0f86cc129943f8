/*
 * Builds one effect renderer from a numeric type and an item, and records the layer it draws in.
 * Resizing goes through resize, which forwards the size to the renderer and sets a flag.
 */
package jalraro.view;

import android.content.Context;

import com.tortadex.JalraRoItem;

import app.particles.ParticleEffect2;
import effect.blur.BlurEffectView;
import effect.color.ColorEffectView;
import effect.empty.EmptyEffectView;
import effect.gif.GifEffectRenderer;
import effect.glow.GlowEffectView;
import effect.light.LightEffectView;
import effect.particle3d.ParticleConfig;
import photo.PhotoJalraRo;
import effect.sticker.StickerEffectView;
import effect.text.TextEffectView;
import particle.ShapeEffectView;
import ui.lighteffect.FrameEffectView;
import video.render.TrailEffectItemView;
import video.render.TrailEffectView;

public final class EffectLayer {
    /**
     * Draw layer, taken from the item unless the type overrides it.
     */
    public int layer;
    /**
     * Stays null for type 14 and for any unknown type.
     */
    public EffectBase view;
    /**
     * Set by resize and never cleared here, so it only shows that a size has been forwarded at
     * least once.
     */
    public boolean sizeChanged = false;

    public EffectLayer(Context context, int type, JalraRoItem jalraRoItem) {
        // The item's layer is read before the switch, so a null item throws even for types that
        // ignore it.
        layer = jalraRoItem.getLayer();
        switch (type) {
            case 0:
                this.view = new ShapeEffectView(context);
                ((ShapeEffectView) this.view).item = jalraRoItem;
                break;
            case 1:
                this.view = new TextEffectView(context);
                ((TextEffectView) this.view).item = jalraRoItem;
                break;
            case 2:
                this.view = new StickerEffectView(context);
                ((StickerEffectView) this.view).setItem(jalraRoItem);
                break;
            case 3:
                this.view = new FrameEffectView(context);
                ((FrameEffectView) this.view).loadItem(jalraRoItem);
                break;
            case 4:
                this.view = new BlurEffectView(context);
                ((BlurEffectView) this.view).setItem(jalraRoItem);
                break;
            case 5:
                // Type 5 creates a renderer without a context or an item.
                this.view = new EmptyEffectView();
                break;
            case 6:
                this.view = new ColorEffectView(context);
                ((ColorEffectView) this.view).setItem(jalraRoItem);
                break;
            case 7:
                this.view = new LightEffectView(context);
                ((LightEffectView) this.view).setItem(jalraRoItem);
                break;
            case 8:
                this.view = new GifEffectRenderer(context);
                ((GifEffectRenderer) this.view).setItem(jalraRoItem);
                // GIF renderers always use layer 40, whatever layer the item reports.
                layer = 40;
                break;
            case 9:
                this.view = new PhotoWallEffectView(context);
                ((PhotoWallEffectView) this.view).setItem(jalraRoItem);
                break;
            case 10:
                this.view = new ParticleEffect2(context);
                ((ParticleEffect2) this.view).setItem(jalraRoItem);
                break;
            case 11:
                this.view = new GlowEffectView(context);
                ((GlowEffectView) this.view).setItem(jalraRoItem);
                break;
            case 12:
                this.view = new TrailEffectView(context);
                ((TrailEffectView) this.view).setItem(jalraRoItem);
                break;
            case 13:
                this.view = new ParticleConfig(context);
                ((ParticleConfig) this.view).setItem(jalraRoItem);
                break;
            case 15:
                this.view = new TrailEffectItemView(context);
                ((TrailEffectItemView) this.view).setItem(jalraRoItem);
                break;
            case 16:
                this.view = new PhotoJalraRo(context);
                ((PhotoJalraRo) this.view).setItem(jalraRoItem);
                break;
            // Unhandled types, including 14, leave view null; resize tolerates that.
            default:
                break;
        }
    }

    /**
     * Forwards the new width and height to the renderer if there is one, and marks the size as
     * changed either way.
     */
    public final void resize(int i, int i2) {
        EffectBase effectBase = this.view;
        if (effectBase != null) {
            effectBase.onSizeChanged(i, i2);
        }
        sizeChanged = true;
    }
}
