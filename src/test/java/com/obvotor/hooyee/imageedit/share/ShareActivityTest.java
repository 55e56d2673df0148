/*
 * Launches ShareActivity the way the app does, through ShareActivity.start from a real
 * MainActivity, then checks its toolbar, the shown image, the share chooser and both ways back.
 * Native graphics mode gives real decoding and real drawable sizes.
 */
package com.obvotor.hooyee.imageedit.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotor.hooyee.imageedit.main.MainActivity;
import com.obvotor.hooyee.prank.photoedit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    private ShareActivity start(Uri image) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShareActivity.start(main, image);
        // start only records the intent on the main activity's shadow; building from that recorded
        // intent gives the share screen exactly the extras the app sends.
        return Robolectric.buildActivity(ShareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static <T extends View> T child(Toolbar toolbar, Class<T> type) {
        // Toolbar children have no ids here, so the first child of the asked-for class is taken:
        // the title TextView or the up-arrow ImageButton.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (type.isInstance(toolbar.getChildAt(i))) {
                return type.cast(toolbar.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the toolbar");
    }

    @Test
    public void showsTheImageAndSharesIt() throws Exception {
        File file = File.createTempFile("edited", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // A real 3 by 2 PNG, so the width of 3 checked below proves the file Uri was decoded
            // into the ImageView.
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri image = Uri.fromFile(file);
        ShareActivity activity = start(image);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView title = child(toolbar, TextView.class);
        assertEquals(activity.getString(R.string.effect), title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // The background must be a plain color with luminance under 0.2, dark enough for the white
        // title.
        assertTrue(Color.luminance(((ColorDrawable) toolbar.getBackground()).getColor()) < 0.2f);
        assertEquals(3, ((ImageView) activity.findViewById(R.id.image)).getDrawable().getIntrinsicWidth());

        activity.findViewById(R.id.bt_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared stream must be the very Uri passed to start.
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backButtonAndToolbarUpArrowGoBack() {
        // A null image is enough for navigation; each check needs a fresh activity, since the
        // first one finishes.
        ShareActivity activity = start(null);
        activity.findViewById(R.id.bt_back).performClick();
        assertTrue(activity.isFinishing());

        activity = start(null);
        child((Toolbar) activity.findViewById(R.id.toolbar), ImageButton.class).performClick();
        assertTrue(activity.isFinishing());
    }
}
