/*
 * Data-binding implementation for the web view activity layout: it maps the layout's four views,
 * keeps the title TextView in step with KitWebViewViewModel.title, and tracks what needs rebinding
 * in mDirtyFlags. Setters and field-change callbacks only set flag bits and request a rebind.
 * executeBindings later takes a snapshot of the bits, clears them, re-registers the title listener
 * and writes the text. Bit 0x1 marks a changed title value, 0x2 a new view model and 0x4 a full
 * invalidate.
 */
package com.lanbevan.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbevan.home.BR;
import com.lanbevan.home.R;

public class KitActivityWebviewBindingImpl extends KitActivityWebviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expression, mapped to their slots in the bindings
        // array: toolbar to slot 2 and web_parent to slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.web_parent, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public KitActivityWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of view slots mapBindings fills: the root LinearLayout at 0, the
        // title TextView at 1, the toolbar at 2 and the web parent at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private KitActivityWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields this binding watches, which matches the
        // single id 0 used for the title in updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first binding pass fills in the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than WebViewVM, which tells the caller this layout has no
        // such variable.
        if (BR.WebViewVM == variableId) {
            setWebViewVM((com.lanbevan.home.vm.KitWebViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWebViewVM(@Nullable com.lanbevan.home.vm.KitWebViewViewModel WebViewVM) {
        this.mWebViewVM = WebViewVM;
        synchronized(this) {
            // Only flags the change. The TextView is updated later in executeBindings, which also
            // moves the title listener onto the new model's field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.WebViewVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWebViewVMTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWebViewVMTitle(androidx.databinding.ObservableField<java.lang.String> WebViewVMTitle, int fieldId) {
        // ObservableField.set notifies with BR._all, so every title change sets 0x1. Any other
        // field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits and triggers another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> WebViewVMTitle = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxWebViewVMTitle = null;
        com.lanbevan.home.vm.KitWebViewViewModel WebViewVM = mWebViewVM;

        // 0x7 covers all three bits, so a title change, a new view model or a full invalidate each
        // cause the title to be read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (WebViewVM != null) {
                    // read WebViewVM.title
                    WebViewVMTitle = WebViewVM.title;
                }
                // Registers local field 0 on the current title and drops any listener on a
                // previous model's field. With a null view model it passes null and only
                // unregisters.
                updateRegistration(0, WebViewVMTitle);


                if (WebViewVMTitle != null) {
                    // read WebViewVM.title.get()
                    androidxDatabindingViewDataBindingSafeUnboxWebViewVMTitle = WebViewVMTitle.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // When the view model or its title is null, the text set here is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxWebViewVMTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): WebViewVM.title
        flag 1 (0x2L): WebViewVM
        flag 2 (0x4L): null
    flag mapping end*/
}
