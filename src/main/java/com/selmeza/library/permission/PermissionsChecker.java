/*
 * Reports which runtime permissions are not granted by running ContextCompat.checkSelfPermission
 * on each name against the application context.
 */
package com.selmeza.library.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.selmeza.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 判断哪个权限未授予
     *
     * @return null ，如果所有权限都已授予
     */
    public List<String> lacksPermissions(String... permissions) {
        // The list is created only when the first missing permission is found, so the result is
        // null, not an empty list, when every permission is granted or no names are given.
        List<String> permissionList = null;
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                Logger.d("PermissionsChecker", "缺少权限---->" + permission);
                if (permissionList == null) {
                    permissionList = new ArrayList<>();
                }
                permissionList.add(permission);
            }
        }
        return permissionList;
    }

    public boolean lacksPermission(String permission) {
        Logger.d("PermissionsChecker", "检查权限");
        // A permission counts as lacking only when the check returns PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
