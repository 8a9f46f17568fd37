package com.wind.kit.ui.widget.inputkeyboard;

import android.view.View;
import android.widget.EditText;

import com.wind.kit.utils.KitKeyBoardUtils;

/**
 * Shares the place under a chat's input between the keyboard and the panel: a trigger shows the panel in the
 * keyboard's place; the same trigger again, or a tap on the input, gives the place back to the keyboard.
 */
public class KitMessageConflictManager {

    public static void attach(KitMessageExtraFrameLayout panel, EditText focusView, SwitchClickListener listener, SubPanelAndTrigger... triggers) {
        for (SubPanelAndTrigger pair : triggers) {
            pair.trigger.setOnClickListener(v -> {
                boolean switched = pair.subPanel.getVisibility() != View.VISIBLE || pair.subPanel.getTag() != v;
                pair.subPanel.setTag(v);
                if (switched) {
                    KitKeyBoardUtils.hideSoftInput(focusView);
                    pair.subPanel.setVisibility(View.VISIBLE);
                } else {
                    pair.subPanel.setVisibility(View.GONE);
                    KitKeyBoardUtils.showSoftInput(focusView);
                }
                listener.onClickSwitch(v, switched);
            });
        }
        focusView.setOnClickListener(v -> panel.setVisibility(View.GONE));
    }

    public static void hidePanelAndKeyboard(KitMessageExtraFrameLayout panel) {
        panel.setVisibility(View.GONE);
        KitKeyBoardUtils.hideSoftInput(panel);
    }

    public interface SwitchClickListener {
        /**
         * panelSwitched: the panel now shows.
         */
        void onClickSwitch(View v, boolean panelSwitched);
    }

    public static class SubPanelAndTrigger {
        final View subPanel;
        final View trigger;

        public SubPanelAndTrigger(View subPanel, View trigger) {
            this.subPanel = subPanel;
            this.trigger = trigger;
        }
    }
}
