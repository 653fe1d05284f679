/*
 * Callbacks through which a web view wrapper reports progress and titles, and asks its host for
 * permissions, closing, resizing and loading display.
 */
package com.quasavik.easybuy.wiget.web;

import com.tbruyelle.rxpermissions2.RxPermissions;

public interface WebViewWrapperCallback {
    void onProgressChanged(int newProgress);

    void onProgressStart();

    void onReceivedTitle(String title);

    RxPermissions getRxPermissions();

    void closeCurrentPage();

    boolean changeDialogSize(int width, int height);

    void showLoading();

    void dismissLoading();
}
