/*
 * Inflates the main screen's four buttons and attaches to each the single click listener injected
 * through setListener.
 */
package com.obvotor.hooyee.imageedit.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvotor.hooyee.prank.photoedit.R;

public class MainFragment extends Fragment implements MainContract.View {

    /**
     * Read only in onCreateView, so setListener must run before the view is inflated; a later call
     * leaves the buttons on the old listener.
     */
    private MainContract.ClickListener listener;

    @Override
    public void setListener(MainContract.ClickListener listener) {
        this.listener = listener;
    }

    public MainFragment() {
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.content_main, container, false);

        // A null listener here leaves the buttons without a click handler.
        layout.findViewById(R.id.bt_share).setOnClickListener(listener);
        layout.findViewById(R.id.bt_camera).setOnClickListener(listener);
        layout.findViewById(R.id.bt_rate).setOnClickListener(listener);
        layout.findViewById(R.id.openGalleryButton).setOnClickListener(listener);

        return layout;
    }
}
