/*
 * Shows short or long toasts with a custom view. Each method inflates a toast layout from the
 * application context, puts the text into its TextView and hands the view to ToastUtils. Any
 * exception on the way is caught and ignored, so a failed toast shows nothing and never reaches
 * the caller.
 */
package com.quasavik.easybuy.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.quasavik.easybuy.R;

public class ToastUtil {
    private static final String TAG = "ToastUtil";


    public static void showToast(int resId) {
        // -1 is treated as no resource and shows nothing. Other ids are resolved to text through
        // ContextUtil.getString.
        if (-1 == resId) {
            return;
        }
        try {
            View toastView = View.inflate(Utils.getApp(), R.layout.layout_toast_normal, null);
            TextView toastTv = toastView.findViewById(R.id.layout_toast_normal_content_tv);
            toastTv.setText(ContextUtil.getString(resId));
            ToastUtils.make().setDurationIsLong(false).show(toastView);
        } catch (Exception e) {
        }
    }

    public static void showToast(String message) {

        try {
            // Null or empty messages show nothing, so callers need no check of their own.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            View toastView = View.inflate(Utils.getApp(), R.layout.layout_toast_normal, null);
            TextView toastTv = toastView.findViewById(R.id.layout_toast_normal_content_tv);
            toastTv.setText(message);
            ToastUtils.make().setDurationIsLong(false).show(toastView);
        } catch (Exception e) {
        }
    }

    /**
     * This package-private variant uses the unregister layout and its own TextView id. Unlike
     * showToast(String), it has no empty-message check, so an empty text still shows a toast.
     */
    static void showUnregisterToast(String message) {
        try {
            View toastView = View.inflate(Utils.getApp(), R.layout.layout_toast_unregister, null);
            TextView toastTv = toastView.findViewById(R.id.layout_toast_unregister_content_tv);
            toastTv.setText(message);
            ToastUtils.make().setDurationIsLong(false).show(toastView);
        } catch (Exception e) {
        }
    }

    public static void showLongToast(int resId) {
        if (-1 == resId) {
            return;
        }
        try {
            View toastView = View.inflate(Utils.getApp(), R.layout.layout_toast_normal, null);
            TextView toastTv = toastView.findViewById(R.id.layout_toast_normal_content_tv);
            toastTv.setText(ContextUtil.getString(resId));
            // setDurationIsLong(true) is the only difference from showToast(int). The String
            // version below mirrors showToast(String) in the same way.
            ToastUtils.make().setDurationIsLong(true).show(toastView);
        } catch (Exception e) {
        }
    }

    public static void showLongToast(String message) {

        try {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            View toastView = View.inflate(Utils.getApp(), R.layout.layout_toast_normal, null);
            TextView toastTv = toastView.findViewById(R.id.layout_toast_normal_content_tv);
            toastTv.setText(message);
            ToastUtils.make().setDurationIsLong(true).show(toastView);
        } catch (Exception e) {
        }
    }


}
