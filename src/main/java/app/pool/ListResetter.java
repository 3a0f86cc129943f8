/*
 * Empties a list before it returns to its pool; the argument must be a List or the cast throws.
 */
package app.pool;

import java.util.List;

public final class ListResetter implements Resetter {
	@Override
	public final void reset(Object obj) {
		((List) obj).clear();
	}
}
