/*
 * Decides whether the running package is signed with the release certificate. getSignatures reads
 * the installed package's signers from PackageManager, sha1 turns each one into uppercase hex, and
 * check compares every result with RELEASE_CERT_SHA1. check answers false when there are no
 * signers, when any signer differs, or when any step throws, so callers only ever see a boolean.
 */
package com.quasavik.easybuy.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;

/**
 * 签名校验：运行中的安装包的签名证书 SHA1 必须与发布证书一致，否则启动页提示并退出。
 */
public final class AppSignCheck {

    /**
     * 发布证书的 SHA1（大写十六进制，无分隔符）
     */
    private static final String RELEASE_CERT_SHA1 = "YOUR_RELEASE_CERT_SHA1";

    public static boolean check() {
        try {
            // Needs ContextUtil to be initialised first; a null context throws inside the try and
            // yields false.
            Context context = ContextUtil.get();
            Signature[] signatures = getSignatures(context);
            if (signatures == null || signatures.length == 0) {
                return false;
            }
            // Every signer must match, so one differing certificate among several fails the check.
            for (Signature signature : signatures) {
                if (!RELEASE_CERT_SHA1.equals(sha1(signature.toByteArray()))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    private static Signature[] getSignatures(Context context) throws Exception {
        PackageManager pm = context.getPackageManager();
        // From Android P the signingInfo API is used instead of the deprecated signatures field;
        // getApkContentsSigners gives the signers of the APK contents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            return info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
        }
        return pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
    }

    private static String sha1(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA1").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xFF turns a negative byte into 0-255, so byte -1 prints as "FF". %02X
            // pads to two digits, so 0x0A prints as "0A".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
