/*
 * Shared base for the contacts screens. Subclasses pass their layout, binding variable and view
 * model class to the constructor. The getters hand these to the WindActivity base, which builds
 * the screen from them. It also offers helpers the screens share: reading the uid extra, a text
 * input dialog, a confirm dialog, and running an action whenever a string field changes. In both
 * dialogs, cancelling does nothing.
 */
package com.lanbevan.user.ui.activity;

import android.os.Bundle;

import androidx.core.util.Consumer;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProviders;

import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.binding.KitBinding;
import com.wind.kit.common.CommDialog;
import com.wind.kit.common.InputDialog;
import com.wind.kit.common.WindActivity;

/**
 * A contacts screen: its layout, variable and view model, under a toolbar with the back arrow.
 */
public abstract class FriendBaseActivity<V extends KitBinding, VM extends BaseViewModel> extends WindActivity<V, VM> {
    private final int layoutId;
    private final int variableId;
    private final Class<VM> viewModelType;

    /**
     * The three values are fixed at construction, so each subclass calls this from its own
     * no-argument constructor.
     */
    protected FriendBaseActivity(int layoutId, int variableId, Class<VM> viewModelType) {
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.viewModelType = viewModelType;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return layoutId;
    }

    @Override
    public int initVariableId() {
        return variableId;
    }

    @Override
    public VM initViewModel() {
        // The view model is activity-scoped, so the same instance is reused across configuration
        // changes.
        return ViewModelProviders.of(this).get(viewModelType);
    }

    @Override
    public void initData() {
        // Subclasses that override initData call this first, so the toolbar is set up before their
        // own work.
        initStatusBar(binding.toolbar, true);
    }

    long uid() {
        // A missing uid extra reads as 0.
        return getIntent().getLongExtra("uid", 0);
    }

    void input(String title, String hint, String content, Consumer<String> onResult) {
        // Only a result is passed on. Cancelling the dialog calls nothing.
        showInputDialog(title, hint, content, new InputDialog.InputCallable() {
            @Override
            public void onResult(String result) {
                onResult.accept(result);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    void confirm(String title, String content, String confirmText, Runnable onConfirm) {
        // The confirm action runs only when the dialog returns a result. Cancelling calls nothing.
        showCommDialog(title, content, confirmText, true, new CommDialog.CommCallable() {
            @Override
            public void onResult() {
                onConfirm.run();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Runs the action with the field's text each time it changes, e.g. a search as the user types.
     */
    void onChange(ObservableField<String> field, Consumer<String> action) {
        field.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The current value is read from the field at callback time, not taken from the
                // callback, and it may be null.
                action.accept(field.get());
            }
        });
    }
}
