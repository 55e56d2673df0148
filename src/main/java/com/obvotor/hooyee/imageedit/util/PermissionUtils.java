/*
 * Checks and requests runtime permissions for an Activity context.
 */
package com.obvotor.hooyee.imageedit.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * Stops at the first missing permission and then requests the whole array once with request
     * code 1, so one dialog round covers every entry. The context must be an Activity for the
     * cast.
     */
    public static void requestPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (hasPermission(context, permission)) continue;
            //If the permission has not been authorized, the system will pop up the dialog below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions((Activity) context, permissions, 1);
            }
            break;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
