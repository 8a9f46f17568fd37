/*
 * Fragment counterpart of the data-bound screen: onCreateView inflates the layout a subclass
 * names, then onViewCreated takes the view model, binds it, ties it to the lifecycle and attaches
 * this fragment before initData runs. Dialogs use the host activity as their context, finish
 * closes that activity, and the progress dialog is dismissed along with the view.
 */
package com.wind.kit.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.wind.kit.base.view.IBaseView;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

/**
 * A fragment bound to its layout and view model: once its view exists, the layout's variable is
 * set to the view model, then initData runs.
 */
public abstract class WindFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment implements IBaseView {
    protected V binding;
    protected VM viewModel;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = initViewModel();
        binding.setVariable(initVariableId(), viewModel);
        // The binding follows the view's lifecycle, so it stops updating once the view is
        // destroyed; the view model observes the fragment's own lifecycle instead.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        getLifecycle().addObserver(viewModel);
        viewModel.attachView(this);
        initData();
    }

    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract int initVariableId();

    public abstract VM initViewModel();

    public void initData() {
    }

    @Override
    public void showProgressDialog() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(requireActivity(), null, "请稍候...");
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // Closes the whole host activity; requireActivity throws if the fragment is not attached.
        requireActivity().finish();
    }

    @Override
    public void showCommDialog(String title, String content, String confirmText, boolean showCancel, CommDialog.CommCallable callable) {
        CommDialog.show(requireActivity(), title, content, confirmText, showCancel, callable);
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the progress dialog goes away with the view rather than outliving
        // it.
        dismissProgressDialog();
        super.onDestroyView();
    }
}
