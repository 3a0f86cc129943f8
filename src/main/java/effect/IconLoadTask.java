package effect;

/**
 * Takes the index of the picture effect picked in a list; the index comes as the list's text
 * value, and the answer says whether the pick was taken.
 */
public interface IconLoadTask {
    /**
     * index is text, e.g. "2"; false means the pick was not taken.
     */
    boolean setEffectIndex(String index);
}
