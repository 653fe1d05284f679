/*
 * Requests Android runtime permissions through RxPermissions for a FragmentActivity, with one
 * method per set of permissions. Each method creates a new RxPermissions with logging turned on,
 * calls request or requestEach with its fixed list, and subscribes the caller's consumer. The
 * consumer gets the result asynchronously, after the user has answered. The three public arrays
 * hold permission lists for other code to read.
 */
package com.quasavik.easybuy.utils.util;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/*
 *  权限管理
 */
public class PermissionsUtil {

    /**
     * requestEach emits one Permission per entry, so the consumer runs once per item, not once in
     * total. The list holds single permissions only.
     */
    public static void requestAll(FragmentActivity activity, Consumer<Permission> consumer) {
        // Each call creates its own RxPermissions bound to the given activity, so no instance is
        // kept between requests.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.setLogging(true);
        rxPermissions.requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .subscribe(consumer);
    }

    /**
     * request emits a single Boolean that is true only if every listed permission is granted, so
     * one denial among the six makes it false. Unlike requestAll, this list also includes
     * READ_EXTERNAL_STORAGE.
     */
    public static void requestCamera(FragmentActivity activity, Consumer<Boolean> consumer) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.setLogging(true);
        rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(consumer);
    }

    /**
     * With a single permission, the emitted Boolean is simply whether that one permission was
     * granted.
     */
    public static void requestStorage(FragmentActivity activity, Consumer<Boolean> consumer) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.setLogging(true);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(consumer);

    }

    /**
     * Only coarse location is requested, so a true result does not mean fine location was granted.
     */
    public static void requestLocation(FragmentActivity activity, Consumer<Boolean> consumer) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.setLogging(true);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(consumer);
    }

    /**
     * Uses the same single-permission form as requestStorage, with phone state as the only entry.
     */
    public static void requestPhone(FragmentActivity activity, Consumer<Boolean> consumer) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.setLogging(true);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(consumer);
    }

    /**
     * 安装权限
     */
    public static void requestPackages(FragmentActivity activity, Consumer<Boolean> consumer) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.setLogging(true);
        rxPermissions.request(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .subscribe(consumer);
    }

    /**
     * These arrays are public and non-final, so any code that holds a reference reads the same,
     * changeable contents.
     */
    public static String[] PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
    };

    /**
     * Mixes individual permission names with permission-group names, which are a different kind of
     * string from the Manifest.permission entries.
     */
    public static String[] PERMISSION_ALL = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission_group.LOCATION,
            Manifest.permission_group.PHONE,
            Manifest.permission_group.MICROPHONE,
            Manifest.permission_group.CAMERA
    };

    /**
     * Holds the storage write permission together with the camera and microphone group names.
     */
    public static String[] PERMISSION_CAMERA = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission_group.CAMERA,
            Manifest.permission_group.MICROPHONE
    };


}
