/*
 * Drives MainActivity under Robolectric through its buttons and pushes fake activity results back
 * into it, checking the intents it starts and the toasts it shows. Each test gets a fresh, fully
 * set-up activity from start, built after the FileProvider cache is cleared. Request codes tie the
 * flow together: 1 is the gallery pick, 2 the editor and 3 the camera. pickFromGallery and
 * assertEditorOpensOn chain a pick result into the editor check, and the returned editor intent
 * lets a test feed the editor's own result back. Permissions are granted on the application
 * shadow, so a click before any grant takes the refusal path.
 */
package com.obvotor.hooyee.imageedit.main;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.adobe.creativesdk.aviary.StandInEditorActivity;
import com.obvotor.hooyee.imageedit.MainApplication;
import com.obvotor.hooyee.imageedit.share.ShareActivity;
import com.obvotor.hooyee.prank.photoedit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() throws Exception {
        // FileProvider keeps the roots that it first finds in a static cache, but every test has
        // its own files folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // setup() runs create, start, postCreate, resume and visible, so the fragment's views
        // exist and the launch-time permission request has already been made when a test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadow = shadowOf(activity);
    }

    private void click(int id) {
        // A wrong id gives a NullPointerException here rather than an assertion failure.
        activity.findViewById(id).performClick();
    }

    private void grant(String... permissions) {
        // Grants add up across calls, and nothing in these tests revokes them, so a later grant
        // only widens what the activity sees.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    /**
     * Checks a refused click: the camera error toast, which is expected even for the gallery
     * button, then the exact permissions asked for in order, then the permission dialog that
     * Robolectric records as started.
     */
    private void assertRequested(String... permissions) {
        assertEquals(activity.getString(R.string.error_camera), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(permissions, shadow.getLastRequestedPermission().requestedPermissions);
        // getNextStartedActivity removes the intent it returns, so this call also consumes the
        // recorded permission dialog.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
    }

    /** Picks an image from the gallery and returns the editor's intent, which must be request 2. */
    private Intent pickFromGallery(Uri picked) {
        grant(WRITE_EXTERNAL_STORAGE);
        click(R.id.openGalleryButton);
        IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(1, pick.requestCode);
        // Delivered synchronously through onActivityResult as request 1 with the picked Uri as
        // data; the activity must answer by launching the editor, which the next call checks.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return assertEditorOpensOn(picked);
    }

    private Intent assertEditorOpensOn(Uri image) {
        // Pops the next launch made for a result, so each call checks exactly one editor start.
        IntentForResult editor = shadow.getNextStartedActivityForResult();
        // AdobeImageIntent.Builder targets StandInEditorActivity, so the component class
        // identifies the editor launch.
        assertEquals(StandInEditorActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(image, editor.intent.getData());
        assertEquals(2, editor.requestCode);
        // Returned so a test can build the editor from this same intent and later pass it to
        // receiveResult as request 2.
        return editor.intent;
    }

    @Test
    public void startShowsTheButtonsAndRequestsPermissions() {
        // isShown in the loop below also needs every ancestor visible and attached, which setup
        // provides.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof MainFragment);
        for (int id : new int[]{R.id.bt_camera, R.id.openGalleryButton, R.id.bt_share, R.id.bt_rate}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // The launch itself, before any click, asks for all three permissions at once under
        // request code 1.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(1, request.requestCode);
        // Walking the controller through pause, stop and destroy checks that teardown raises
        // nothing once the permission request is pending.
        controller.pause().stop().destroy();
    }

    @Test
    public void shareAppSendsDescriptionLinkAndPackage() {
        click(R.id.bt_share);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share App using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Description, link resource and package name are joined with no separator between them.
        assertEquals(activity.getString(R.string.app_description) + activity.getString(R.string.link)
                + "com.obvotor.hooyee.prank.photoedit", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void galleryNeedsStoragePermissionThenPicksIntoTheEditor() {
        // With nothing granted, the gallery asks only for storage; pickFromGallery then grants it
        // and clicks again, so one button is tested both ways.
        click(R.id.openGalleryButton);
        assertRequested(WRITE_EXTERNAL_STORAGE);
        pickFromGallery(Uri.parse("content://media/external/images/media/7"));
    }

    @Test
    public void cameraNeedsBothPermissionsAndACameraApp() {
        // Camera alone is not enough: the click asks again for both permissions, listing camera
        // even though it is already granted.
        grant(CAMERA);
        click(R.id.bt_camera);
        assertRequested(CAMERA, WRITE_EXTERNAL_STORAGE);

        grant(WRITE_EXTERNAL_STORAGE);
        // Cleared so the null below proves the second click started nothing: both permissions are
        // granted, but no app resolves ACTION_IMAGE_CAPTURE yet.
        shadow.clearNextStartedActivities();
        click(R.id.bt_camera);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void cameraPhotoOpensTheEditorInEitherResultForm() {
        grant(CAMERA, WRITE_EXTERNAL_STORAGE);
        // A fake camera registered for ACTION_IMAGE_CAPTURE lets the activity find a handler,
        // which the previous test shows it requires.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        click(R.id.bt_camera);
        IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(3, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri must come from the app's FileProvider authority and also be stored in
        // MainApplication.cameraImageUri, because the results below may carry no data.
        assertEquals("com.hooyee.android.fileprovider", output.getAuthority());
        assertEquals(output, MainApplication.cameraImageUri);

        // receiveResult finds the request code from the intent it was started with, so reusing
        // capture.intent delivers each of these results as request 3.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEditorOpensOn(output);
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEditorOpensOn(output);
        // The full photo at the output location is edited, not the thumbnail.
        Intent thumbnail = new Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, thumbnail);
        assertEditorOpensOn(output);

        // With the output location lost, the thumbnail goes into the media store.
        MainApplication.cameraImageUri = null;
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, thumbnail);
        // Only the prefix is checked, because the media store assigns the inserted row's id.
        Uri inserted = shadow.getNextStartedActivityForResult().intent.getData();
        assertTrue(inserted.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void editedImageOpensTheShareScreen() throws Exception {
        Uri picked = Uri.parse("content://media/external/images/media/8");
        byte[] image = {1, 2, 3};
        // The registered bytes are what StandInEditorActivity reads; it is one
        // ByteArrayInputStream, so it can be read only once.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        Intent editorIntent = pickFromGallery(picked);
        // Robolectric only records started activities, so the editor is built by hand from the
        // recorded intent, and create() runs its copy and finish.
        ShadowActivity editor = shadowOf(Robolectric.buildActivity(StandInEditorActivity.class, editorIntent).create().get());

        assertEquals(Activity.RESULT_OK, editor.getResultCode());
        // Fed back as request 2, the editor's result must start ShareActivity with the copy's Uri
        // under "key".
        shadow.receiveResult(editorIntent, Activity.RESULT_OK, editor.getResultIntent());
        Intent share = shadow.getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Uri copy = share.getParcelableExtra("key");
        // Reading the copy through the content resolver shows the FileProvider Uri resolves
        // against this test's files folder; three bytes then -1 proves the copy is exact.
        try (InputStream in = activity.getContentResolver().openInputStream(copy)) {
            assertArrayEquals(image, new byte[]{(byte) in.read(), (byte) in.read(), (byte) in.read()});
            assertEquals(-1, in.read());
        }
    }

    @Test
    public void rateOpensTheStorePinnedOnlyWhenInstalled() {
        click(R.id.bt_rate);
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=com.obvotor.hooyee.prank.photoedit"), view.getData());
        // The flags must be exactly NEW_TASK, and with no store installed the intent names no
        // package, so any app may handle the market Uri.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, view.getFlags());
        assertNull(view.getPackage());

        // Once a package named by app_store is installed, the same click pins the intent to it.
        PackageInfo store = new PackageInfo();
        store.packageName = activity.getString(R.string.app_store);
        shadowOf(activity.getPackageManager()).installPackage(store);
        click(R.id.bt_rate);
        assertEquals(store.packageName, shadow.getNextStartedActivity().getPackage());
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsExits() {
        // The first press only toasts; idling the main looper for exactly 1500 ms must end the
        // window, so the next press toasts again instead of exiting.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.backInfo), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        // Reset so the check below sees a new toast rather than the earlier one.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.backInfo), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press inside the window finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
