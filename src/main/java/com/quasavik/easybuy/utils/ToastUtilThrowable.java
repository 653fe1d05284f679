/*
 * Turns a caught Throwable into a toast through ToastUtil. Known network, TLS and JSON exception
 * types map to fixed string resources. XytsResponseException shows its own display message, and
 * anything else shows its message text.
 */
package com.quasavik.easybuy.utils;

import android.text.TextUtils;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.net.exception.XytsResponseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

/**
 * 异常提示类
 */
public class ToastUtilThrowable {

    /**
     * 显示当前捕获到的异常信息
     *
     * @param error 当前捕获到的异常信息
     */
    public static void ShowThrowble(Throwable error) {
        // A null error still shows the generic request-failure text rather than nothing.
        if (error == null) {
            showToast(R.string.xyts_request_failure);
            return;
        }
        String errorStr = error.getMessage();
        // Branches are tested in order and the first instanceof match wins. A new exception type
        // must therefore go above any branch that its superclass would match.
        if (error instanceof XytsResponseException) {
            showToast(((XytsResponseException) error).getShowMessage());
        } else if (error instanceof SSLHandshakeException) {
            showToast(R.string.xyts_https_certification_negotiate_failure);
        } else if (error instanceof CertPathValidatorException) {
            showToast(R.string.xyts_https_certification_anchor_failure);
        } else if (error instanceof CertificateException) {
            showToast(R.string.xyts_https_certification_verify_failure);
        } else if (error instanceof SocketTimeoutException) {
            showToast(R.string.xyts_server_connect_timeout);
        } else if (error instanceof ConnectException) {
            showToast(R.string.xyts_connect_server_failure);
        } else if (error instanceof JSONException) {
            showToast(R.string.xyts_server_json_pare_error);
        } else if (error instanceof UnknownHostException) {
            showToast(R.string.xyts_net_connect_error);
        } else if(TextUtils.isEmpty(errorStr)){
            showToast("操作失败！");
        }else {
            showToast(errorStr);
        }

    }

    /**
     * 显示Toast提示信息
     *
     * @param resId 提示信息的Id
     */
    private static void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    /**
     * 显示信息
     *
     * @param msg 提示信息
     */
    private static void showToast(String msg) {
        ToastUtil.showToast(msg);
    }
}
