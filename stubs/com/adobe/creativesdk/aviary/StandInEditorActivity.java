package com.adobe.creativesdk.aviary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.obvotor.hooyee.imageedit.util.TempFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the image editor SDK's editor screen, which no registry here serves. It applies no
 * edit: it copies the image at the intent's data into a new file of the app's and returns RESULT_OK
 * with the copy's Uri under "extra-output-uri", or RESULT_CANCELED when the copy fails.
 */
public class StandInEditorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            File copy = TempFiles.createImageFile(this);
            try (InputStream in = getContentResolver().openInputStream(getIntent().getData());
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("extra-output-uri",
                    FileProvider.getUriForFile(this, "com.hooyee.android.fileprovider", copy)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        // This finishes inside onCreate without showing anything, unlike the SDK's editor screen,
        // which stays open for the user to edit.
        finish();
    }
}
