package effect.empty;

import jalraro.view.EffectBase;

/**
 * The layer of an item that draws nothing itself (the "none" tile).
 */
public final class EmptyEffectView extends EffectBase {
}
