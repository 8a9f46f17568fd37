// Stand-in for androidx.databinding's runtime (its AAR is not served): bindings register the observables
// they read and are rebound on the main thread after a change.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ViewDataBinding extends BaseObservable {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final View mRoot;
    private final Map<Integer, Object> mObserved = new HashMap<>();
    private final Map<Integer, Object> mListeners = new HashMap<>();
    private final List<OnRebindCallback> mRebindCallbacks = new ArrayList<>();
    private final Runnable mRebindRunnable = this::executePendingBindings;
    private boolean mPendingRebind;
    private LifecycleOwner mLifecycleOwner;

    /**
     * The binding component and the local field count are ignored here.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Only stores the owner, while the library also watches the owner's lifecycle.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    public boolean hasPendingBindings() {
        return mPendingRebind;
    }

    public void invalidateAll() {
        requestRebind();
    }

    public void addOnRebindCallback(OnRebindCallback listener) {
        mRebindCallbacks.add(listener);
    }

    /**
     * Posts the rebind to the main Handler whatever state the lifecycle owner is in, while the
     * library skips the rebind until the owner is started.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        HANDLER.post(mRebindRunnable);
    }

    @SuppressWarnings("unchecked")
    public void executePendingBindings() {
        HANDLER.removeCallbacks(mRebindRunnable);
        synchronized (this) {
            mPendingRebind = false;
        }
        for (OnRebindCallback callback : mRebindCallbacks) {
            if (!callback.onPreBind(this)) {
                for (OnRebindCallback c : mRebindCallbacks) {
                    c.onCanceled(this);
                }
                return;
            }
        }
        executeBindings();
        for (OnRebindCallback callback : mRebindCallbacks) {
            callback.onBound(this);
        }
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (!swapRegistration(localFieldId, observable)) {
            return false;
        }
        if (observable != null) {
            Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (onFieldChange(localFieldId, sender, propertyId)) {
                        requestRebind();
                    }
                }
            };
            // The callback is held strongly, while the library registers weak listeners.
            mListeners.put(localFieldId, callback);
            observable.addOnPropertyChangedCallback(callback);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private boolean swapRegistration(int localFieldId, Object observable) {
        Object old = mObserved.get(localFieldId);
        if (old == observable) {
            return false;
        }
        if (old instanceof Observable) {
            ((Observable) old).removeOnPropertyChangedCallback((Observable.OnPropertyChangedCallback) mListeners.get(localFieldId));
        }
        mObserved.put(localFieldId, observable);
        return true;
    }

    protected void setRootTag(View view) {
        // Sets the plain view tag, while the library on current Android uses a keyed tag, so any
        // tag the view had is overwritten here.
        view.setTag(this);
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        String tag = view.getTag() instanceof String ? (String) view.getTag() : "";
        int index = -1;
        if (isRoot && tag.startsWith("layout/")) {
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag.startsWith("binding_")) {
            index = Integer.parseInt(tag.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    protected static class IncludedLayouts {
    }
}
