/*
 * Renders MultiButton views into bitmaps under native graphics and samples single pixels to tell
 * the overlay's color from the background's. The first test compares the camera button from the
 * main layout with one built without an overlay. The second sets an overlay and padding through
 * attributes and checks where the overlay's edges fall.
 */
package com.obvotor.hooyee.imageedit.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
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

    private static int pixel(View view, int x, int y) {
        // The view must already be laid out, since its width and height size the bitmap, and a
        // zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void drawsTheOverlayOnlyWhenGivenOne() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MultiButton camera = activity.findViewById(R.id.bt_camera);
        // Two pixels inside the padding land on the overlay, so its color is expected there.
        assertEquals(0xFFE53935, pixel(camera, camera.getPaddingLeft() + 2, camera.getPaddingTop() + 2));

        MultiButton plain = new MultiButton(activity);
        plain.setBackgroundResource(R.drawable.button_background);
        plain.setPadding(camera.getPaddingLeft(), camera.getPaddingTop(), camera.getPaddingRight(), 0);
        plain.layout(0, 0, camera.getWidth(), camera.getHeight());
        // The same spot on a button with no overlay shows the background's color instead.
        assertEquals(0xFFE3F2FD, pixel(plain, plain.getPaddingLeft() + 2, plain.getPaddingTop() + 2));
    }

    @Test
    public void placesTheOverlayAtItsFullSizeInsideThePadding() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.overlay, "@drawable/overlay_camera")
                .addAttribute(android.R.attr.paddingLeft, "10px")
                .addAttribute(android.R.attr.paddingTop, "30px")
                .build();
        MultiButton button = new MultiButton(activity, attrs);
        button.setBackgroundResource(R.drawable.button_background);
        Drawable overlay = activity.getResources().getDrawable(R.drawable.overlay_camera);
        // With left padding 10 and top 30, (12, 2) lies above the overlay, (12, 32) lies inside
        // it, and (8 + width, 28 + height) is 2 pixels inside its bottom-right corner, so the
        // overlay is drawn at its intrinsic size from (10, 30).
        button.layout(0, 0, 200, 100);
        assertEquals(0xFFE3F2FD, pixel(button, 12, 2));
        assertEquals(0xFFE53935, pixel(button, 12, 32));
        assertEquals(0xFFE53935, pixel(button, 8 + overlay.getIntrinsicWidth(), 28 + overlay.getIntrinsicHeight()));
    }
}
