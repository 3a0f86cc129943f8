/*
 * Adds no members; it is the deepest abstract level built on BaseLayer, directly below Frame.
 */
package view;

public abstract class Window2 extends Frame {
}
