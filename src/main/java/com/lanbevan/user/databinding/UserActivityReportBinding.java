/*
 * Binds the report screen's text box to the view model's content in both directions and wires the
 * commit button. One observable slot holds the content field.
 */
package com.lanbevan.user.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.ReportViewModel;

public class UserActivityReportBinding extends ViewDataBinding {
    private final EditText content;
    private ReportViewModel vm;

    public UserActivityReportBinding(DataBindingComponent component, View root) {
        // The 1 is the number of observable slots, matching the single updateRegistration at slot
        // 0.
        super(component, root, 1);
        content = root.findViewById(R.id.user_report_content);
        // Tagging the root lets the data binding library find this binding again from the view.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.ReportVM) {
            return false;
        }
        vm = (ReportViewModel) value;
        // Each edit is written into the model. That change triggers executeBindings, which writes
        // the same text back.
        TextViewBindingAdapter.setTextWatcher(content, null, null, null, () -> vm.content.set(content.getText().toString()));
        getRoot().findViewById(R.id.user_report_commit).setOnClickListener(vm.onCommitClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.content);
        // setText returns without touching the view when the text is unchanged. Without that
        // check, the echo from each keystroke would reset the text and move the cursor.
        TextViewBindingAdapter.setText(content, vm.content.get());
    }
}
