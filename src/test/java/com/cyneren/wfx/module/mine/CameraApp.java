package com.cyneren.wfx.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyneren.wfx.R;

import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The device's camera app, which the host opens: it takes a photo where the app asks and hands it back. */
public class CameraApp {

    /** On a screen showing the app's photo panel, taps "拍照" and hands back a photo as the camera app would. */
    public static void takePhoto(Activity screen) throws Exception {
        screen.findViewById(R.id.layout_take_picture).performClick();
        // The panel must start the capture intent first. The matching for-result request then
        // gives the file the app wants written.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen.getApplication()).getNextStartedActivity().getAction());
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // As a real camera app does, the photo is written to the EXTRA_OUTPUT path. The app gets
        // no image data in the result.
        OutputStream out = new FileOutputStream(output.getPath());
        try {
            // A 40×30 JPEG at quality 90: a small but valid image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        // The result intent is empty, so the app must read the photo from its own output file.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    }
}
