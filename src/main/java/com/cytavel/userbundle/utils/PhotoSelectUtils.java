/*
 * Starts one chooser offering gallery apps and the camera, and returns the file Uri a camera photo
 * will be written to.
 */
package com.cytavel.userbundle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Lets the user take a photo or pick one from the gallery.
 */
public class PhotoSelectUtils {

    /**
     * Opens a chooser of the gallery and the camera from the activity, for a result with the
     * request code. A photo taken with the camera is written to the returned file Uri (the camera
     * may answer without data); a picked one comes back as the result's data.
     */
    public static Uri selectPhoto(Context context, int requestCode) {
        // A timestamped name in the external cache, or the internal cache when there is none,
        // keeps each call's photo file separate.
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                : context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Uri cameraUri = Uri.fromFile(file);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The camera goes in as an initial intent so it sits beside the gallery apps in the same
        // chooser; context must be an Activity, as it is cast to one to start it.
        Intent chooser = Intent.createChooser(gallery, null)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        ((Activity) context).startActivityForResult(chooser, requestCode);
        return cameraUri;
    }
}
