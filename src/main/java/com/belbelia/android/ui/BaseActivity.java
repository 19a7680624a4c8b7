/*
 * Base screen for the app's activities. On creation it tints the status bar, opens a Realm
 * instance, reads the shared preferences and the analytics tracker, then loads the current user
 * and project and listens for their changes. Each change is copied into the cached field before
 * the onUserChanged or onProjectChanged hook runs, so an overriding hook can read getCurrentUser
 * or getCurrentProject. Subclasses also get progress dialog, toast, keyboard, action bar and
 * background helpers. onPause hides the keyboard and any showing dialog, onResume reports the
 * screen name, and onDestroy drops the listeners before closing Realm.
 */
package com.belbelia.android.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belbelia.android.BelbeLiaApplication;
import com.belbelia.android.util.AppPreferences;
import com.belbelia.android.model.realm.v2.Project;
import com.belbelia.android.model.realm.v2.User;

import fr.vauban.belbelia.android.R;

import io.realm.Realm;
import io.realm.RealmChangeListener;

public class BaseActivity extends AppCompatActivity
{
    /**
     * Holds at most one dialog: showProgress replaces it, and hideProgress dismisses and clears
     * it.
     */
    private ProgressDialog progressDialog;
    private BelbeLiaApplication app;
    private Tracker tracker;

    private User currentUser;
    private Project currentProject;

    public SharedPreferences preferences;
    public Realm realm;
    /**
     * -1 means the color has not been computed yet; applyStatusBarColor fills it on first use and
     * reuses it after that.
     */
    private int statusBarColor = -1;

    /**
     * Keeps the cached user current and forwards each change to the subclass hook; the project
     * listener below does the same for the project.
     */
    private RealmChangeListener<User> userListener = new RealmChangeListener<User>() {
        @Override
        public void onChange(User user) {
            currentUser = user;
            onUserChanged(user);
        }
    };

    private RealmChangeListener<Project> projectListener = new RealmChangeListener<Project>() {
        @Override
        public void onChange(Project project) {
            currentProject = project;
            onProjectChanged(project);
        }
    };

    /**
     * Subclasses return a name to report; the empty default makes trackScreen send nothing.
     */
    public String getScreenName() {
        return "";
    }

    private void trackScreen(String screenName) {
        if (screenName.length() > 0) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public void onProjectChanged(Project project) {
    }

    public void onUserChanged(User user) {
    }

    /**
     * The default answer is true for every fragment; subclasses override it to decide per
     * fragment.
     */
    public boolean shouldHandleFragment(BaseFragment fragment) {
        return true;
    }

    public void onScreenNameChanged(String screenName) {
    }

    /**
     * Realm's findFirst returns null on an empty table, so a listener is attached only when a row
     * was found.
     */
    private void loadCurrentData() {
        currentUser = realm.where(User.class).findFirst();
        if (currentUser != null) {
            currentUser.addChangeListener(userListener);
        }

        // -1 marks that no default project is saved, and the first stored project is used instead;
        // a saved id with no matching row leaves currentProject null.
        int savedDefaultProjectId = AppPreferences.getPreferences(this).getInt("sp_default_project", -1);
        if (savedDefaultProjectId == -1) {
            currentProject = realm.where(Project.class).findFirst();
        } else {
            currentProject = realm.where(Project.class).equalTo("id", savedDefaultProjectId).findFirst();
        }

        if (currentProject != null) {
            currentProject.addChangeListener(projectListener);
        }
    }

    private void applyStatusBarColor() {
        // The system bar background flag and setStatusBarColor exist only from API 21, so older
        // devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Darkens color2 to 70% of its HSV brightness while keeping hue and saturation, e.g. a
            // value of 1.0 becomes 0.7.
            if (statusBarColor == -1) {
                float[] hsv = new float[3];
                Color.colorToHSV(ContextCompat.getColor(this, R.color.color2), hsv);
                hsv[2] *= 0.7f;
                statusBarColor = Color.HSVToColor(hsv);
            }
            window.setStatusBarColor(statusBarColor);
        }
    }

    /**
     * The previous dialog is dismissed first, so showProgress keeps only one on screen and
     * referenced; the new one is indeterminate, with an empty title and the given string resource
     * as its message.
     */
    public void showProgress(int stringMessage) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = ProgressDialog.show(this, "", getString(stringMessage), true);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void setupBackground(ImageView background) {
        // Tiling is on only when the string resource reads "true" in any letter case; any other
        // value leaves it off.
        String patternSetting = getString(R.string.OnboardingBackgroundImagePattern);
        boolean tile;
        try {
            tile = Boolean.parseBoolean(patternSetting);
        } catch (Exception e) {
            tile = false;
        }

        background.setBackgroundColor(ContextCompat.getColor(this, R.color.onboarding_background));

        String imageName = getString(R.string.OnboardingBackgroundImageName);
        // When tiling, the fixed pattern drawable is used; otherwise the drawable is looked up by
        // name, and getIdentifier gives 0 when no such drawable exists.
        int imageResource = tile ? R.drawable.pattern_onboarding : getResources().getIdentifier(imageName, "drawable", getPackageName());
        // A name containing "pattern" is tiled even when the setting is false, repeating that
        // named drawable in both directions; a 0 resource skips the image and leaves only the
        // background color.
        if (imageName.contains("pattern") || tile) {
            if (imageResource != 0) {
                Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), imageResource);
                BitmapDrawable tiledBackground = new BitmapDrawable(getResources(), imageBitmap);
                tiledBackground.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                background.setBackground(tiledBackground);
            }
        } else if (!imageName.isEmpty()) {
            background.setBackgroundResource(imageResource);
        }
    }

    public void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        applyStatusBarColor();

        // Realm and the preferences must be ready before loadCurrentData, which reads both.
        realm = Realm.getDefaultInstance();
        preferences = AppPreferences.getPreferences(this);

        // The cast requires the application class to be BelbeLiaApplication.
        app = (BelbeLiaApplication) getApplication();
        tracker = app.getTracker();

        loadCurrentData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Listeners come off before the Realm instance closes, because closing it makes the cached
        // user and project unusable.
        if (currentUser != null) {
            currentUser.removeAllChangeListeners();
        }

        if (currentProject != null) {
            currentProject.removeAllChangeListeners();
        }

        if (!realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        hideKeyboard();

        // This only dismisses the dialog; the field keeps it until hideProgress or the next
        // showProgress clears it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the screen counts as another view.
        trackScreen(getScreenName());
    }

    public void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public Project getCurrentProject() {
        return currentProject;
    }
}
