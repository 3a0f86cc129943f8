/*
 * Adds no members; it only inserts an abstract level between BaseLayer and Pane.
 */
package view;

public abstract class Panel extends BaseLayer {
}
