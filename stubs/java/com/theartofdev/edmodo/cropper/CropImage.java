// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper), written for this app: starts the crop screen and reads its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The crop screen ({@link CropImageActivity}) returns RESULT_OK with the file:// Uri of the
 * cropped image, {@link #CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE} with the error, or
 * RESULT_CANCELED with no data when the user backs out.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_FIX_ASPECT_RATIO = "CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO";
    static final String EXTRA_PADDING_RATIO = "CROP_IMAGE_EXTRA_PADDING_RATIO";
    static final String EXTRA_OUTPUT_FORMAT = "CROP_IMAGE_EXTRA_OUTPUT_FORMAT";
    static final String EXTRA_OUTPUT_QUALITY = "CROP_IMAGE_EXTRA_OUTPUT_QUALITY";
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The result carried by the crop screen's data Intent, or null when there is none (cancel).
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null)
            return null;
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(EXTRA_RESULT_ERROR));
    }

    public static final class ActivityBuilder {

        private final Uri source;
        private boolean fixAspectRatio = false;
        /**
         * Starts at 0, where Android-Image-Cropper starts at 0.1.
         */
        private float initialCropWindowPaddingRatio = 0f;
        private Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
        private int outputCompressQuality = 90;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * Has no effect here: the stand-in crop window cannot be moved, so it draws no guidelines.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /**
         * Has no effect here: the stand-in crop window cannot be moved, so there is nothing to zoom to.
         */
        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            return this;
        }

        /**
         * Has no effect here: the stand-in crop window cannot be resized.
         */
        public ActivityBuilder setMinCropWindowSize(int minCropWindowWidth, int minCropWindowHeight) {
            return this;
        }

        /**
         * True keeps the crop square (1:1), centred on the image.
         */
        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        /**
         * The share of the image's width and height left out on each side of the crop, 0 to 0.5.
         */
        public ActivityBuilder setInitialCropWindowPaddingRatio(float initialCropWindowPaddingRatio) {
            // Takes any value, where Android-Image-Cropper throws IllegalArgumentException on
            // start for values below 0 or from 0.5; CropImageView here clamps them instead.
            this.initialCropWindowPaddingRatio = initialCropWindowPaddingRatio;
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat outputCompressFormat) {
            this.outputCompressFormat = outputCompressFormat;
            return this;
        }

        public ActivityBuilder setOutputCompressQuality(int outputCompressQuality) {
            this.outputCompressQuality = outputCompressQuality;
            return this;
        }

        /**
         * Opens the crop screen; its result arrives in the activity's onActivityResult with
         * {@link #CROP_IMAGE_ACTIVITY_REQUEST_CODE}.
         */
        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        private Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
            intent.putExtra(EXTRA_PADDING_RATIO, initialCropWindowPaddingRatio);
            intent.putExtra(EXTRA_OUTPUT_FORMAT, outputCompressFormat.name());
            intent.putExtra(EXTRA_OUTPUT_QUALITY, outputCompressQuality);
            return intent;
        }
    }

    public static final class ActivityResult {

        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /**
         * The file:// Uri of the cropped image, or null on error.
         */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
