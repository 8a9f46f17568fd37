package com.wind.imlib;

import android.app.Application;

import com.wind.imlib.api.response.ApiLoginResponse;
import com.wind.imlib.bean.ServerBucket;
import com.wind.imlib.connect.MessageConnection;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.connect.http.HttpConnection;
import com.wind.imlib.connect.http.callback.ApiFileUploadCallback;
import com.wind.imlib.db.WindDatabase;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.MessageEntity;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.db.entity.UserEntity;
import com.lzy.okgo.OkGo;
import okhttp3.OkHttpClient;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Entry point of the IM library: the application, the server connection and the session.
 */
public class WindClient {
    private static final WindClient INSTANCE = new WindClient();
    private static Application app;
    private HttpConnection httpConnection;
    private String serverUrl;
    private final MessageConnection messageConnection = new MessageConnection();

    public static void init(Application application, String serverUrl) {
        app = application;
        INSTANCE.httpConnection = new HttpConnection(serverUrl);
        INSTANCE.serverUrl = serverUrl;
        INSTANCE.messageConnection.stop();
        WindDatabase.reset();
    }

    public static Application getApp() {
        return app;
    }

    public static WindClient getInstance() {
        return INSTANCE;
    }

    public HttpConnection getHttpConnection() {
        return httpConnection;
    }

    /**
     * Keeps the session the server opened, stores the user's own profile and starts pulling the user's messages.
     */
    public void auth(ApiLoginResponse response) {
        TokenManager.save(response);
        messageConnection.start();
        Completable.fromAction(() -> UserDaoImpl.insertUser(UserEntity.fromResponse(response)))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Ends the session: the saved token is dropped and the pull of the user's messages stops.
     */
    public void logout() {
        messageConnection.stop();
        TokenManager.clear();
    }

    /**
     * The app server's address, without a closing slash.
     */
    public String getAppServerURL() {
        return serverUrl.replaceAll("/+$", "");
    }

    public ServerBucket getServerBucket() {
        return new ServerBucket(getAppServerURL());
    }

    /**
     * What a file's path is read against: the server answers files' whole addresses, so nothing goes before them.
     */
    public String getFileUrl() {
        return "";
    }

    /**
     * Where a form's file (srcFile, named by pathName) is uploaded.
     */
    public String getUploadURI() {
        return getAppServerURL() + "/api/file/uploadFile";
    }

    /**
     * The client that downloads go by.
     */
    public OkHttpClient getHttpClient() {
        return OkGo.CLIENT;
    }

    public String getFileProvider() {
        return app.getPackageName() + ".fileprovider";
    }

    /**
     * Keeps and sends a new message; the callback follows the upload of its media and the send.
     */
    public void sendMessage(MessageEntity message, ApiFileUploadCallback callback) {
        messageConnection.send(message, true, callback);
    }

    /**
     * Sends again a message whose send failed.
     */
    public void retrySendMessage(MessageExtra message, ApiFileUploadCallback callback) {
        messageConnection.send(message, false, callback);
    }
}
