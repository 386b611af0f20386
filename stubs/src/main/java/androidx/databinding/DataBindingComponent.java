// Stand-in for the per-app generated androidx.databinding.DataBindingComponent: the app has no
// instance binding adapters, so the component carries none.
package androidx.databinding;

/**
 * The component handed to bindings for instance binding adapters; this app declares none.
 */
public interface DataBindingComponent {
}
