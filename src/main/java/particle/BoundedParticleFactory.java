/*
 * Builds BoundedParticle instances bound to one shared holder, so every particle from a factory
 * registers its box in the same list and checks the same limits.
 */
package particle;

import app.billing.SearchOrPurchaseHandler;
import wallpaper.AppUtils;

public final class BoundedParticleFactory extends AppUtils {
    public final SearchOrPurchaseHandler boundsHolder;

    public BoundedParticleFactory(SearchOrPurchaseHandler boundsHolder) {
        super((byte) 0);
        this.boundsHolder = boundsHolder;
    }

    @Override
    public final Particle createFrameLoader(int[] ids, int[] sizes, int[] speeds, int xDefault, int[] yDefaults) {
        return new BoundedParticle(ids, sizes, speeds, xDefault, yDefaults, boundsHolder);
    }
}
