/*
 * Fragment counterpart of the base activity. onCreate opens its own Realm instance, reads the
 * preferences and the analytics tracker through the host activity, and loads the current user and
 * project with change listeners that update the cached fields and then call the overridable hooks.
 * Screen tracking is explicit here: trackScreen reports the screen and sets the shown flag, and
 * onHidden clears it. onDestroy removes the listeners and closes Realm, and onDetach clears the
 * child fragment manager by reflection.
 */
package com.belbelia.android.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belbelia.android.BelbeLiaApplication;
import com.belbelia.android.util.AppPreferences;
import com.belbelia.android.model.realm.v2.Project;
import com.belbelia.android.model.realm.v2.User;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment
{
    private BelbeLiaApplication app;
    private Tracker tracker;

    private User currentUser;
    private Project currentProject;

    public SharedPreferences preferences;
    public Realm realm;
    /**
     * Set by trackScreen and cleared by onHidden.
     */
    private boolean shown = false;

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
     * Loads the first user, then the project with the saved default id, or the first project when
     * -1 is stored; listeners go only on rows that were found.
     */
    private void loadCurrentData() {
        currentUser = realm.where(User.class).findFirst();
        if (currentUser != null) {
            currentUser.addChangeListener(userListener);
        }

        int savedDefaultProjectId = AppPreferences.getPreferences(getActivity()).getInt("sp_default_project", -1);
        if (savedDefaultProjectId == -1) {
            currentProject = realm.where(Project.class).findFirst();
        } else {
            currentProject = realm.where(Project.class).equalTo("id", savedDefaultProjectId).findFirst();
        }

        if (currentProject != null) {
            currentProject.addChangeListener(projectListener);
        }
    }

    public String getScreenName() {
        return "";
    }

    private void sendScreenView(String screenName) {
        // Also checks for a null tracker, which is the case before onCreate has run.
        if (tracker != null && screenName.length() > 0) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * No lifecycle method here calls this, so a screen view is reported only when a caller invokes
     * it.
     */
    public void trackScreen() {
        sendScreenView(getScreenName());
        shown = true;
    }

    public void onHidden() {
        shown = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        realm = Realm.getDefaultInstance();
        // The fragment is attached by onCreate, so getActivity gives the host from which the
        // preferences and the application are read.
        preferences = AppPreferences.getPreferences(getActivity());

        app = (BelbeLiaApplication) getActivity().getApplication();
        tracker = app.getTracker();

        loadCurrentData();
    }

    public void onProjectChanged(Project project) {
    }

    public void onUserChanged(User user) {
    }

    /**
     * Empty hooks for subclasses to override.
     */
    public void onTabReselected() {
    }

    public void applyPendingLink() {
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the private child fragment manager field so it is not reused after detaching
        try {
            final Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // Any failed reflective step, such as a missing field, is swallowed so that detaching
            // still completes.
            childFragmentManager.set(this, null);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Listeners are removed before close, because the cached objects become unusable once this
        // Realm instance closes.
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

    public User getCurrentUser() {
        return currentUser;
    }

    public Project getCurrentProject() {
        return currentProject;
    }
}
