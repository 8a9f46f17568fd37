/*
 * The account safety menu opens one of three screens. The login password and pay password rows
 * open their screens directly. The security question row first fetches the question from the
 * server: if it is set, the old-answer screen opens, and if not, the set screen opens; a failure
 * shows the server's message.
 */
package com.lanbevan.user.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.user.R;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.connect.http.error.ApiException;

/**
 * Account safety: the login password, the security question and the pay password.
 */
@Route(path = "/v24/user/safety")
public class UserSafetyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find the rows.
        setContentView(R.layout.user_activity_safety);
        // Opens UserSafetyChangePasswordActivity.
        findViewById(R.id.user_safety_password).setOnClickListener(v -> ARouter.getInstance().build("/user/safety/password/change").navigation());
        // Opens UserSafetyFindPayPasswordActivity, which checks the login password first.
        findViewById(R.id.user_safety_pay_password).setOnClickListener(v -> ARouter.getInstance().build("/user/safety/pay/password").navigation());
        // A set question is answered first, before it may be replaced.
        findViewById(R.id.user_safety_question).setOnClickListener(v -> KitApiClient.getUserSafetyQuestion().subscribe(
                question -> ARouter.getInstance().build(question.isFlag() ? "/user/safety/old/" : "/user/safety/question/")
                        .withParcelable("response", question).navigation(),
                e -> Toast.makeText(this, ApiException.of(e).getDisplayMessage(), Toast.LENGTH_SHORT).show()));
    }
}
