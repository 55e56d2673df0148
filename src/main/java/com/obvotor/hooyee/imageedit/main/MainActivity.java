/*
 * Hosts the main screen and runs the pick, edit and share flow. onCreate reuses or adds a
 * MainFragment and wires a MainPresenter to it. The presenter's clicks launch a gallery pick
 * (request 1) or a camera capture (request 3). onActivityResult turns either result into an image
 * URI and opens the Adobe editor (request 2), whose output URI goes to ShareActivity. The camera
 * path relies on MainPresenter storing its target URI in MainApplication.cameraImageUri before
 * launching.
 */
package com.obvotor.hooyee.imageedit.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.obvotor.hooyee.imageedit.MainApplication;
import com.obvotor.hooyee.imageedit.share.ShareActivity;
import com.obvotor.hooyee.imageedit.util.FragmentUtils;
import com.obvotor.hooyee.imageedit.util.PermissionUtils;
import com.obvotor.hooyee.prank.photoedit.R;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends AppCompatActivity {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * URI of the image handed to the editor; the gallery or camera result sets it just before
     * startEditor reads it.
     */
    private Uri imageUri;
    private MainPresenter presenter;
    /**
     * Back presses counted since the last scheduled reset; only the values 1 and 2 trigger
     * anything.
     */
    int backPressCount;

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After recreation the fragment manager already holds the fragment, so it is looked up
        // first to avoid adding a second copy.
        MainFragment mainFragment = (MainFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (mainFragment == null) {
            mainFragment = MainFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(),
                    mainFragment, R.id.contentFrame);
        }

        // The presenter registers itself as the fragment's click listener in its constructor.
        presenter = new MainPresenter(this, mainFragment);

        // Asks up front for the permissions that the camera and gallery flows check again on each
        // click.
        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored in all three flows.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    imageUri = data.getData();
                    if (imageUri != null) {
                        startEditor();
                    }
                    break;
                case 2:
                    // Request 2 is the editor; its saved image arrives under this extra and is
                    // passed on to the share screen.
                    Uri uri = data.getParcelableExtra("extra-output-uri");
                    ShareActivity.start(this, uri);
                    break;
                case 3:
                    // With EXTRA_OUTPUT set the camera writes the full photo to the URI stored
                    // before launch and may return no data. Only when that URI is lost is a
                    // returned thumbnail inserted into the media store.
                    imageUri = MainApplication.cameraImageUri;
                    Bitmap photo = data == null ? null : (Bitmap) data.getParcelableExtra("data");
                    if (imageUri == null && photo != null) {
                        imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photo, null, null));
                    }
                    if (imageUri != null) {
                        startEditor();
                    }
                    break;
            }
        }
    }

    private void startEditor() {
        startActivityForResult(new AdobeImageIntent.Builder(this)
                .setData(imageUri).build(), 2);
    }

    /**
     * Press one shows a hint and press two calls the default back behavior. Every press schedules
     * a reset to zero 1500 ms later, and the first press's reset fires 1500 ms after that press
     * regardless of later ones. So presses at 0 and 1400 ms leave, while presses at 0 and 1600 ms
     * just show the hint again.
     */
    @Override
    public void onBackPressed() {
        backPressCount++;
        if (backPressCount == 2) {
            super.onBackPressed();
        }
        if (backPressCount == 1) {
            Toast.makeText(this, getString(R.string.backInfo), Toast.LENGTH_SHORT).show();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressCount = 0;
            }
        }, 1500);
    }
}
