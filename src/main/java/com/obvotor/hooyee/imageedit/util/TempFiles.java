/*
 * Gives callers a fresh, uniquely named empty JPEG file in app-specific external storage.
 */
package com.obvotor.hooyee.imageedit.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class TempFiles {

    /**
     * Creates a new empty image file in the app's external Pictures folder, which the app's
     * FileProvider shares.
     */
    public static File createImageFile(Context context) throws IOException {
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds random characters after the prefix, so two calls in one millisecond
        // still get distinct names.
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", storageDir);
    }
}
