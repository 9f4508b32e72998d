// Replacement of the RxPermissions library (headless request fragment), written from the app's callers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;

/**
 * Fragment without a view that asks the system for permissions and passes each answer to the
 * emitter waiting for it.
 */
public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private final List<ObservableEmitter<Permission>> waiting = new ArrayList<>();

    void request(String[] permissions, ObservableEmitter<Permission> emitter) {
        waiting.add(emitter);
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || waiting.isEmpty()) {
            return;
        }
        ObservableEmitter<Permission> emitter = waiting.remove(0);
        for (int i = 0; i < permissions.length; i++) {
            emitter.onNext(new Permission(grantResults[i] == PackageManager.PERMISSION_GRANTED,
                    shouldShowRequestPermissionRationale(permissions[i])));
        }
        emitter.onComplete();
    }
}
