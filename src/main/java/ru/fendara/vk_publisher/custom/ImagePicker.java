package ru.fendara.vk_publisher.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Lets the user pick a photo from the gallery or take one with the camera, and reads the picked photo back.
 */
public class ImagePicker {

    /**
     * Request code for startActivityForResult. getPickedBitmap ignores results that carry any
     * other code.
     */
    public static final int PICK_IMAGE_REQUEST = 234;

    public static void openChooser(Activity activity, String title) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        Intent chooser = Intent.createChooser(gallery, title);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is offered only when some app can handle the capture intent.
        if (camera.resolveActivity(activity.getPackageManager()) != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        activity.startActivityForResult(chooser, PICK_IMAGE_REQUEST);
    }

    /**
     * @return the photo picked for {@link #openChooser}'s request, or null for any other result
     */
    public static Bitmap getPickedBitmap(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        if (data.getData() == null) {
            // the camera returns its photo in the extras
            Bundle extras = data.getExtras();
            // Null when the result carries neither a URI nor extras.
            return extras == null ? null : (Bitmap) extras.get("data");
        }
        try (InputStream stream = context.getContentResolver().openInputStream(data.getData())) {
            // decodeStream gives null for data it cannot decode. The stream is closed either way.
            return BitmapFactory.decodeStream(stream);
        } catch (IOException | SecurityException e) {
            Timber.e(e, "Can't read the picked image");
            return null;
        }
    }
}
