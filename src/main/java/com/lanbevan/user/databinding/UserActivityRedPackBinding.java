/*
 * Binds up to two red pack pages held inside one root. Page 0 is filled by either the
 * single-recipient model or the equal-share group model, and page 1 by the random-share model.
 * Each Page keeps its view root and fields and wires its inputs back into the model as the user
 * types. On every rebind, each bound page re-registers its five observable slots and refreshes the
 * error, the tips, the member count and whether the commit button is enabled. A page that was
 * never bound is skipped.
 */
package com.lanbevan.user.databinding;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.LuckyRedPackViewModel;
import com.lanbevan.user.vm.NormalRedPackViewModel;
import com.lanbevan.user.vm.UserRedPackViewModel;

/**
 * A red pack screen: a page of the amount, the note and the button, which takes no empty amount; a group's red pack
 * has a page of equal shares and one of random shares, each with the count, the group's size and the link to the other.
 */
public class UserActivityRedPackBinding extends UserBinding {
    /**
     * Index 0 is the equal or single page and index 1 the random page, matching the slots used in
     * executeBindings.
     */
    private final Page[] pages = {new Page(), new Page()};

    public UserActivityRedPackBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.UserRedPackVM) {
            UserRedPackViewModel vm = (UserRedPackViewModel) value;
            // The single-recipient model has no count, switch tips or member count. Passing null
            // for count hides those rows and drops the count check from the commit rule.
            pages[0].bind(R.id.red_pack_normal, "金额", vm.inputMoney, null, vm.normalMoneyNotes, vm.errorTips, null, null, vm.onNormalRedPackClick);
        } else if (variableId == BR.NormalRedPackVM) {
            NormalRedPackViewModel vm = (NormalRedPackViewModel) value;
            // This call reuses page 0. If both the single and the equal-share models are set, the
            // later call replaces the earlier one.
            pages[0].bind(R.id.red_pack_normal, "单个金额", vm.inputMoney, vm.inputCount, vm.normalMoneyNotes, vm.errorTips, vm.switchTips,
                    vm.groupMembersNumber, vm.onNormalRedPackClick);
        } else if (variableId == BR.LuckyRedPackVM) {
            LuckyRedPackViewModel vm = (LuckyRedPackViewModel) value;
            pages[1].bind(R.id.red_pack_lucky, "总金额", vm.inputMoney, vm.inputCount, vm.luckyMoneyNotes, vm.errorTips, vm.switchTips,
                    vm.groupMembersNumber, vm.onLuckyRedPackClick);
        } else {
            return false;
        }
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Each page takes five consecutive slots. Page 0 uses 0 to 4, and page 1 starts at 6 so
        // its slots 6 to 10 never overlap page 0's.
        pages[0].show(0);
        pages[1].show(6);
    }

    /**
     * Holds one page's view root and the model fields it reads on rebind. The notes field is not
     * kept because it is only written from the view.
     */
    private class Page {
        private View root;
        private ObservableField<String> money;
        private ObservableField<String> count;
        private ObservableField<String> error;
        private ObservableField<SpannableStringBuilder> tips;
        private ObservableLong members;

        /**
         * Child ids are looked up under the page root, so both pages can share the same inner ids
         * without clashing.
         */
        void bind(int id, String label, ObservableField<String> money, ObservableField<String> count, ObservableField<String> notes,
                  ObservableField<String> error, ObservableField<SpannableStringBuilder> tips, ObservableLong members, View.OnClickListener commit) {
            root = view(id);
            this.money = money;
            this.count = count;
            this.error = error;
            this.tips = tips;
            this.members = members;
            ((TextView) root.findViewById(R.id.red_pack_money_label)).setText(label);
            watch(R.id.red_pack_money, money);
            watch(R.id.red_pack_notes, notes);
            root.findViewById(R.id.red_pack_commit).setOnClickListener(commit);
            ((TextView) root.findViewById(R.id.red_pack_tips)).setMovementMethod(LinkMovementMethod.getInstance());
            // The members, count and tips rows are shown together or hidden together, depending
            // only on whether a count field was given.
            for (int group : new int[]{R.id.red_pack_members, R.id.red_pack_count, R.id.red_pack_tips}) {
                root.findViewById(group).setVisibility(count == null ? View.GONE : View.VISIBLE);
            }
            if (count != null) {
                watch(R.id.red_pack_count, count);
            }
        }

        /**
         * Copies the view's text into the field after every edit. This is one-way: nothing here
         * pushes the field back into the view.
         */
        private void watch(int id, ObservableField<String> field) {
            TextView view = root.findViewById(id);
            // setTextWatcher replaces any watcher it set earlier on the same view. Binding a page
            // twice does not stack copies.
            TextViewBindingAdapter.setTextWatcher(view, null, null, null, () -> field.set(view.getText().toString()));
        }

        void show(int slot) {
            // A page whose model was never set has no root and no fields to read.
            if (root == null) {
                return;
            }
            updateRegistration(slot, money);
            // For a page without a count, count, tips and members are null. Registering null
            // clears the slot instead of observing.
            updateRegistration(slot + 1, count);
            updateRegistration(slot + 2, error);
            updateRegistration(slot + 3, tips);
            updateRegistration(slot + 4, members);
            TextViewBindingAdapter.setText(root.findViewById(R.id.red_pack_error), error.get());
            if (count != null) {
                // Tips and members are dereferenced only when a count exists, because on the
                // single page those fields are null.
                TextViewBindingAdapter.setText(root.findViewById(R.id.red_pack_tips), tips.get());
                // For example, a members value of 12 shows "本群共12人".
                TextViewBindingAdapter.setText(root.findViewById(R.id.red_pack_members), "本群共" + members.get() + "人");
            }
            // Money "5" with count "" disables the button, and money "5" with count "3" enables
            // it. On the single page only the money must be non-empty.
            root.findViewById(R.id.red_pack_commit).setEnabled(!TextUtils.isEmpty(money.get()) && (count == null || !TextUtils.isEmpty(count.get())));
        }
    }
}
