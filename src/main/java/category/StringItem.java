package category;

/**
 * A named choice in a CategoryAdapter list, ticked or not.
 */
public final class StringItem {
    public final String text;
    /**
     * Mutable so a tap can flip it in place.
     */
    public boolean checked;

    public StringItem(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }
}
