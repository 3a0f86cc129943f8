/*
 * Supplies a new, empty ArrayList each time a pool needs an object.
 */
package app.pool;

import java.util.ArrayList;

public final class ListFactory implements Factory {
    @Override
    public Object create() {
        return new ArrayList<Object>();
    }
}
