/*
 * Extends Glide's RequestOptions so each overridden option setter returns GlideOptions instead of
 * the base type, which lets callers chain calls without casting. Each override delegates to the
 * superclass and casts the result back, so the casts hold only while the superclass returns an
 * object of this runtime class. GlideRequestManager.setRequestOptions uses applyOptions to turn a
 * plain RequestOptions into an instance of this class before storing it.
 */
package app.image2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Declares no fields of its own; all option state lives in the superclass, so clone and apply
 * carry everything this class holds.
 */
public final class GlideOptions extends RequestOptions {
    @Override
    public final GlideOptions downsample(DownsampleStrategy value) {
        // Routed through set with the DownsampleStrategy.OPTION key rather than through the superclass method.
        return (GlideOptions) set(DownsampleStrategy.OPTION, value);
    }

    @Override
    public final GlideOptions clone() {
        // The superclass clone yields an object of the same runtime class, which is why casting
        // the copy to GlideOptions works.
        return (GlideOptions) super.clone();
    }

    @Override
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    public final GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public final GlideOptions sizeMultiplier(float value) {
        // The multiplier is not checked here; any range rule belongs to the superclass.
        return (GlideOptions) super.sizeMultiplier(value);
    }

    @Override
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    public final GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    public final GlideOptions lock() {
        // Locks this instance and returns it unchanged instead of a copy.
        return (GlideOptions) super.lock();
    }

    @Override
    public final GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public final GlideOptions decode(Class cls) {
        return (GlideOptions) super.decode(cls);
    }

    @Override
    public final GlideOptions skipMemoryCache(boolean value) {
        // The argument is passed through to the superclass.
        return (GlideOptions) super.skipMemoryCache(value);
    }

    @Override
    public final GlideOptions set(Option option, Object value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    public final GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    public final GlideOptions placeholder(int i) {
        return (GlideOptions) super.placeholder(i);
    }

    @Override
    public final GlideOptions transform(Transformation transformation) {
                return (GlideOptions) super.transform(transformation);
    }

    @Override
    public final GlideOptions override(int width, int height) {
        // Width and height are passed on unchecked; any validation is the superclass's.
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public final GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideOptions signature(Key value) {
        return (GlideOptions) super.signature(value);
    }

    @Override
    public final GlideOptions apply(BaseRequestOptions options) {
        // Takes any BaseRequestOptions and overrides the superclass method; applyOptions below is
        // a separate method that calls super.apply directly and so never runs this override.
        return (GlideOptions) super.apply(options);
    }

    /**
     * Called by GlideRequestManager.setRequestOptions on a new, empty GlideOptions so that the
     * given options are merged into it.
     */
    public final GlideOptions applyOptions(RequestOptions value) {
        return (GlideOptions) super.apply(value);
    }

    @Override
    public final GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    /**
     * The strategy object is handed on as is; the cast only restores the subtype for chaining.
     */
    @Override
    public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }
}
