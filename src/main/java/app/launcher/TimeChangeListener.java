/*
 * Callbacks for date, time and tick changes, plus removal of per-second updates.
 */
package app.launcher;

public interface TimeChangeListener {
    void onDateChange();

    void onTimeChange();

    void onTimeTick();

    void removeSecondUpdate();
}
