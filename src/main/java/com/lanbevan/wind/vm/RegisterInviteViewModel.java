/*
 * Drives the invite-code step of registration. The bound code enables next only at exactly six
 * characters. Next asks the server to check the code; on success it writes the code into the
 * shared registration builder and routes to the phone step or the user-info step, according to the
 * phone flag. Skipping takes the same routes with the builder left as it was. initData must run
 * first, because both clicks forward the builder it stores.
 */
package com.lanbevan.wind.vm;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.MapUtils;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbevan.wind.api.KitApiLoginClient;
import com.lanbevan.wind.api.request.ApiCheckInviteCodeRequest;
import com.wind.imlib.api.request.ApiRegisterAccountRequest;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class RegisterInviteViewModel extends BaseViewModel {

    public ObservableField<String> mInviteCode = new ObservableField<>();
    public ObservableInt ignore = new ObservableInt(View.GONE);
    public ObservableBoolean nextEnable = new ObservableBoolean(false);
    /**
     * Registration builder carried from step to step. It is set only by initData and sent as the
     * 'builder' parcelable on each navigation.
     */
    private ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder builder;
    /**
     * Picks the next route: true goes to the phone step and false goes straight to user info. It
     * defaults to false.
     */
    private boolean phone = false;

    public RegisterInviteViewModel(Application application) {
        super(application);
    }

    public boolean isPhone() {
        return phone;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    public void initData(ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder builder) {
        this.builder = builder;

        String inviteCode = "";
        if (!TextUtils.isEmpty(inviteCode)) {
            mInviteCode.set(inviteCode);
        }

        String scene = "";

        if (!TextUtils.isEmpty(scene)) {
            // Asks OpenInstall for the install data. The callback may fill mInviteCode later,
            // after initData has already returned.
            OpenInstall.getInstall(new AppInstallAdapter() {
                @Override
                public void onInstall(AppData appData) {
                    try {
                        String channelCode = appData.getChannel();//获取渠道
                        String bindData = appData.getData();//获取自定义数据
                        // The custom data is parsed as a JSON object of strings. The code is used
                        // only when the map is non-empty and has an invitationCode key, and any
                        // parse or lookup error is logged rather than thrown.
                        Map<String, String> map = new Gson().fromJson(bindData, new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (MapUtils.isNotEmpty(map) && map.containsKey("invitationCode"))
                            mInviteCode.set(map.get("invitationCode"));
                    } catch (Throwable e) {
                        Log.e("OpenInstall", "Failed to get install data.", e);
                    }
                }
            });
        }
    }

    public View.OnClickListener nextClick = v -> {
        ApiCheckInviteCodeRequest inviteCodeRequest = new ApiCheckInviteCodeRequest();
        inviteCodeRequest.setInviteCode(mInviteCode.get());

        KitApiLoginClient.checkInviteCode(inviteCodeRequest, new Observer<Optional<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Optional<String> optional) {
                // Any successful emission counts as acceptance, and the Optional's content is
                // never read. The code is read again here, so edits made while the check was
                // running are what get stored.
                builder.withInvitationCode(mInviteCode.get());
                ARouter.getInstance().build(phone ? "/wind/kit/register/phone" : "/wind/kit/register/user/info")
                        .withParcelable("builder", builder)
                        .navigation();
            }

            @Override
            public void onError(Throwable e) {
                // Only ApiException errors show a message; other failures leave the screen
                // unchanged.
                if (e instanceof ApiException)
                    showErrorToast(((ApiException) e).getDisplayMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    };
    /**
     * Skip follows the same route as a successful check but puts no invitation code into the
     * builder.
     */
    public View.OnClickListener ignoreClick = v -> ARouter.getInstance().build(phone ? "/wind/kit/register/phone" : "/wind/kit/register/user/info")
            .withParcelable("builder", builder)
            .navigation();
    public TextWatcher inviteCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the bound field rather than s. For example, 'AB12CD' (6 chars) enables next,
            // while 'AB12C' or any 7-character string disables it.
            if (mInviteCode.get().length() == 6)
                nextEnable.set(true);
            else
                nextEnable.set(false);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
