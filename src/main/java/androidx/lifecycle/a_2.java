package androidx.lifecycle;

/**
 * The lifecycle-observer callbacks' default bodies, which the shrunk build moved out of its
 * observers: an observer calls the one for its callback before its own work. The defaults do
 * nothing; a: created, b: destroyed, c: paused, d: resumed, e: started, f: stopped.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * All six are empty. Neither argument is read, so calling any of them has no effect.
     */
    public static void a(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void b(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void c(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void d(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void e(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void f(DefaultLifecycleObserver observer, LifecycleOwner owner) {
    }
}
