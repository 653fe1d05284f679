// Stand-in for RxPermissions' headless fragment (com.tbruyelle.rxpermissions2): asks Android for permissions
// through Fragment.requestPermissions and hands each answer to the subject waiting for that request.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.ReplaySubject;

public class RxPermissionsFragment extends Fragment {

    private final Map<Integer, ReplaySubject<Permission>> pending = new HashMap<>();
    private int nextCode = 1;
    boolean logging;

    @SuppressWarnings("deprecation")
    void ask(String[] permissions, ReplaySubject<Permission> subject) {
        // Each call gets a fresh request code and one subject for all its permissions, whereas
        // RxPermissions' fragment uses one fixed code and a subject per permission name.
        int code = nextCode++;
        pending.put(code, subject);
        log("requestPermissions " + code + ": " + java.util.Arrays.toString(permissions));
        requestPermissions(permissions, code);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReplaySubject<Permission> subject = pending.remove(requestCode);
        if (subject == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            log("onRequestPermissionsResult " + permissions[i] + " granted: " + granted);
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
        }
        subject.onComplete();
    }

    private void log(String msg) {
        if (logging) {
            Log.d(RxPermissions.TAG, msg);
        }
    }
}
