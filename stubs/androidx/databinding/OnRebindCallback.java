// Stand-in for androidx.databinding's runtime (its AAR is not served).
package androidx.databinding;


public abstract class OnRebindCallback<T extends ViewDataBinding> {
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
