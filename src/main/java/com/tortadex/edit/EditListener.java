/*
 * Empty interface with no methods; implementing it adds no obligations.
 */
package com.tortadex.edit;

public interface EditListener {
}
