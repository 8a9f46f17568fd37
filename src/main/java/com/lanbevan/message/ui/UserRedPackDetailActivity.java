package com.lanbevan.message.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * A friend's red pack (redPackId), opened as a group's is: its receiver takes it the first time, its sender only sees it.
 */
@Route(path = "/message/user/red/pack")
public class UserRedPackDetailActivity extends GroupRedPackDetailActivity {
}
