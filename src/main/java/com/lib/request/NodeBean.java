package com.lib.request;

/**
 * One entry of a widget-store list ({@code JsonResult.nodes}): its name, its preview and the
 * style's own data, whose type each store names.
 */
public class NodeBean<T> {
    public String name;
    public String preview;
    /**
     * T is chosen per store, so one entry class serves every store.
     */
    public T resources;
}
