/*
 * Extends Glide's RequestBuilder so each option, load and listener call returns
 * GlideRequestBuilder, keeping the chain typed. GlideRequestManager.as creates these builders with
 * the class the request should produce, and each override delegates to the superclass and casts
 * the result back. The load overloads set the model, the option methods shape how it is decoded
 * and shown, and downsample routes through set, so set is the single path for keyed options here.
 */
package app.image2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public final class GlideRequestBuilder extends RequestBuilder {
    /**
     * The Class argument fixes the resource type this builder produces; for example, asDrawable in
     * GlideRequestManager passes Drawable.class.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final GlideRequestBuilder decode(Class cls) {
        // Passed straight to the superclass; the cast back keeps later calls on this subtype.
        return (GlideRequestBuilder) super.decode(cls);
    }

    @Override
    public final GlideRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequestBuilder load(Object obj) {
        // Each load method stores its source as the model; loading another source replaces the
        // earlier one.
        return (GlideRequestBuilder) super.load(obj);
    }

    @Override
    public final GlideRequestBuilder centerInside() {
        return (GlideRequestBuilder) super.centerInside();
    }

    @Override
    public final GlideRequestBuilder dontTransform() {
        return (GlideRequestBuilder) super.dontTransform();
    }

    @Override
    public final GlideRequestBuilder circleCrop() {
        return (GlideRequestBuilder) super.circleCrop();
    }

    @Override
    public final GlideRequestBuilder optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequestBuilder override(int width, int height) {
        // Target width and height go to the superclass unchecked.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public final GlideRequestBuilder placeholder(Drawable drawable) {
        return (GlideRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public final GlideRequestBuilder placeholder(int i) {
        return (GlideRequestBuilder) super.placeholder(i);
    }

    /**
     * String, Uri, File and Integer sources each go to the superclass load for that type, and each
     * returns this builder cast back.
     */
    @Override
    public final GlideRequestBuilder load(Integer num) {
        return (GlideRequestBuilder) super.load(num);
    }

    @Override
    public final GlideRequestBuilder priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public final GlideRequestBuilder dontAnimate() {
        // Passed straight to the superclass; the cast back keeps the chain typed.
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @Override
    public final GlideRequestBuilder signature(Key value) {
        return (GlideRequestBuilder) super.signature(value);
    }

    @Override
    public final GlideRequestBuilder set(Option option, Object value) {
        // downsample calls this override, so changes here affect both keyed options and
        // downsampling.
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public final GlideRequestBuilder downsample(DownsampleStrategy value) {
        // Routed through set with the DownsampleStrategy.OPTION key.
        return (GlideRequestBuilder) set(DownsampleStrategy.OPTION, value);
    }

    @Override
    public final GlideRequestBuilder sizeMultiplier(float f) {
        // The multiplier reaches the superclass unchecked.
        return (GlideRequestBuilder) super.sizeMultiplier(f);
    }

    @Override
    public final GlideRequestBuilder skipMemoryCache(boolean value) {
        return (GlideRequestBuilder) super.skipMemoryCache(value);
    }


    @Override
    public final GlideRequestBuilder clone() {
        // Cloning keeps the runtime class, so the copy can be cast to GlideRequestBuilder and
        // configured without touching this one.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public final GlideRequestBuilder load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }



    @Override
    public final GlideRequestBuilder transform(Transformation transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override
    public final GlideRequestBuilder transition(TransitionOptions value) {
                // Any TransitionOptions is handed to the superclass; only the return type is
                // narrowed.
                return (GlideRequestBuilder) super.transition(value);
    }

    @Override
    public final GlideRequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public final GlideRequestBuilder load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override
    public final GlideRequestBuilder fitCenter() {
        return (GlideRequestBuilder) super.fitCenter();
    }

    @Override
    public final GlideRequestBuilder apply(BaseRequestOptions options) {
        // Merges the given options into this builder's options through the superclass.
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    public final GlideRequestBuilder addListener(RequestListener listener) {
        // The superclass result is discarded and this is returned, so the chain stays on this
        // builder without needing a cast.
        super.addListener(listener);
        return this;
    }



    @Override
    public final GlideRequestBuilder optionalCenterInside() {
        // Passed straight to the superclass; the cast back keeps the chain typed.
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final GlideRequestBuilder optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }
}
