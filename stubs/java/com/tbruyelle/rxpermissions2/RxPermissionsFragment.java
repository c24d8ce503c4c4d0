package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

/** Part of the stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions2): the headless fragment that asks for permissions and hands each answer to its subject. */
public class RxPermissionsFragment extends Fragment {

    static final int PERMISSIONS_REQUEST_CODE = 42;

    private final Map<String, PublishSubject<Boolean>> mSubjects = new HashMap<>();

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    PublishSubject<Boolean> getSubject(String permission) {
        return mSubjects.get(permission);
    }

    void setSubject(String permission, PublishSubject<Boolean> subject) {
        mSubjects.put(permission, subject);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Boolean> subject = mSubjects.remove(permissions[i]);
            // A result with no waiting subject is skipped and the loop goes on, whereas the
            // library stops handling the rest of that result.
            if (subject != null) {
                subject.onNext(grantResults[i] == PackageManager.PERMISSION_GRANTED);
                subject.onComplete();
            }
        }
    }
}
