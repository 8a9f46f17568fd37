package com.wind.kit.base.view;

import com.wind.kit.common.CommDialog;

/**
 * What a view model asks of the screen that shows it.
 */
public interface IBaseView {
    void showProgressDialog();

    void dismissProgressDialog();

    void finish();

    void showCommDialog(String title, String content, String confirmText, boolean showCancel, CommDialog.CommCallable callable);
}
