/*
 * Singleton that answers a set of permission names with one Boolean. Names already granted resolve
 * at once. Each missing name gets a PublishSubject kept in subjects, and all missing names are
 * asked for in one PermissionActivity launch. The activity calls onRequestPermissionsResult, which
 * completes each subject, and request emits true only if every name was granted.
 */
package com.pribefen.doctor.common.utils.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 运行时权限请求：已授予的权限直接返回，缺少的权限通过 PermissionActivity 向用户申请，
 * 全部授予时发射 true
 */
public class RxPermissions {

    private static RxPermissions instance;

    private final Context context;
    /**
     * Pending requests by name. An entry lives from the first request that misses it until the
     * user answers, and a request in between shares the same subject instead of asking again.
     */
    private final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

    private RxPermissions(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RxPermissions getInstance(Context context) {
        // A different application context replaces the instance, and any pending subjects with it.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RxPermissions(context);
        }
        return instance;
    }

    public Observable<Boolean> request(final String... permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                results.add(Observable.just(new Permission(permission, true)));
                continue;
            }
            PublishSubject<Permission> subject = subjects.get(permission);
            if (subject == null) {
                subject = PublishSubject.create();
                subjects.put(permission, subject);
                missing.add(permission);
            }
            results.add(subject);
        }
        if (!missing.isEmpty()) {
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[missing.size()]));
            // The stored context is the application context, which needs NEW_TASK to start an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // concat waits on each source in order, and buffer(permissions.length) gathers every
        // answer into one list, so at least one name must be passed. With CAMERA granted and
        // STORAGE denied, the list holds true and false and the result is false.
        return Observable.concat(Observable.from(results))
                .buffer(permissions.length)
                .map(list -> {
                    for (Permission permission : list) {
                        if (!permission.granted) {
                            return false;
                        }
                    }
                    return true;
                });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The user's answer, from PermissionActivity.
     */
    void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // Removing the entry lets a later request ask again.
            PublishSubject<Permission> subject = subjects.remove(permissions[i]);
            if (subject != null) {
                // An empty or short results array, as after an interrupted request, counts as
                // denied.
                subject.onNext(new Permission(permissions[i], grantResults.length > i
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED));
                subject.onCompleted();
            }
        }
    }
}
