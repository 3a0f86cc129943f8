/*
 * Adds no members; it only inserts an abstract level between Pane and Window2.
 */
package view;

public abstract class Frame extends Pane {
}
