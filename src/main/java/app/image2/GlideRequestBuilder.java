package app.image2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.n_2;
import com.bumptech.glide.q_2;

import java.io.File;

import u.l_2;

import x.r_2;

/**
 * Overrides the chaining methods so each step returns GlideRequestBuilder, keeping the builder
 * type through a request chain.
 */
public final class GlideRequestBuilder extends n_2 {
    public GlideRequestBuilder(com.bumptech.glide.b glide, q_2 requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final n0.a_2 f(Class cls) {
        return (GlideRequestBuilder) super.f(cls);
    }

    @Override
    public final n0.a_2 g(r_2 strategy) {
        return (GlideRequestBuilder) super.g(strategy);
    }

    @Override
    public final n_2 O(Object obj) {
        // Each load method stores its source in F and sets I; loading another source replaces the
        // earlier one.
        F = obj;
        I = true;
        return this;
    }

    @Override
    public final n0.a_2 d() {
        return (GlideRequestBuilder) super.d();
    }

    @Override
    public final n0.a_2 i() {
        return (GlideRequestBuilder) super.i();
    }

    @Override
    public final n0.a_2 E() {
        return (GlideRequestBuilder) super.E();
    }

    @Override
    public final n0.a_2 n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final n0.a_2 r(int width, int height) {
        return (GlideRequestBuilder) super.r(width, height);
    }

    @Override
    public final n0.a_2 t(Drawable drawable) {
        return (GlideRequestBuilder) super.t(drawable);
    }

    @Override
    public final n0.a_2 s(int i) {
        return (GlideRequestBuilder) super.s(i);
    }

    @Override
    public final n_2 N(Integer num) {
        return (GlideRequestBuilder) super.N(num);
    }

    @Override
    public final n0.a_2 u(com.bumptech.glide.f_2 priority) {
        return (GlideRequestBuilder) super.u(priority);
    }

    @Override
    public final n0.a_2 h() {
        return (GlideRequestBuilder) super.h();
    }

    @Override
    public final n0.a_2 x(u.e value) {
        return (GlideRequestBuilder) super.x(value);
    }

    @Override
    public final n0.a_2 w(u.g option, Object value) {
        return (GlideRequestBuilder) super.w(option, value);
    }

    @Override
    public final n0.a_2 j(e0.q_2 value) {
        // Routed through w with the e0.q_2.f option key.
        return (GlideRequestBuilder) w(e0.q_2.f, value);
    }

    @Override
    public final n0.a_2 y(float f) {
        return (GlideRequestBuilder) super.y(f);
    }

    @Override
    public final n0.a_2 z(boolean value) {
        return (GlideRequestBuilder) super.z(value);
    }

    /**
     * Goes through H_2 instead of e_4, so the result is a builder copy.
     */
    @Override
    public final n0.a_2 e_4() {
        return (GlideRequestBuilder) super.H_2();
    }

    @Override
    public final n_2 P(String str) {
        F = str;
        I = true;
        return this;
    }

    @Override
    public final n_2 H_2() {
        return (GlideRequestBuilder) super.H_2();
    }

    /**
     * Applying options is sent to G_2, the builder's own options merge.
     */
    @Override
    public final n0.a_2 b(n0.a_2 options) {
        return (GlideRequestBuilder) super.G_2(options);
    }

    @Override
    public final n0.a_2 C(l_2 transformation) {
        return (GlideRequestBuilder) D(transformation, true);
    }

    @Override
    public final n_2 V(e0.e value) {
        // Stores the value directly on this builder without a copy.
        this.E = value;
        return this;
    }

    @Override
    public final n_2 L(Uri uri) {
        F = uri;
        I = true;
        return this;
    }

    @Override
    public final n_2 M(File file) {
        F = file;
        I = true;
        return this;
    }

    @Override
    public final n0.a_2 k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public final n_2 G_2(n0.a_2 options) {
        return (GlideRequestBuilder) super.G_2(options);
    }

    @Override
    public final n_2 F(n0.c_2 listener) {
        super.F(listener);
        return this;
    }

    @Override
    public final n_2 R() {
        super.R();
        return this;
    }

    @Override
    public final Object clone() {
        // Cloning also uses H_2, so clone and e_4 both produce the builder copy.
        return (GlideRequestBuilder) super.H_2();
    }

    @Override
    public final n0.a_2 o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public final n0.a_2 p() {
        return (GlideRequestBuilder) super.p();
    }
}
