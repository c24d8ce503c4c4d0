package com.tbruyelle.rxpermissions2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions2), written from this app's calls.
 * request() asks the Activity for the permissions that are not granted yet, through a headless
 * fragment (ActivityCompat-style requestPermissions), and emits once whether all of them were
 * granted.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /** Requests the permissions when subscribed to; emits true if all are granted. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                return requestImplementation(permissions);
            }
        });
    }

    private Observable<Boolean> requestImplementation(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // A permission revoked by policy is asked for here like any other, whereas the library
            // answers it false at once without a request.
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        // Unlike the library (0.9), which adds its fragment when RxPermissions is constructed,
        // this stub adds it only on the first request that has something missing, so the Activity
        // must accept a fragment transaction at that moment.
        RxPermissionsFragment fragment = getFragment();
        List<Observable<Boolean>> results = new ArrayList<>();
        for (String permission : missing) {
            PublishSubject<Boolean> subject = fragment.getSubject(permission);
            if (subject == null) {
                subject = PublishSubject.create();
                fragment.setSubject(permission, subject);
            }
            results.add(subject);
        }
        requestPermissionsFromFragment(fragment, missing.toArray(new String[0]));
        return Observable.merge(results).buffer(results.size()).map(new Function<List<Boolean>, Boolean>() {
            @Override
            public Boolean apply(List<Boolean> granted) {
                return !granted.contains(false);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionsFromFragment(RxPermissionsFragment fragment, String[] permissions) {
        fragment.requestPermissions(permissions, RxPermissionsFragment.PERMISSIONS_REQUEST_CODE);
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fragmentManager = mActivity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Emits whether the permissions may be asked for (the callers then request them): false when one is not granted
     * and the system would show no rationale for it (the callers send the user to the settings instead).
     */
    public Observable<Boolean> shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(false);
        }
        for (String permission : permissions) {
            if (!isGranted(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
