// Stand-in for androidx.databinding's runtime (its AAR is not served): asks the project's DataBinderMapperImpl for each layout's binding.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the content frame's first child is bound; the library binds all views added by
        // setContentView and so handles layouts that add several.
        return bind(content.getChildAt(0), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        T binding = getBinding(root);
        return binding != null ? binding : (T) MAPPER.getDataBinder(null, root, layoutId);
    }

    /**
     * The binding of the nearest bound layout that holds the view.
     */
    public static <T extends ViewDataBinding> T findBinding(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            T binding = getBinding((View) v);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        Object tag = view.getTag();
        return tag instanceof ViewDataBinding ? (T) tag : null;
    }
}
