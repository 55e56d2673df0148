package com.obvotor.hooyee.imageedit.main;

import android.view.View;

/**
 * Links the main screen's view to the click listener that handles its buttons.
 */
public interface MainContract {
    interface ClickListener extends View.OnClickListener {
    }

    interface View2 extends com.obvotor.hooyee.imageedit.BaseView<ClickListener> {
    }
}
