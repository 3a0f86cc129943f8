/*
 * A ViewDelegate built from the given Context, which it also keeps in the public context field.
 */
package app.icons;

import android.content.Context;

import app.core.ViewDelegate;

public final class PackageContextHolder extends ViewDelegate {

    public final Context context;

    public PackageContextHolder(final Context context) {
        super(context);
        context.getPackageManager();
        this.context = context;
    }

}
