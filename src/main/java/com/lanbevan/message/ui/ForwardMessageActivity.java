package com.lanbevan.message.ui;

import android.content.Intent;

import com.lanbevan.message.databinding.MessageActivityForwardBinding;
import com.lanbevan.message.R;
import com.lanbevan.user.ui.activity.FriendBaseActivity;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.common.CommDialog;

/**
 * Picks where to forward messages (extras messageIds, title and type); once the user confirms, the target (id) goes
 * back to the chat with the extras, and the chat forwards them.
 */
public abstract class ForwardMessageActivity<VM extends BaseViewModel> extends FriendBaseActivity<MessageActivityForwardBinding, VM> {
    private final String title;

    ForwardMessageActivity(int variableId, Class<VM> viewModelType, String title) {
        super(R.layout.message_activity_forward, variableId, viewModelType);
        this.title = title;
    }

    @Override
    public void initData() {
        super.initData();
        getSupportActionBar().setTitle(title);
    }

    void forwardTo(long id, String name) {
        showCommDialog("发送给：", name, "发送", true, new CommDialog.CommCallable() {
            @Override
            public void onResult() {
                setResult(RESULT_OK, new Intent().putExtras(getIntent()).putExtra("id", id));
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
