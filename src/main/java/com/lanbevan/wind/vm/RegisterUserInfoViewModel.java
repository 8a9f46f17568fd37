/*
 * Backs the final registration step, where the nickname, avatar and sex are chosen. initData reads
 * what earlier steps put in the builder, keeping the given avatar or picking a random default one
 * from the server. Nickname and sex are edited through dialogs. Next completes the builder and
 * registers through the openid or plain endpoint; on success the client is authenticated, other
 * activities are closed and the home route opens. initData must run before next, which uses the
 * stored builder.
 */
package com.lanbevan.wind.vm;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fm.openinstall.OpenInstall;
import com.lanbevan.wind.activity.RegisterUserInfoActivity;
import com.lanbevan.wind.api.KitApiLoginClient;
import com.lxj.xpopup.XPopup;
import com.wind.imlib.WindClient;
import com.wind.imlib.api.request.ApiRegisterAccountRequest;
import com.wind.imlib.api.response.ApiDefaultAvatarResponse;
import com.wind.imlib.api.response.ApiLoginResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.common.KitActivityManage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RegisterUserInfoViewModel extends BaseViewModel {


    public ObservableField<String> mAvatarUrl = new ObservableField<>();
    public ObservableField<String> mNickName = new ObservableField<>();
    public ObservableField<String> mSex = new ObservableField<>();
    private ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder builder;
    private List<ApiDefaultAvatarResponse> apiDefaultAvatarResponses;
    private int randomPosition;
    private RegisterCallback callback;

    public RegisterUserInfoViewModel(Application application) {
        super(application);
    }

    /**
     * Errors are ignored here, so a failed load leaves mAvatarUrl unset.
     */
    private void getDefaultAvatar() {
        KitApiLoginClient.getDefaultAvatar(new Observer<Optional<List<ApiDefaultAvatarResponse>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Optional<List<ApiDefaultAvatarResponse>> avatarsOptional) {
                List<ApiDefaultAvatarResponse> responses = avatarsOptional.getIncludeNull();
                Collections.sort(responses);
                randomAvatar(responses);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * An empty list leaves the avatar as it was. Otherwise nextInt(size) picks an index in
     * 0..size-1, for example 0 to 4 for five avatars.
     */
    private void randomAvatar(List<ApiDefaultAvatarResponse> avatars) {
        if (avatars.isEmpty()) return;
        apiDefaultAvatarResponses = avatars;
        randomPosition = new Random().nextInt(avatars.size());
        ApiDefaultAvatarResponse response = avatars.get(randomPosition);
        mAvatarUrl.set(response.getImagePath());
    }

    /**
     * The callback receives the current URL and decides how a new one is chosen.
     */
    public View.OnClickListener avatarClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null)
                callback.onImageSelect(mAvatarUrl.get());

        }
    };

    public void setCallback(RegisterCallback callback) {
        this.callback = callback;
    }

    public View.OnClickListener nextClick = v -> {
        // Source and age are fixed values. Sex maps '男' to 1 and anything else, including an unset
        // field, to 2.
        ApiRegisterAccountRequest registerAccountRequest = builder
                .withName(mNickName.get())
                .withAvatar(mAvatarUrl.get())
                .withSource("mobile")
                .withAge(18)
                .withSex("男".equals(mSex.get()) ? 1 : 2)
                .build();
        Observer<ApiLoginResponse> observer = new Observer<ApiLoginResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                showDialog();
            }

            @Override
            public void onNext(ApiLoginResponse apiLoginResponse) {
                String scene = "";
                if (!TextUtils.isEmpty(scene))
                    OpenInstall.reportRegister();

                // Other activities are finished by simple name first. Then the client is
                // authenticated with the login response and home is opened, and this activity
                // finishes last.
                KitActivityManage.getInstance().finishAnotherAllActivity(RegisterUserInfoActivity.class.getSimpleName());
                WindClient.getInstance().auth(apiLoginResponse);
                ARouter.getInstance().build("/home/kit/").navigation();
                finishActivity();
            }

            @Override
            public void onError(Throwable e) {
                dissmissDialog();
                if (e instanceof ApiException)
                    showErrorToast(((ApiException) e).getDisplayMessage());
            }

            @Override
            public void onComplete() {
            }
        };
        // A non-empty openid from earlier steps selects the openid registration endpoint;
        // otherwise the plain one is used. Both use the same observer.
        if (!TextUtils.isEmpty(registerAccountRequest.getOpenid()))
            KitApiLoginClient.registerOpenId(registerAccountRequest, observer);
        else
            KitApiLoginClient.register(registerAccountRequest, observer);
    };

    public interface RegisterCallback {
        void onImageSelect(String destUrl);
    }

    public void initData(ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder builder) {
        this.builder = builder;
        // Built only to read values set by earlier steps; the builder itself is kept for
        // nextClick.
        ApiRegisterAccountRequest request = builder.build();
        // Sex 2 shows '女' and every other value shows '男'. So a request with sex 0 comes back from
        // nextClick as 1.
        mSex.set(request.getSex() == 2 ? "女" : "男");

        if (TextUtils.isEmpty(request.getName()))
            mNickName.set("");
        else
            mNickName.set(request.getName());

        // A provided avatar is kept as it is; only an empty one triggers the random default fetch.
        if (TextUtils.isEmpty(request.getAvatar()))
            getDefaultAvatar();
        else
            mAvatarUrl.set(request.getAvatar());

    }

    public View.OnClickListener nickNameClick = v -> {
        MaterialDialog dialog = new MaterialDialog(v.getContext(), MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.title(0, "修改昵称");
        // With auto-dismiss and cancel both turned off, the dialog closes only through the dismiss
        // call in the input callback.
        dialog.setAutoDismissEnabled$core(false);
        dialog.setCancelable$core(false);
        // Text input capped at 20 characters, confirmed with the positive button and not allowed
        // to be empty. Only non-empty text replaces the nickname. The lambda returns null because
        // the callback's result type is Unit.
        DialogInputExtKt.input(dialog, "输入您要修改的昵称", null, null, null, 1, 20, true, false, (materialDialog, charSequence) -> {
            if (!TextUtils.isEmpty(charSequence.toString()))
                mNickName.set(charSequence.toString());

            materialDialog.dismiss();
            return null;
        });

        dialog.show();
    };
    /**
     * The chosen label string is stored as it is; nextClick later compares it against '男'.
     */
    public View.OnClickListener sexClick = v ->
            new XPopup.Builder(v.getContext()).asCenterList("请选择性别", new String[]{"男", "女"}, (position, string) ->
                    mSex.set(string)).show();

}
