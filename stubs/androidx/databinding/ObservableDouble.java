// Stand-in for androidx.databinding's runtime (its AAR is not served).
package androidx.databinding;


public class ObservableDouble extends BaseObservable {
    private double value;

    public double get() {
        return value;
    }

    public void set(double value) {
        if (this.value != value) {
            this.value = value;
            notifyChange();
        }
    }
}
