/*
 * Holds only a singleton instance; the class declares no other members.
 */
package dispatch.scheduler;

public final class DispatcherHolder {
    public static final DispatcherHolder INSTANCE = new DispatcherHolder();
}
