/*
 * Adds no members; it only inserts an abstract level between IoUtils and Panel.
 */
package view;

import util.IoUtils;

public abstract class BaseLayer extends IoUtils {
}
