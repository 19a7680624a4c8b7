/*
 * Chains screens by hand. Each Robolectric buildActivity().setup() creates one activity, then the
 * main looper runs for two seconds. Any intent the application recorded as started becomes the
 * next activity, until none is left. The last activity's decor view is then drawn into a bitmap
 * and written out.
 */
package com.belbelia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the API stand-in, lets Robolectric create the Application
 * from the manifest, launches the manifest's launcher activity, follows the screens it opens, and
 * saves a PNG screenshot of the one shown (target/screenshot.png, or -Dscreenshot=path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRunner.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        AppRunner.settle(2000);
        // getNextStartedActivity removes the intent it returns, so each started screen is built
        // once; the loop ends after the first two-second settle in which nothing new was started.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; AppRunner.settle(2000)) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }

        View screen = activity.getWindow().getDecorView();
        // Size comes from the laid-out decor view; NATIVE graphics mode lets draw put real pixels
        // into this ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getSimpleName() + "; screenshot: " + file.getAbsolutePath());
    }
}
