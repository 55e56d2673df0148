/*
 * Pairs the main screen view, configured with a click listener, with that listener type.
 */
package com.obvotor.hooyee.imageedit.main;

public interface MainContract {
    interface ClickListener extends android.view.View.OnClickListener {
    }

    interface View extends com.obvotor.hooyee.imageedit.BaseView<ClickListener> {
    }
}
