/*
 * No-argument callback that NetworkChangeCallback invokes after each network gain or loss.
 */
package app.launcher;

public interface ChangeListener {
    void onChange();
}
