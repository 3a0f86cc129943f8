/*
 * Holds fixed int arrays as shared constants; ToolsClickListener passes themeAttrs to
 * obtainStyledAttributes. The arrays are public, so an element written by any caller is seen by
 * every reader.
 */
package com.welrovan.sidebar;

public abstract class StyleAttributes {

    /**
     * Order matters: ToolsClickListener reads index 0 of the styled result.
     */
    public static final int[] themeAttrs = {2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506};
    public static final int[] shapeAttrs = {2130969777, 2130969788, 2130969815, 2130969816, 2130969817, 2130969818, 2130969820,
            2130969821, 2130969822, 2130969824, 2130969826, 2130969827, 2130969828};
    public static final int[] colorAttrs = {2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343,
            2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352,
            2130969353, 2130969354, 2130969355, 2130969356, 2130969357};
    public static final int[] sizeAttrs = {2130970016, 2130970017};

}
