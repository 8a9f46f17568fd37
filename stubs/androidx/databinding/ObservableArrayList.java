// Stand-in for androidx.databinding's runtime (its AAR is not served).
package androidx.databinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * addAll(int, Collection) and removeRange are not overridden, so those changes reach no callback;
 * the library's ObservableArrayList notifies for both.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final transient CopyOnWriteArrayList<OnListChangedCallback> callbacks = new CopyOnWriteArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.addIfAbsent(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        notifyInserted(size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        notifyInserted(index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int start = size();
        boolean added = super.addAll(collection);
        if (added) {
            notifyInserted(start, size() - start);
        }
        return added;
    }

    @Override
    public void clear() {
        int size = size();
        super.clear();
        if (size != 0) {
            notifyRemoved(0, size);
        }
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        notifyRemoved(index, 1);
        return removed;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    @Override
    public T set(int index, T object) {
        T old = super.set(index, object);
        for (OnListChangedCallback callback : callbacks) {
            callback.onItemRangeChanged(this, index, 1);
        }
        return old;
    }

    @SuppressWarnings("unchecked")
    private void notifyInserted(int start, int count) {
        for (OnListChangedCallback callback : callbacks) {
            callback.onItemRangeInserted(this, start, count);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyRemoved(int start, int count) {
        for (OnListChangedCallback callback : callbacks) {
            callback.onItemRangeRemoved(this, start, count);
        }
    }
}
