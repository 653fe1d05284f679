// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): checks permissions with Android and asks for the
// missing ones through a headless RxPermissionsFragment, answering through an Observable.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentManager fragmentManager;
    private final Context context;
    private boolean logging;

    public RxPermissions(FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.context = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.fragmentManager = fragment.getChildFragmentManager();
        this.context = fragment.requireContext();
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * One Boolean: true only when every permission is granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        // Given no permission names, this stub emits true. The library throws
        // IllegalArgumentException on an empty request.
        return requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> list) {
                for (Permission p : list) {
                    if (!p.granted) {
                        return false;
                    }
                }
                return true;
            }
        }).toObservable();
    }

    /**
     * One Permission per name; the granted ones at once, the others when Android answers.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Permission> granted = new ArrayList<>();
                List<String> missing = new ArrayList<>();
                for (String p : permissions) {
                    if (isGranted(p)) {
                        granted.add(new Permission(p, true, false));
                    } else {
                        missing.add(p);
                    }
                }
                if (missing.isEmpty()) {
                    return Observable.fromIterable(granted);
                }
                ReplaySubject<Permission> answer = ReplaySubject.create();
                // Already-granted permissions are emitted first and the answered ones after them,
                // so the order can differ from the names passed in. The library keeps the input
                // order.
                Observable<Permission> result = Observable.concat(Observable.fromIterable(granted), answer);
                fragment().ask(missing.toArray(new String[0]), answer);
                return result;
            }
        });
    }

    private RxPermissionsFragment fragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.logging = logging;
        return fragment;
    }
}
