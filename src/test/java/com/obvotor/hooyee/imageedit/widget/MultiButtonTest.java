package com.obvotor.hooyee.imageedit.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obvotor.hooyee.imageedit.main.MainActivity;
import com.obvotor.hooyee.prank.photoedit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiButtonTest {

    private static int pixelInsidePadding(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getPaddingLeft() + 2, view.getPaddingRight() + 2);
    }

    @Test
    public void drawsTheOverlayOnlyWhenGivenOne() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MultiButton camera = activity.findViewById(R.id.bt_camera);
        assertEquals(0xFFE53935, pixelInsidePadding(camera));

        MultiButton plain = new MultiButton(activity);
        plain.setBackgroundResource(R.drawable.button_background);
        plain.setPadding(camera.getPaddingLeft(), 0, camera.getPaddingRight(), 0);
        plain.layout(0, 0, camera.getWidth(), camera.getHeight());
        assertEquals(0xFFE3F2FD, pixelInsidePadding(plain));
    }
}
