package widgetstyle;

/**
 * A widget style that carries an action of its own; the widget's quick-action menu runs it
 * (action 111) when the style on the widget is one.
 */
public interface ActionStyle {
    /**
     * No arguments are passed in: the style carries everything its action needs.
     */
    void performAction();
}
