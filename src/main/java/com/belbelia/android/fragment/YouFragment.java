/*
 * Profile screen: editable contact fields for the current user, a list for switching between
 * stored projects, and a disconnect button. onCreateView fills the fields and then attaches one
 * shared TextWatcher that reveals a Save menu item, which onCreateOptionsMenu creates hidden.
 * Saving sends the fields to the server and stores the returned User in Realm. Switching projects
 * and logging out both wipe cached data and then restart an activity with a cleared task.
 */
package com.belbelia.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.belbelia.android.activity.HomeActivity;
import com.belbelia.android.activity.OnboardingActivity;
import com.belbelia.android.api.ApiClient;
import com.belbelia.android.binding.FragmentYouBinding;
import com.belbelia.android.binding.YouProjectBinding;
import com.belbelia.android.model.realm.v2.Conversation;
import com.belbelia.android.model.realm.v2.Document;
import com.belbelia.android.model.realm.v2.Message;
import com.belbelia.android.model.realm.v2.Person;
import com.belbelia.android.model.realm.v2.Picture;
import com.belbelia.android.model.realm.v2.Project;
import com.belbelia.android.model.realm.v2.ProjectReferent;
import com.belbelia.android.model.realm.v2.Publication;
import com.belbelia.android.model.realm.v2.RealmInteger;
import com.belbelia.android.model.realm.v2.Service;
import com.belbelia.android.model.realm.v2.User;
import com.belbelia.android.model.retrofit.v2.ServerUser;
import com.belbelia.android.ui.BaseFragment;
import com.belbelia.android.util.AppPreferences;

import fr.vauban.belbelia.android.R;

import io.realm.Realm;
import io.realm.RealmResults;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YouFragment extends BaseFragment {

    private FragmentYouBinding binding;
    private HomeActivity activity;
    /**
     * Records a trackScreen call made before the fragment was added, so onCreateView can replay
     * it.
     */
    private boolean pendingShow = false;
    /**
     * Null until onCreateOptionsMenu creates it, and never created when
     * activity.shouldHandleFragment(this) is false.
     */
    private MenuItem saveItem;

    //Controllers....

    public static YouFragment newInstance() {
        YouFragment youFragment = new YouFragment();
        youFragment.setArguments(new Bundle());
        return youFragment;
    }

    //Data....

    private void initViews() {
        activity = (HomeActivity) getActivity();

        activity.setSupportActionBar(binding.toolbar);
        activity.setTitle(R.string.youvc_title);
        setHasOptionsMenu(true);

        // Runs before the watcher is attached, so putting the stored values into the fields does
        // not reveal the Save item.
        fillFields();

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Enable save
                if (saveItem != null) {
                    saveItem.setVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        binding.addressField.addTextChangedListener(watcher);
        binding.address2Field.addTextChangedListener(watcher);
        binding.zipField.addTextChangedListener(watcher);
        binding.cityField.addTextChangedListener(watcher);
        binding.mobileField.addTextChangedListener(watcher);
        binding.emailField.addTextChangedListener(watcher);

        binding.disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDisconnect();
            }
        });
    }

    private void fillFields() {
        binding.addressField.setText(getCurrentUser().getAddress());
        binding.address2Field.setText(getCurrentUser().getAddress2());
        binding.zipField.setText(getCurrentUser().getPostCode());
        binding.cityField.setText(getCurrentUser().getCity());
        binding.mobileField.setText(getCurrentUser().getCellphone());
        binding.emailField.setText(getCurrentUser().getEmail());
    }

    private void renderProjects() {
        //Render the projects list
        RealmResults<Project> projects = realm.where(Project.class).findAll();

        // With zero or one project there is nothing to switch to, so the section is hidden.
        if (projects.size() <= 1) {
            binding.projectsTitle.setVisibility(View.GONE);
            binding.projectsLayout.setVisibility(View.GONE);
        } else {
            binding.projectsTitle.setVisibility(View.VISIBLE);
            binding.projectsLayout.setVisibility(View.VISIBLE);

            // Clears rows left from an earlier render so the projects are not listed twice.
            binding.projectsLayout.removeAllViews();

            for (int i = 0; i < projects.size(); i++) {
                Project project = projects.get(i);

                YouProjectBinding projectBinding = YouProjectBinding.inflate(getLayoutInflater(), null, false);
                projectBinding.projectName.setText(project.getName());
                // Shows the selection mark only on the row whose id equals the current project's
                // id.
                projectBinding.projectSelected.setVisibility(project.getId() == getCurrentProject().getId() ? View.VISIBLE : View.GONE);
                projectBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchProject(project);
                    }
                });
                binding.projectsLayout.addView(projectBinding.getRoot());

                // Separators go only between rows: 3 projects give 2 separators, each as tall as
                // the you_project_margin dimension.
                if (i < projects.size() - 1) {
                    View separator = new View(getActivity());
                    LinearLayout.LayoutParams sLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.you_project_margin));
                    binding.projectsLayout.addView(separator, sLParams);
                }
            }
        }
    }

    //Actions....

    private void confirmDisconnect() {
        android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());

        alertBuilder.setMessage(R.string.youvc_disconnectalert_message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                logout();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //Do nothing
            }
        });

        alertBuilder.show();
    }

    //Network

    private void logout() {
        //Remove all data
        realm.beginTransaction();
        // Clears every Realm object, then all preferences, before the onboarding screen starts
        // with the task cleared.
        realm.deleteAll();
        realm.commitTransaction();

        //Remove preferences
        preferences.edit().clear().apply();

        //Start auth view controller
        Intent intent = new Intent(activity, OnboardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void saveProfile() {
        // Hidden as soon as saving starts, the item returns only when a field is edited again,
        // even if the request fails.
        saveItem.setVisible(false);

        activity.showProgress(R.string.loading);

        ServerUser serverUser = new ServerUser(
                binding.addressField.getText().toString(),
                binding.address2Field.getText().toString(),
                binding.zipField.getText().toString(),
                binding.cityField.getText().toString(),
                binding.mobileField.getText().toString(),
                binding.emailField.getText().toString()
        );

        Callback<User> sendCallback = new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // Progress is hidden only while the fragment is still attached to its activity.
                if (isAdded() && getActivity() != null && !isDetached()) {
                    activity.hideProgress();
                }

                if (ApiClient.handleResponse(response, activity)) {
                    // Uses its own default Realm instance and closes it after the commit.
                    Realm realm = Realm.getDefaultInstance();

                    realm.beginTransaction();
                    // Writes the returned user over the stored one with the same primary key.
                    realm.copyToRealmOrUpdate(response.body());
                    realm.commitTransaction();
                    realm.close();

                    activity.showToast(getString(R.string.youvc_saved));
                } else {
                    activity.showToast(getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (isAdded() && getActivity() != null && !isDetached()) {
                    activity.hideProgress();
                    activity.showToast(getString(R.string.error));
                }

                t.printStackTrace();
            }
        };

        ApiClient.getService(activity, true).updateUser(getCurrentUser().getId(), serverUser).enqueue(sendCallback);
    }

    private void switchProject(Project project) {
        // Stores the new default project id and removes cache keys, among them "sp_project_events"
        // that ProjectFragment passes to ApiClient.isStale.
        AppPreferences.getPreferences(getActivity()).edit()
                .putInt("sp_default_project", project.getId())
                .remove("sp_project_events")
                .remove("sp_pratical_documents")
                .remove("sp_pratical_services")
                .remove("sp_pratical_tips")
                .apply();

        //Remove Realm data
        realm.beginTransaction();
        // Deletes the cached classes listed here; Project and User objects are kept, so the list
        // of projects and the login survive the switch.
        realm.delete(Conversation.class);
        realm.delete(Document.class);
        realm.delete(Message.class);
        realm.delete(Person.class);
        realm.delete(Picture.class);
        realm.delete(ProjectReferent.class);
        realm.delete(Publication.class);
        realm.delete(RealmInteger.class);
        realm.delete(Service.class);
        realm.commitTransaction();

        // Restarting HomeActivity with the task cleared rebuilds its screens for the newly chosen
        // project.
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    //Lifecycle....

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_you, container, false);

        //Guard
        if (getCurrentUser() == null || getCurrentProject() == null) {
            Log.e("BelbeLia", "No user or project...");
            return binding.getRoot();
        }

        initViews();
        renderProjects();

        if (pendingShow) {
            pendingShow = false;
            trackScreen();
        }

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The item is added only when the activity hands the menu to this fragment, so the other
        // tabs do not show Save.
        if (activity.shouldHandleFragment(this)) {
            saveItem = menu.add(R.string.save);
            saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            saveItem.setVisible(false);
            saveItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    saveProfile();
                    return true;
                }
            });
        }
    }

    @Override
    public String getScreenName() {
        return "/you";
    }

    @Override
    public void trackScreen() {
        super.trackScreen();

        // When not added yet, the fade-in is deferred through pendingShow and replayed at the end
        // of onCreateView().
        if (!isAdded() || activity == null) {
            pendingShow = true;
        } else {
            // Takes the toolbar back as the action bar and asks for the menu again, so the Save
            // item is rebuilt when this tab is shown.
            activity.setSupportActionBar(binding.toolbar);
            setHasOptionsMenu(true);

            Animation animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            binding.scrollContainer.startAnimation(animFadeIn);
        }
    }

    @Override
    public void onHidden() {
        // Fades the content out as the tab is hidden; it is faded back in by trackScreen.
        Animation animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        binding.scrollContainer.startAnimation(animFadeOut);
    }
}
