package androidx.databinding;

import android.view.View;

import com.lanbevan.home.databinding.FragmentMeBinding;
import com.lanbevan.wind.databinding.LoginFragmentLoginByAccountBinding;
import com.lanbevan.wind.databinding.WindActivityLoginBinding;

/**
 * The binding class of each bound layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case com.lanbevan.wind.R.layout.wind_activity_login:
                return new WindActivityLoginBinding(component, view);
            case com.lanbevan.wind.R.layout.login_fragment_login_by_account:
                return new LoginFragmentLoginByAccountBinding(component, view);
            case com.lanbevan.home.R.layout.fragment_me:
                return new FragmentMeBinding(component, view);
            default:
                return null;
        }
    }
}
