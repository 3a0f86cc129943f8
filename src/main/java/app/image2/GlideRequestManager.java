package app.image2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.n_2;
import com.bumptech.glide.q_2;

import java.io.File;

import k0.j_2;

/**
 * Makes requests come back as GlideRequestBuilder and keeps default options as GlideOptions.
 */
public final class GlideRequestManager extends q_2  {

    public GlideRequestManager(com.bumptech.glide.b glide, k0.d lifecycle, j_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final n_2 c() {
        return (GlideRequestBuilder) a(Drawable.class);
    }

    @Override
    public final n_2 b() {
        return (GlideRequestBuilder) super.b();
    }

    @Override
    public final n_2 h(Integer num) {
        return (GlideRequestBuilder) super.h(num);
    }

    @Override
    public final n_2 a(Class cls) {
        // Every request type is built through this factory, so every builder this manager returns
        // is a GlideRequestBuilder.
        return new GlideRequestBuilder(this.a, this, cls, this.b);
    }

    @Override
    public final void l(n0.d value) {
        n0.d glideOptions;
        if (!(value instanceof GlideOptions)) {
            // Options that are not already GlideOptions are copied into a new GlideOptions before
            // being stored.
            glideOptions = new GlideOptions().applyOptions(value);
        } else {
            glideOptions = value;
        }
        super.l(glideOptions);
    }

    @Override
    public final n_2 i(String str) {
        return (GlideRequestBuilder) super.i(str);
    }

    @Override
    public final n_2 e(Uri uri) {
        return (GlideRequestBuilder) super.e(uri);
    }

    @Override
    public final n_2 f(File file) {
        return (GlideRequestBuilder) super.f(file);
    }

    @Override
    public final n_2 g(Comparable comparable) {
        return (GlideRequestBuilder) super.g(comparable);
    }
}
