/*
 * Checks that MarketUtils.openStore passes market and web Uris through unchanged, and that
 * isInstalled matches the id parameter of a market Uri against installed packages.
 */
package com.obvotor.hooyee.imageedit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketUtilsTest {

    @Test
    public void marketAndWebUrisStayAndMarketUrisNameTheirPackage() {
        Application context = RuntimeEnvironment.getApplication();
        for (String url : new String[]{"market://details?id=a.b", "https://example.com/apps?id=a.b"}) {
            // A null third argument is accepted; the context is the application, so started
            // intents are read from its shadow.
            MarketUtils.openStore(context, url, null);
            assertEquals(Uri.parse(url), shadowOf(context).getNextStartedActivity().getData());
        }

        PackageInfo store = new PackageInfo();
        store.packageName = "com.example.store";
        shadowOf(context.getPackageManager()).installPackage(store);
        // Only the package whose name equals the id counts as installed.
        assertTrue(MarketUtils.isInstalled(context, "market://details?id=com.example.store"));
        assertFalse(MarketUtils.isInstalled(context, "market://details?id=com.example.other"));
    }
}
