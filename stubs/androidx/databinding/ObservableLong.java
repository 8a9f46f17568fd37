// Stand-in for androidx.databinding's runtime (its AAR is not served).
package androidx.databinding;


public class ObservableLong extends BaseObservable {
    private long value;

    public ObservableLong() {
    }

    public ObservableLong(long value) {
        this.value = value;
    }

    public long get() {
        return value;
    }

    public void set(long value) {
        if (this.value != value) {
            this.value = value;
            notifyChange();
        }
    }
}
