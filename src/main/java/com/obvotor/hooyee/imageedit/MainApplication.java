/*
 * Holds one static field that the camera launch and its later result both read.
 */
package com.obvotor.hooyee.imageedit;

import android.app.Application;
import android.net.Uri;

public class MainApplication extends Application {

    /**
     * Where the camera was asked to write its photo, kept for request 3's result, which may carry
     * no data.
     */
    public static Uri cameraImageUri;
}
