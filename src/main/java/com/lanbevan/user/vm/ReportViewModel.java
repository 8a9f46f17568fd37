/*
 * Backs a report screen with one bound text field. Committing blank text does nothing. Three
 * command texts, matched without regard to case, fill the field with app or server diagnostics or
 * upload a copy of the local database. Any other text is sent as a report, with a progress dialog
 * during the call and the activity finished on success. The two diagnostic commands only rewrite
 * content, so a later commit sends that diagnostic text as an ordinary report.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.ObservableField;

import com.google.gson.Gson;
import com.lanbevan.user.R;
import com.lanbevan.user.api.UserApiClient;
import com.lanbevan.user.api.request.ApiReportRequest;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.wind.imlib.WindClient;
import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.bean.ServerBucket;
import com.wind.imlib.connect.PathSource;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.manager.WindPushManager;
import com.wind.imlib.utils.FileUtils;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class ReportViewModel extends BaseViewModel {

    /**
     * Report text bound to the input; the diagnostic commands overwrite it.
     */
    public ObservableField<String> content = new ObservableField<>("");

    public ReportViewModel(@NonNull Application application) {
        super(application);
    }

    public View.OnClickListener onCommitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String text = content.get();
            // isBlank rejects null, empty and whitespace-only text, which also keeps text non-null
            // for the toLowerCase calls below.
            if (StringUtils.isBlank(content.get())) {
                return;
            }

            // 调试指令
            if (text.toLowerCase().equals("#c#app")) {
                // Matching uses the lowercased text, so "#C#APP" also triggers this. The match
                // must be exact, so added spaces make the text an ordinary report.
                debugAppConfig();
                return;
            } else if (text.toLowerCase().equals("#c#server")) {
                debugServerConfig();
                return;
            } else if (text.toLowerCase().equals("#c#db")) {
                commitDBFile();
                return;
            }

            // Only text that matched no command reaches the server.
            ApiReportRequest request = new ApiReportRequest();
            request.setContent(content.get());
            UserApiClient.report(request, new ApiObserver<Optional<String>>() {
                @Override
                public void onApiError(ApiException e) {
                    showErrorToast(e.getDisplayMessage());
                }

                @Override
                public void onApiComplete() {
                    dissmissDialog();
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // The dialog opens on subscription and is dismissed in onApiComplete.
                    addSubscribe(d);
                    showDialog();
                }

                @Override
                public void onNext(@NonNull Optional<String> stringOptional) {
                    showSuccessToast("提交成功");
                    finishActivity();
                }
            });
        }
    };

    /**
     * Appends info, value and a newline only when ObjectUtils.isNotEmpty(value) holds. Null and
     * empty strings are skipped, but a Boolean is never empty, so false is written just like true.
     * Gson turns a null list into the text "null", which is also written.
     */
    private void appendNotNullInfo(StringBuilder stringBuilder, String info, Object value) {
        if (ObjectUtils.isNotEmpty(value)) {
            stringBuilder.append(info).append(value).append("\n");
        }
    }

    /**
     * Builds a newline-separated dump of the package name, identifiers from string resources, the
     * WeChat entry class lookup and push and notification state, then puts it into content for
     * display.
     */
    private void debugAppConfig() {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        String packageName = WindClient.getApp().getPackageName();
        appendNotNullInfo(stringBuilder, "PackageName: ", packageName);
        appendNotNullInfo(stringBuilder, "QQ ID: ", WindClient.getApp().getResources().getString(R.string.qq_app_id));
        appendNotNullInfo(stringBuilder, "WeChat ID: ", WindClient.getApp().getResources().getString(R.string.wx_app_id));
        appendNotNullInfo(stringBuilder, "WeChat AppSecret: ", WindClient.getApp().getResources().getString(R.string.wx_appsecret));

        try {
            // Looks up wxapi.WXEntryActivity under the app's package. If the class is missing or
            // has no package, the Throwable is swallowed and the line is left out.
            Class<?> clazz = Class.forName(packageName + ".wxapi.WXEntryActivity");
            appendNotNullInfo(stringBuilder, "WXActivity: ", clazz.getPackage().getName());
        } catch (Throwable e) {

        }

        NotificationManagerCompat manager = NotificationManagerCompat.from(WindClient.getApp().getApplicationContext());

        appendNotNullInfo(stringBuilder, "PushToken: ", WindPushManager.getToken());
        // getTokenType() must be non-null here, because name() is called on it before any
        // emptiness check.
        appendNotNullInfo(stringBuilder, "PushTokenType: ", WindPushManager.getTokenType().name());
        // Reports the system's per-app notification switch; as a Boolean it is written whether
        // true or false.
        appendNotNullInfo(stringBuilder, "Notification Permission: ", manager.areNotificationsEnabled());
        appendNotNullInfo(stringBuilder, "HUAWEI_PUSH_ID: ", "");
        appendNotNullInfo(stringBuilder, "MEIZU_APP_ID: ", "");
        appendNotNullInfo(stringBuilder, "MEIZU_APP_KEY: ", "");
        appendNotNullInfo(stringBuilder, "OPPO_PUSH_ID: ", "");
        appendNotNullInfo(stringBuilder, "OPPO_PUSH_SECRET_KEY: ", "");
        appendNotNullInfo(stringBuilder, "VIVO_PUSH_ID: ", "");
        appendNotNullInfo(stringBuilder, "VIVO_PUSH_KEY: ", "");
        appendNotNullInfo(stringBuilder, "XIAOMI_PUSH_ID: ", "");
        appendNotNullInfo(stringBuilder, "XIAOMI_PUSH_KEY: ", "");
        content.set(stringBuilder.toString());
    }

    /**
     * Dumps the ServerBucket's selected servers and CDN node, plus the available and full lists
     * serialised as JSON by Gson, into content.
     */
    private void debugServerConfig() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");

        ServerBucket serverBucket = WindClient.getInstance().getServerBucket();
        appendNotNullInfo(stringBuilder, "selectedAppServer: ", serverBucket.getSelectedAppServer());
        appendNotNullInfo(stringBuilder, "selectedFileServer: ", serverBucket.getSelectedFileServer());
        appendNotNullInfo(stringBuilder, "selectedCdnNode: ", serverBucket.getSelectedCdnNode());

        appendNotNullInfo(stringBuilder, "availableAppServers: ", new Gson().toJson(serverBucket.getAvailableAppServers()));
        appendNotNullInfo(stringBuilder, "availableFileServers: ", new Gson().toJson(serverBucket.getAvailableFileServers()));
        appendNotNullInfo(stringBuilder, "availableCdnNodes: ", new Gson().toJson(serverBucket.getAvailableCdnNodes()));

        appendNotNullInfo(stringBuilder, "allAppServers: ", new Gson().toJson(serverBucket.getAllAppServers()));
        appendNotNullInfo(stringBuilder, "allFileServers: ", new Gson().toJson(serverBucket.getAllFileServers()));
        appendNotNullInfo(stringBuilder, "allCdnNodes: ", new Gson().toJson(serverBucket.getAllCdnNodes()));

        appendNotNullInfo(stringBuilder, "serverConfig", serverBucket.getServerConfig());

        content.set(stringBuilder.toString());
    }

    /**
     * Runs only when the database file named wind-database exists; otherwise the command does
     * nothing and shows no message.
     */
    private void commitDBFile() {

        File dbfile = WindClient.getApp().getDatabasePath("wind-database");
        if (dbfile.exists()) {

            // The copy and the upload run on the io scheduler, and results arrive on the main
            // thread.
            Observable.just(dbfile).map(new Function<File, File>() {
                @Override
                public File apply(File file) throws Exception {
                    // The copy goes into the log-files directory under the account name; for
                    // example, account "alice" gives alice-db.sqlite.
                    File dst = new File(PathSource.getLogFiles(), TokenManager.getAccount() + "-db.sqlite");
                    FileUtils.copy(file, dst);
                    return dst;
                }
            }).flatMap(new Function<File, ObservableSource<Boolean>>() {
                @Override
                public ObservableSource<Boolean> apply(File file) throws Exception {

                    // Posts the copy as the multipart field srcFile to the app server's
                    // /api/file/uploadDebugLog and maps the string response body to a success
                    // flag.
                    return OkGo.<String>post(WindClient.getInstance().getAppServerURL() + "/api/file/uploadDebugLog")
                            .params("srcFile", file)
                            .converter(new StringConvert())
                            .adapt(new ObservableResponse<>())
                            .map(new Function<Response<String>, Boolean>() {
                                @Override
                                public Boolean apply(Response<String> stringResponse) throws Exception {
                                    String result = stringResponse.body();
                                    Timber.i(result);
                                    // An empty body counts as failure. Otherwise the body is
                                    // parsed as an ApiResponse, and success means its code equals
                                    // ApiResponse.SUCCESS; a body that is not JSON throws and ends
                                    // in onError.
                                    if (StringUtils.isEmpty(result)) {
                                        return false;
                                    }

                                    return new Gson().fromJson(result, ApiResponse.class).getCode() == ApiResponse.SUCCESS;
                                }
                            });
                }
            })
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addSubscribe(d);
                            showDialog();
                        }

                        @Override
                        public void onNext(@NonNull Boolean aBoolean) {
                            // Success finishes the activity; a false result keeps the screen open
                            // and shows an error toast.
                            if (aBoolean) {
                                showSuccessToast("提交成功");
                                finishActivity();
                            } else {
                                showErrorToast("提交失败");
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // onError ends the stream without calling onComplete, so the dialog
                            // must be dismissed here too.
                            showErrorToast("提交失败" + e.getMessage());
                            dissmissDialog();
                        }

                        @Override
                        public void onComplete() {
                            dissmissDialog();
                        }
                    });
        }


    }
}
