/*
 * Opens an app's store page, optionally pinned to a given store app, and checks whether a package
 * is installed.
 */
package com.obvotor.hooyee.imageedit.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class MarketUtils {

    /**
     * @param marketPackage 如果有market，这个参数会指定要调用哪个应用市场
     */
    public static void openStore(Context context, String internalUrl, String marketPackage) {
        Uri uri = Uri.parse(internalUrl.startsWith("market") || internalUrl.startsWith("http")
                ? internalUrl : "market://details?id=" + internalUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The store app is pinned only when it is named and installed; otherwise any app that
        // handles the URI may open it.
        if (!TextUtils.isEmpty(marketPackage) && isInstalled(context, marketPackage)) {
            intent.setPackage(marketPackage);
        }
        try {
            // Failures such as no matching activity are printed and swallowed.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isInstalled(Context context, String urlOrPackage) {
        try {
            String packageName = urlOrPackage.startsWith("market") ? urlOrPackage.replaceAll(".*id=", "") : urlOrPackage;
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
