package effect.particle3d;

import android.content.Context;

import com.tortadex.JalraRoItem;

import particle.ShapeEffectView;

/**
 * Particles with a per-group config: the same particles as ShapeEffectView, set at random depths.
 */
public final class ParticleConfig extends ShapeEffectView {
    public ParticleConfig(Context context) {
        super(context);
        useDepth = true;
    }

    public void setItem(JalraRoItem jalraRoItem) {
        item = jalraRoItem;
    }
}
