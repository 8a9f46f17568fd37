// Stand-in for the media grid of the Matisse picker that a chat shows as a panel (not served): a button that starts
// the picker for the chat's screen, which gets the picks as the result of request 2354.
package com.zhihu.matisse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.EnumSet;

public class KitMediaSelectionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button pick = new Button(getContext());
        pick.setText("相册");
        pick.setOnClickListener(v -> Matisse.from(requireActivity()).choose(EnumSet.allOf(MimeType.class)).maxSelectable(9).forResult(2354));
        return pick;
    }
}
