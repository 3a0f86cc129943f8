package tagsearch;

/**
 * Handles a tap on a tag of a wallpaper preview's tag row: ToolsClickListener's last kind opens
 * the wallpaper search for the tag from the preview screen held here.
 */
public class TagClickHandler {
    public final Object target;

    public TagClickHandler(Object target) {
        this.target = target;
    }
}
