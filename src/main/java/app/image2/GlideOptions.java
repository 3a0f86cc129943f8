package app.image2;

import android.graphics.drawable.Drawable;

import app.image.q_2;

import u.l_2;

import x.r_2;

/**
 * Overrides each chaining option method so the result is cast back to GlideOptions, keeping
 * callers on this type through a chain.
 */
public final class GlideOptions extends n0.d {
    @Override
    public final n0.a_2 j(q_2 value) {
        // Routed through w with the q_2.f option key rather than through the superclass method.
        return (GlideOptions) w(q_2.f, value);
    }

    @Override
    public final n0.a_2 e_4() {
        return (GlideOptions) super.e_4();
    }

    @Override
    public final Object clone() {
        // Cloning goes through e_4, so a copy comes back as GlideOptions.
        return (GlideOptions) super.e_4();
    }

    @Override
    public final n0.a_2 E() {
        return (GlideOptions) super.E();
    }

    @Override
    public final n0.a_2 p() {
        return (GlideOptions) super.p();
    }

    @Override
    public final n0.a_2 y(float value) {
        return (GlideOptions) super.y(value);
    }

    @Override
    public final n0.a_2 c() {
        return (GlideOptions) super.c();
    }

    @Override
    public final n0.a_2 i() {
        return (GlideOptions) super.i();
    }

    @Override
    public final n0.a_2 m() {
        // Sets the flag on this instance directly and returns it unchanged instead of a copy.
        t = true;
        return this;
    }

    @Override
    public final n0.a_2 o() {
        return (GlideOptions) super.o();
    }

    @Override
    public final n0.a_2 f(Class cls) {
        return (GlideOptions) super.f(cls);
    }

    @Override
    public final n0.a_2 z(boolean value) {
        // The argument is ignored; true is always passed to the superclass.
        return (GlideOptions) super.z(true);
    }

    @Override
    public final n0.a_2 w(u.g option, Object value) {
        return (GlideOptions) super.w(option, value);
    }

    @Override
    public final n0.a_2 k() {
        return (GlideOptions) super.k();
    }

    @Override
    public final n0.a_2 t(Drawable drawable) {
        return (GlideOptions) super.t(drawable);
    }

    @Override
    public final n0.a_2 s(int i) {
        return (GlideOptions) super.s(i);
    }

    @Override
    public final n0.a_2 C(l_2 transformation) {
        // Goes through D with true as the second argument.
        return (GlideOptions) D(transformation, true);
    }

    @Override
    public final n0.a_2 r(int width, int height) {
        return (GlideOptions) super.r(width, height);
    }

    @Override
    public final n0.a_2 n() {
        return (GlideOptions) super.n();
    }

    @Override
    public final n0.a_2 x(u.e value) {
        return (GlideOptions) super.x(value);
    }

    @Override
    public final n0.a_2 b(n0.a_2 options) {
        return (GlideOptions) super.b(options);
    }

    /**
     * Typed entry point used to turn plain options into GlideOptions by merging them into this
     * instance.
     */
    public final GlideOptions applyOptions(n0.d value) {
        return (GlideOptions) super.b(value);
    }

    @Override
    public final n0.a_2 u(com.bumptech.glide.f_2 priority) {
        return (GlideOptions) super.u(priority);
    }

    @Override
    public final n0.a_2 g(r_2 strategy) {
        return (GlideOptions) super.g(strategy);
    }
}
