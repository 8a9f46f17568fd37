// Stand-in for Tencent's QQ SDK (not served; a sign-in service, not rebuilt): the listener the app hands to Tencent.login.
package com.tencent.tauth;


public interface IUiListener {
    void onCancel();
}
