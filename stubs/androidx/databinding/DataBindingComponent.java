// Stands in for the androidx data-binding runtime, which isn't served here.
package androidx.databinding;

/**
 * Hands binding adapters to the generated bindings. The app declares no instance binding
 * adapters, so it has no members and every caller passes null.
 */
public interface DataBindingComponent {
}
