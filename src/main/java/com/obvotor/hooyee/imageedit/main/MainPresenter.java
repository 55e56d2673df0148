/*
 * Handles each click on the main screen: sharing an app link as text, picking from the gallery,
 * capturing with the camera and opening the store page. The gallery and camera actions first check
 * permissions; when one is missing they show a toast and request it instead of launching. Results
 * come back to the hosting activity by request code, 1 for gallery and 3 for camera, so the
 * context given to the constructor must be that Activity.
 */
package com.obvotor.hooyee.imageedit.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obvotor.hooyee.imageedit.MainApplication;
import com.obvotor.hooyee.imageedit.util.MarketUtils;
import com.obvotor.hooyee.imageedit.util.PermissionUtils;
import com.obvotor.hooyee.imageedit.util.TempFiles;
import com.obvotor.hooyee.prank.photoedit.R;

import java.io.File;
import java.io.IOException;

public class MainPresenter implements MainContract.ClickListener {
    private MainContract.View view;
    private Context context;

    /**
     * Registering here means the view must not wire its buttons before this constructor has run.
     */
    public MainPresenter(Context context, MainContract.View view) {
        this.context = context;
        this.view = view;
        view.setListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                // Description, link string and package name are joined with no separator, so the
                // package name lands right after the link text.
                shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_description) + context.getString(R.string.link) + context.getPackageName());
                context.startActivity(Intent.createChooser(shareIntent, "Share App using"));
                break;
            case R.id.openGalleryButton:
                // Only the storage permission is checked before picking, and the toast reuses the
                // camera error text.
                if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(context, context.getString(R.string.error_camera), Toast.LENGTH_SHORT).show();
                    PermissionUtils.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                } else {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ((Activity) context).startActivityForResult(galleryIntent, 1);
                }
                break;
            case R.id.bt_camera:
                if (PermissionUtils.hasPermission(context, Manifest.permission.CAMERA) &&
                        PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Skips launching when no app can take pictures, since startActivityForResult
                    // would otherwise throw ActivityNotFoundException.
                    if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
                        File file = null;
                        // An IOException leaves file null, so the capture is skipped with no
                        // message to the user.
                        try {
                            file = TempFiles.createImageFile(context);
                        } catch (IOException e) {
                            // Error occurred while creating the File
                        }
                        // Continue only if the File was successfully created
                        if (file != null) {
                            // The authority has to match a FileProvider declared for the app, or
                            // getUriForFile throws IllegalArgumentException.
                            Uri photoURI = FileProvider.getUriForFile(context,
                                    "com.hooyee.android.fileprovider",
                                    file);
                            // Kept in application-wide state because the camera may return no
                            // data; MainActivity reads it back for request code 3.
                            MainApplication.cameraImageUri = photoURI;
                            Log.i("TAG", "Uri = " + photoURI.toString());
                            Log.i("TAG", "filepath = " + file.toString());
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            ((Activity) context).startActivityForResult(cameraIntent, 3);
                        }
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.error_camera), Toast.LENGTH_SHORT).show();
                    PermissionUtils.requestPermissions(context, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
                break;
            case R.id.bt_rate:
                // Passes the bare package name, which openStore turns into a market details URL,
                // along with the store app to prefer.
                MarketUtils.openStore(context, context.getPackageName(), context.getString(R.string.app_store));
                break;
        }

    }
}
