/*
 * Base activity that gets a photo from the camera or the gallery. It asks for storage permission
 * first and replays the chosen source once permission is granted. The camera writes into a file
 * created up front, whose path is kept in photoPath and saved across recreation; a gallery result
 * arrives as a content URI and is copied into a temporary file. Either way the image is decoded
 * through the ImageUrls helpers within maxWidth and maxHeight, optionally written back, and handed
 * to the onImageReady hook for subclasses.
 */
package com.belbelia.android.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.belbelia.android.util.ImageUrls;

import fr.vauban.belbelia.android.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PhotoPickerActivity extends BaseActivity
{
    /**
     * Temporary copy of an image read from a URI; onDestroy deletes it.
     */
    private File photoFile;
    private Uri photoUri;
    /**
     * Stored with a "file:" prefix when the camera file is made; the prefix is stripped before
     * decoding.
     */
    private String photoPath;

    /**
     * Source to reopen after the permission answer: 0 is camera, 1 is gallery, -1 is none chosen
     * yet.
     */
    private int pendingAction = -1;
    private int maxWidth = 1024;
    private int maxHeight = 1024;
    /**
     * When true, the processed image overwrites the file it was read from.
     */
    private boolean saveResized = true;

    private void openCamera() {
        // Storage permission comes first; without it the action is remembered and retried from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            pendingAction = 0;
            requestStoragePermission();
        } else {
            Intent photoPickerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no installed app can handle image capture, and
            // then nothing happens.
            if (photoPickerIntent.resolveActivity(getPackageManager()) != null) {
                File imageFile = null;
                try {
                    imageFile = ImageUrls.createImageFile(this);
                    photoPath = "file:" + imageFile.getAbsolutePath();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    showToast(getString(R.string.error));
                }

                // A failed file creation leaves imageFile null, so the camera is not launched
                // after the error toast.
                if (imageFile != null) {
                    // getUriForFile gives the camera a content URI under the package name plus
                    // ".fileprovider", which needs a provider declared with that authority;
                    // request code 100 marks a camera result.
                    photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile));
                    startActivityForResult(photoPickerIntent, 100);
                }
            }
        }
    }

    private void openGallery() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            pendingAction = 1;
            requestStoragePermission();
        } else {
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 101 marks a gallery result, whose intent data holds the picked URI.
            startActivityForResult(photoPickerIntent, 101);
        }
    }

    public void onImageReady(File file, Bitmap bitmap) {
    }

    public void showPhotoSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        CharSequence[] items = new CharSequence[] { getString(R.string.take_a_photo), getString(R.string.choose_photo_from_gallery) };
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Indexes follow the item order: 0 is camera, 1 is gallery.
                switch (which) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        openGallery();
                        break;
                }
            }
        });

        builder.show();
    }

    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult with code 110.
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 110);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent photoPickerIntent)
    {
        // Cancelled results and other request codes are ignored.
        if (resultCode == RESULT_OK && (requestCode == 101 || requestCode == 100))
        {
            boolean incomingUriNotNeeded;
            // With no intent, or one whose action is image capture, photoUri is used; otherwise
            // the intent's data is used, which is how a gallery pick returns its image.
            if (photoPickerIntent == null) {
                incomingUriNotNeeded = true;
            } else {
                String action = photoPickerIntent.getAction();
                incomingUriNotNeeded = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
            }

            Uri incomingUri;
            if (incomingUriNotNeeded) {
                incomingUri = photoUri;
            } else {
                incomingUri = photoPickerIntent == null ? null : photoPickerIntent.getData();
            }

            // A URI is read through the content resolver and copied into a new temp file before
            // decoding, so the helpers always work on a file path.
            if (incomingUri != null) {
                try {
                    InputStream selectedStream = getContentResolver().openInputStream(incomingUri);
                    photoFile = ImageUrls.createTempImageFile(this);
                    ImageUrls.copyStreamToFile(selectedStream, photoFile);
                    Bitmap scaledBitmap = ImageUrls.decodeScaledBitmap(photoFile.getPath(), maxWidth, maxHeight);
                    Bitmap rotateBitmap = ImageUrls.rotateBitmap(photoFile.getPath(), scaledBitmap, true);
                    if (saveResized) {
                        ImageUrls.saveBitmap(photoFile.getPath(), rotateBitmap, maxWidth, maxHeight);
                    }

                    onImageReady(photoFile, rotateBitmap);
                } catch (Exception e) {
                    // Any failure in opening, copying or decoding ends here: the stack trace is
                    // printed, an error toast is shown and onImageReady is not called.
                    e.printStackTrace();
                    showToast(getString(R.string.error));
                }
            } else if (photoPath != null) {
                // Without a URI the camera file is used: "file:" is removed, e.g.
                // "file:/dir/img.jpg" becomes "/dir/img.jpg", and the path goes through the same
                // decode and save steps.
                photoPath = photoPath.replace("file:", "");
                Bitmap finalBitmap = ImageUrls.decodeScaledBitmap(photoPath, maxWidth, maxHeight);
                Bitmap rotateBitmap = ImageUrls.rotateBitmap(photoPath, finalBitmap, true);
                if (saveResized) {
                    ImageUrls.saveBitmap(photoPath, rotateBitmap, maxWidth, maxHeight);
                }

                // Here the hook receives the camera file itself, not a temp copy, so onDestroy
                // does not delete it.
                onImageReady(new File(photoPath), rotateBitmap);
                ImageUrls.handleCapturedImage(this, photoPath);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app may outlive this process; the path it writes to comes back with the state.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the path, whether still prefixed or already stripped, so onCreate can restore it.
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (photoFile != null) {
            // Only the temp copy made from a URI result is deleted.
            photoFile.delete();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 110: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Re-runs the remembered source; pendingAction keeps its value afterwards.
                    switch (pendingAction) {
                        case 0:
                            openCamera();
                            break;
                        case 1:
                            openGallery();
                            break;
                    }
                } else {
                    // A denial or a cancelled request shows the error toast and leaves the action
                    // pending.
                    showToast(getString(R.string.error));
                }
                return;
            }
        }
    }
}
