package jalraro;

/**
 * Takes a value edited as text; the answer says whether it was taken.
 */
public interface ValueChangeListener {
    /**
     * Returns true when the value was taken and false when it was refused.
     */
    boolean onValueChanged(String value);
}
