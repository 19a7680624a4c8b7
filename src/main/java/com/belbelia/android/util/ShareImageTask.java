/*
 * Runs in two phases: doInBackground fetches only urls[0] on a worker thread and returns the saved
 * file or null, then onPostExecute on the main thread turns that result into either an error toast
 * or the share chooser. The activity is the one piece of state the two phases share.
 */
package com.belbelia.android.util;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;

import com.belbelia.android.ui.BaseActivity;

import fr.vauban.belbelia.android.R;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the image at the given URL into the cache (folder "shared_images") and offers it to
 * other apps through a share chooser. The file is handed out by the app's FileProvider, whose
 * authority is the package name + ".fileprovider".
 */
public class ShareImageTask extends AsyncTask<String, Void, File> {
    private final BaseActivity activity;

    public ShareImageTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected File doInBackground(String... urls) {
        try {
            // The last URL path segment names the file, with "image.jpg" when there is none, so
            // sharing the same name again overwrites the earlier copy.
            String name = Uri.parse(urls[0]).getLastPathSegment();
            File dir = new File(activity.getCacheDir(), "shared_images");
            dir.mkdirs();
            File file = new File(dir, name != null ? name : "image.jpg");

            // A blocking call is acceptable here because this runs off the main thread. A
            // non-successful status returns null before any copying starts.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(urls[0]).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    return null;
                }
                ImageUrls.copyStreamToFile(response.body().byteStream(), file);
            } finally {
                // Closing in finally releases the connection on every path, including the early
                // null return and a failed copy.
                response.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (activity.isFinishing()) {
            return;
        }
        if (file == null) {
            activity.showToast(activity.getString(R.string.error));
            return;
        }

        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this read grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
