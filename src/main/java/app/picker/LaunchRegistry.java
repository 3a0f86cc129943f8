/*
 * Exposes one static, raw HashMap shared by all code referencing it.
 */
package app.picker;

import java.util.HashMap;

public interface LaunchRegistry {

    HashMap registry = new HashMap();

}
