package com.lib.request;

import java.util.ArrayList;

/**
 * A widget-store list as the server sends it: its entries and the list's version, which Request
 * keeps to ask only for newer lists.
 */
public class JsonResult<T> {
    public ArrayList<T> nodes;
    /**
     * Sent as text, while PrefUtils.saveVersion stores versions as ints.
     */
    public String version;
}
