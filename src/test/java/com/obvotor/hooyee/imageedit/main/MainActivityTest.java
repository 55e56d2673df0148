package com.obvotor.hooyee.imageedit.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obvotor.hooyee.prank.photoedit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheFourButtons() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int id : new int[]{R.id.bt_camera, R.id.openGalleryButton, R.id.bt_share, R.id.bt_rate}) {
            assertNotNull(activity.findViewById(id));
        }
    }
}
