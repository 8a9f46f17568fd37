/*
 * Builds the emotion panel in code: a grid of fixed emoji and, below it, a four-column list of the
 * user's collected images backed by MessageCustomViewModel. initRoomData and bindEditText must be
 * called before the view is created. The view model is set up with the room values, and each emoji
 * tap writes into the bound input.
 */
package com.lanbevan.message.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevan.message.R;
import com.lanbevan.message.vm.MessageCustomViewModel;
import com.wind.kit.common.CommDialog;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * The emotions panel of a chat: emoji, which go into the input, over the user's collected images, which are sent, or
 * deleted on a long press once the user confirms.
 */
public class KitMessageEmotionFragment extends Fragment {
    /**
     * Twenty entries, which fill two rows at ten columns.
     */
    private static final String[] EMOJI = {"😀", "😂", "😊", "😍", "😘", "😎", "😭", "😡", "😱", "🤔", "👍", "👏",
            "🙏", "💪", "🌹", "🎉", "❤", "💔", "🍺", "☕"};
    private long roomId;
    private boolean isGroup;
    private EditText input;

    public void initRoomData(long roomId, boolean isGroup) {
        this.roomId = roomId;
        this.isGroup = isGroup;
    }

    public void bindEditText(EditText input) {
        this.input = input;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        GridLayout emoji = new GridLayout(getContext());
        emoji.setColumnCount(10);
        for (String face : EMOJI) {
            TextView key = new TextView(getContext());
            key.setText(face);
            key.setTextSize(22);
            // Inserts at the selection start, so a selected range is not replaced; the emoji goes
            // in before it.
            key.setOnClickListener(v -> input.getText().insert(input.getSelectionStart(), face));
            emoji.addView(key);
        }
        panel.addView(emoji);
        // Scoped to the fragment, so a recreated view reuses the same view model but initializes
        // it again.
        MessageCustomViewModel custom = ViewModelProviders.of(this).get(MessageCustomViewModel.class);
        custom.initRoomData(roomId, isGroup);
        custom.initData();
        // The view model reports a chosen collected image; deletion waits for the dialog's
        // confirm, and cancel does nothing.
        custom.setMessageCustomEmotionListener(emotion -> CommDialog.show(getContext(), null, "确定删除该表情？", "删除", true, new CommDialog.CommCallable() {
            @Override
            public void onResult() {
                custom.deleteEmotion(emotion);
            }

            @Override
            public void onCancel() {
            }
        }));
        RecyclerView collected = new RecyclerView(requireContext());
        collected.setId(R.id.message_custom_emotions);
        collected.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Bound to the view model's observable list, so additions and deletions show in the grid
        // without a manual notify.
        BindingRecyclerViewAdapters.setAdapter(collected, custom.itemBinding, custom.observableList, null, null, null, null);
        panel.addView(collected);
        return panel;
    }
}
