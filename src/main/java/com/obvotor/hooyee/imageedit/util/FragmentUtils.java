/*
 * Adds a fragment to a container in one committed transaction, failing fast on a null manager or
 * fragment.
 */
package com.obvotor.hooyee.imageedit.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

    public static void addFragment(FragmentManager fragmentManager,
                                   Fragment fragment, int contentFrame) {
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(contentFrame, fragment);

        // commit schedules the add asynchronously, so the fragment is not yet attached when this
        // method returns.
        transaction.commit();
    }

    private static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
