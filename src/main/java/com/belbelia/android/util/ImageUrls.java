package com.belbelia.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;

import com.belbelia.android.api.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Media URLs built on the API base setting, and the file work behind picking a photo: temp files,
 * scaled decoding, EXIF rotation, saving and base64 encoding.
 */
public class ImageUrls {

    /** Variant 0 = host + path (the raw file); 1 avatar, 5 large, 6 thumbnail, 7 full (full_hd when hd), 8 document_thumbnail = host + "/media/cache/" + filter + path; host = ApiClient.baseUrl without its trailing "api/". */
    public static String buildUrl(int variant, String path) {
        return buildUrl(variant, path, false);
    }

    public static String buildUrl(int variant, String path, boolean hd) {
        if (path == null) {
            return null;
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }

        String host = ApiClient.baseUrl;
        if (host.endsWith("api/")) {
            host = host.substring(0, host.length() - "api/".length());
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }

        String filter;
        switch (variant) {
            case 0:
                return host + path;
            case 1:
                filter = "avatar";
                break;
            case 5:
                filter = "large";
                break;
            case 6:
                filter = "thumbnail";
                break;
            case 7:
                filter = "full";
                break;
            case 8:
                filter = "document_thumbnail";
                break;
            default:
                throw new IllegalArgumentException("Unknown image variant " + variant);
        }
        if (hd) {
            filter += "_hd";
        }
        return host + "/media/cache/" + filter + path;
    }

    /**
     * The file the camera writes its picture to, in the app's external pictures folder (a pictures
     * folder in the internal files when external storage is not available); the app's FileProvider
     * hands both out.
     */
    public static File createImageFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
    }

    /**
     * A not yet existing file in the cache folder, for a copy of a picked image.
     */
    public static File createTempImageFile(Context context) {
        return new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
    }

    public static void copyStreamToFile(InputStream input, File file) {
        try {
            OutputStream output = new FileOutputStream(file);
            try {
                copy(input, output);
            } finally {
                output.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not copy to " + file, e);
        }
    }

    /**
     * Decodes the image at path so that it fits in maxWidth x maxHeight, keeping its proportions.
     * Returns null when the file is not a decodable image.
     */
    public static Bitmap decodeScaledBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Power-of-two subsampling first, then an exact scale down to the bounds.
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return fit(bitmap, maxWidth, maxHeight);
    }

    /**
     * Turns the bitmap upright according to the EXIF orientation of the file at path. When
     * recycleSource is true and a rotated copy is made, the given bitmap is recycled.
     */
    public static Bitmap rotateBitmap(String path, Bitmap bitmap, boolean recycleSource) {
        if (bitmap == null) {
            return null;
        }

        int orientation;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }

        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (recycleSource && rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Writes the bitmap, scaled down to maxWidth x maxHeight if larger, as a JPEG to path. A failed
     * write is logged and leaves the file as it was.
     */
    public static void saveBitmap(String path, Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return;
        }

        Bitmap scaled = fit(bitmap, maxWidth, maxHeight);
        try {
            OutputStream output = new FileOutputStream(path);
            try {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, output);
            } finally {
                output.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a photo taken with the camera known to the media store, so galleries show it.
     */
    public static void handleCapturedImage(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[] { path }, new String[] { "image/jpeg" }, null);
    }

    /**
     * The file's content in base64, without line breaks.
     */
    public static String encodeFile(File file) {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            copy(new FileInputStream(file), output);
            return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new RuntimeException("Could not read " + file, e);
        }
    }

    /**
     * Copies the input to the output and closes the input.
     */
    private static void copy(InputStream input, OutputStream output) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } finally {
            input.close();
        }
    }

    private static Bitmap fit(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
