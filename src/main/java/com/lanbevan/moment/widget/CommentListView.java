/*
 * Shows a moment's comments as rows built in code and passes taps on them to two listener
 * interfaces. setComments rebuilds every row from the list it is given. The listeners can be set
 * before or after that call, since each row reads the listener fields only when tapped.
 */
package com.lanbevan.moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevan.moment.R;
import com.lanbevan.moment.api.response.MomentResponse;

import java.util.List;

/**
 * A moment's comments, one a line: the writer's name, which opens the writer, then the reply's target and the
 * text, which a click answers and a long click deletes.
 */
public class CommentListView extends LinearLayout {
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setComments(List<MomentResponse.MomentCommentsBean> comments) {
        removeAllViews();
        // Each comment gets a horizontal line holding a name view and a text view.
        for (MomentResponse.MomentCommentsBean comment : comments) {
            LinearLayout line = new LinearLayout(getContext());
            TextView name = new TextView(getContext());
            name.setText(comment.getName());
            name.setTextColor(getResources().getColor(R.color.kitPrimary));
            // Tapping a name reports the writer's user id, not the comment id.
            name.setOnClickListener(v -> onItemClickListener.onUserClick(comment.getUserId()));
            TextView text = new TextView(getContext());
            text.setText(comment.getShownText());
            text.setOnClickListener(v -> onItemClickListener.onItemClick(comment.getId()));
            text.setOnLongClickListener(v -> {
                // Returning true consumes the long press, so the text's click listener does not
                // also fire.
                onItemLongClickListener.onItemLongClick(comment.getId());
                return true;
            });
            line.addView(name);
            line.addView(text);
            addView(line);
        }
    }

    /**
     * Receives the id of the long-pressed comment.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(long commentId);
    }

    /**
     * onItemClick gets a comment id, and onUserClick gets a user id.
     */
    public interface OnItemClickListener {
        void onItemClick(long commentId);

        void onUserClick(long userId);
    }
}
