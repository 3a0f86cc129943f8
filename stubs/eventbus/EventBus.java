package eventbus;

/**
 * Stands in for the greenrobot EventBus that the app carries repackaged as eventbus (the library
 * is not served here). Only what the built code calls: the default bus and post. Nothing in the
 * build registers a subscriber yet, so a posted event reaches no one.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
    }
}
