// Stand-in for Tencent's QQ SDK (not served; a sign-in service, not rebuilt): no QQ session can be had here,
// so a login ends as cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
    }
}
