// Stand-in for androidx.databinding's runtime (its AAR is not served).
package androidx.databinding;


public interface DataBindingComponent {
}
