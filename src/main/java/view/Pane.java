/*
 * Adds no members; it only inserts an abstract level between Panel and Frame.
 */
package view;

public abstract class Pane extends Panel {
}
