/*
 * Base for data-bound screens: onCreate inflates the layout a subclass names, takes its view
 * model, binds the two, ties the view model to this screen's lifecycle and attaches this screen to
 * it, all before the subclass hooks run. Toasts go through the view model, while the progress,
 * input and shared dialogs are shown by this screen itself. The progress dialog is dismissed in
 * onDestroy.
 */
package com.wind.kit.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wind.kit.base.view.IBaseView;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

/**
 * A screen bound to its layout and view model: the layout's variable is set to the view model,
 * then initParam, initData and initViewObservable run.
 */
public abstract class WindActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity implements IBaseView {
    protected V binding;
    protected VM viewModel;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView both inflates and installs the layout, so binding exists before the view
        // model is set on it.
        binding = DataBindingUtil.setContentView(this, getLayoutId(savedInstanceState));
        viewModel = initViewModel();
        binding.setVariable(initVariableId(), viewModel);
        // With this screen as lifecycle owner, LiveData in the layout's expressions updates the
        // views while the screen is active.
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
        // The hooks below run only once the view model is bound, observing and attached, so they
        // can rely on viewModel.
        viewModel.attachView(this);
        initParam();
        initData();
        initViewObservable();
    }

    public abstract int getLayoutId(Bundle savedInstanceState);

    public abstract int initVariableId();

    public abstract VM initViewModel();

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    /**
     * Makes the toolbar the action bar, with a back arrow where asked; the arrow closes the screen.
     */
    public void initStatusBar(Toolbar toolbar, boolean showBack) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showInputDialog(String title, String hint, String content, InputDialog.InputCallable callable) {
        InputDialog.show(this, title, hint, content, callable);
    }

    public void showErrorToast(String message) {
        viewModel.showErrorToast(message);
    }

    public void showSuccessToast(String message) {
        viewModel.showSuccessToast(message);
    }

    @Override
    public void showProgressDialog() {
        // A new dialog is created only when none is up, so repeated calls leave one dialog rather
        // than a stack of them.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, null, "请稍候...");
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showCommDialog(String title, String content, String confirmText, boolean showCancel, CommDialog.CommCallable callable) {
        CommDialog.show(this, title, content, confirmText, showCancel, callable);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before super runs.
        dismissProgressDialog();
        super.onDestroy();
    }
}
