/*
 * Runtime permission check that keeps one pending request per activity in a WeakHashMap keyed by
 * the activity, so an activity that is gone can still be collected. checkPermission stores the
 * listener with every non-null permission asked for, then asks the system only for those not yet
 * granted. The activity must pass its permission result, or its activity result with this request
 * code, to the matching method here, which removes the entry and calls onSuccess or onError once.
 */
package cn.ralvonia.api.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 运行时权限检查。
 * <p>
 * checkPermission：全部已授权时直接回调 onSuccess；否则向系统申请未授权的那部分，
 * 结果由 Activity 的 onRequestPermissionsResult 转给 {@link #onRequestPermissionsResult}，
 * 全部通过回调 onSuccess，否则回调 onError。
 */
public class PermissionHelper {

    public static final int REQUEST_CODE_PERMISSION = 0x7A01;

    public interface CheckPermissionListener {
        void onSuccess();

        void onError();
    }

    private static class Pending {
        final CheckPermissionListener listener;
        final String[] permissions;

        Pending(CheckPermissionListener listener, String[] permissions) {
            this.listener = listener;
            this.permissions = permissions;
        }
    }

    /**
     * 每个 Activity 同时只有一个等待结果的检查
     */
    private static final Map<Activity, Pending> PENDING = new WeakHashMap<>();

    public static void checkPermission(Activity activity, CheckPermissionListener listener, String... permissions) {
        List<String> requested = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Null entries are skipped, so they are neither checked nor stored.
            if (permission == null) {
                continue;
            }
            requested.add(permission);
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // Clearing any earlier pending entry keeps a stale listener from firing later for this
            // activity.
            PENDING.remove(activity);
            listener.onSuccess();
            return;
        }
        // All requested permissions are stored, not only the denied ones, so onActivityResult can
        // re-check the full set.
        PENDING.put(activity, new Pending(listener, requested.toArray(new String[requested.size()])));
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), REQUEST_CODE_PERMISSION);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        // Removing the entry first means a listener receives at most one result.
        Pending pending = PENDING.remove(activity);
        if (pending == null) {
            return;
        }
        // An empty result array, which the system delivers when the request is interrupted, counts
        // as denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            pending.listener.onSuccess();
        } else {
            pending.listener.onError();
        }
    }

    /**
     * 页面返回时，若仍有等待中的检查且请求码是本类的，按当前授权状态给出结果
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        Pending pending = PENDING.remove(activity);
        if (pending == null) {
            return;
        }
        // Here the decision comes from the current grant state of each stored permission rather
        // than from result arrays; the first one not granted triggers onError.
        for (String permission : pending.permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                pending.listener.onError();
                return;
            }
        }
        pending.listener.onSuccess();
    }
}
