/*
 * Builds the intent for picking an image, and writes a bitmap as a JPEG. The save tries three
 * folders in turn: Pictures/YFace in public storage when asked, then the app's external pictures
 * folder, then a Pictures folder under the app's internal files. Each file gets a millisecond
 * timestamp name, with a counter added when that name is taken. Only files in the public folder
 * are handed to the media scanner.
 */
package ixdalin.yface.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ixdalin.yface.YFaceApp;

/**
 * Picking and saving pictures.
 */
public class CaptureUtil {

    private static final String GALLERY_FOLDER_NAME = "YFace";
    private static final int JPEG_QUALITY = 90;

    /**
     * @return a chooser over the apps that can pick an image; the picked image's uri comes back as
     * the result's data
     */
    public static Intent getPickImageChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // A null title lets the system show its default chooser title.
        return Intent.createChooser(intent, null);
    }

    /**
     * Writes the bitmap as a JPEG file.
     *
     * @param bitmap the picture
     * @param showInGallery true: into the public Pictures folder, announced to the media scanner so
     *                      the user's gallery shows it; false: into the app's own pictures folder
     * @return the written file
     * @throws IOException if the file cannot be written
     */
    public static File saveBitmapInGallery(Bitmap bitmap, boolean showInGallery) throws IOException {
        Context context = YFaceApp.getGlobalContext();

        File folder = null;
        if (showInGallery) {
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), GALLERY_FOLDER_NAME);
            // If the public folder is missing and cannot be made, the file goes to the app's own
            // folders instead of failing.
            if (!folder.isDirectory() && !folder.mkdirs()) {
                folder = null;
            }
        }
        if (folder == null) {
            // getExternalFilesDir returns null when external storage is not available, which leads
            // to the internal fallback below.
            folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (folder == null) {
            folder = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot make the folder " + folder);
        }

        // Locale.US keeps the digits ASCII whatever the device language is.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(folder, "IMG_" + timeStamp + ".jpg");
        // Example: if IMG_<stamp>.jpg exists, IMG_<stamp>_1.jpg is tried, then _2, and so on until
        // a free name is found.
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, "IMG_" + timeStamp + "_" + i + ".jpg");
        }
        // try-with-resources closes the stream even when compress fails; a failed compress can
        // leave a partial file behind.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream)) {
                throw new IOException("Cannot write the JPEG " + file);
            }
        }

        if (showInGallery) {
            // Without the scan the gallery would not list the new file until the next media scan;
            // no callback is wanted.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
        }

        return file;
    }
}
