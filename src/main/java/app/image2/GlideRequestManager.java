/*
 * Makes a RequestManager hand out GlideRequestBuilder instances and store its options as
 * GlideOptions. The method as is the factory: it builds a GlideRequestBuilder for the requested
 * class, and asDrawable calls it with Drawable.class. The inherited asBitmap and load calls are
 * cast to GlideRequestBuilder, which works only because they go through the overridden as.
 * setRequestOptions converts plain RequestOptions before storing them.
 */
package app.image2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class GlideRequestManager extends RequestManager  {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (GlideRequestBuilder) as(Drawable.class);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public final RequestBuilder load(Integer num) {
        return (GlideRequestBuilder) super.load(num);
    }

    @Override
    public final RequestBuilder as(Class cls) {
        // The builder gets this manager's glide and context fields and the manager itself, so
        // requests it starts belong to this manager.
        return new GlideRequestBuilder(this.glide, this, cls, this.context);
    }

    @Override
    protected final void setRequestOptions(RequestOptions value) {
        RequestOptions glideOptions;
        // A GlideOptions is stored unchanged; anything else is merged into a new GlideOptions, so
        // a plain RequestOptions with centerCrop set is stored as a GlideOptions carrying
        // centerCrop.
        if (!(value instanceof GlideOptions)) {
            glideOptions = new GlideOptions().applyOptions(value);
        } else {
            glideOptions = value;
        }
        super.setRequestOptions(glideOptions);
    }

    @Override
    public final RequestBuilder load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public final RequestBuilder load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }
}
