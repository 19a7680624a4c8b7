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
    private boolean pendingShow = false;
    private MenuItem saveItem;

    //Controllers....

    public static YouFragment loadCurrentData() {
        YouFragment youFragment = new YouFragment();
        youFragment.g(new Bundle());
        return youFragment;
    }

    //Data....

    private void initViews() {
        activity = (HomeActivity) j();

        activity.a(binding.toolbar);
        activity.setTitle(R.string.youvc_title);
        d(true);

        fillFields();

        // Any edit in any of the six fields shows the save item; the text is not compared with the
        // stored values.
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
        RealmResults<Project> projects = realm.a(Project.class).a();

        // The project picker is shown only with two or more projects; with zero or one it is
        // hidden.
        if (projects.size() <= 1) {
            binding.projectsTitle.setVisibility(View.GONE);
            binding.projectsLayout.setVisibility(View.GONE);
        } else {
            binding.projectsTitle.setVisibility(View.VISIBLE);
            binding.projectsLayout.setVisibility(View.VISIBLE);

            // Cleared first so a repeat render does not add duplicate rows.
            binding.projectsLayout.removeAllViews();

            for (int i = 0; i < projects.size(); i++) {
                Project project = projects.a(i);

                YouProjectBinding projectBinding = YouProjectBinding.inflate(s(), null, false);
                projectBinding.projectName.setText(project.getName());
                // The check mark marks the current project, matched by id.
                projectBinding.projectSelected.setVisibility(project.getId() == getCurrentProject().getId() ? View.VISIBLE : View.GONE);
                projectBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchProject(project);
                    }
                });
                binding.projectsLayout.addView(projectBinding.d());

                // Separators go only between rows, e.g. 3 projects give 3 rows and 2 separators.
                if (i < projects.size() - 1) {
                    View separator = new View(j());
                    LinearLayout.LayoutParams sLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) k().getDimension(R.dimen.you_project_margin));
                    binding.projectsLayout.addView(separator, sLParams);
                }
            }
        }
    }

    //Actions....

    private void confirmDisconnect() {
        android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(j());

        alertBuilder.a(R.string.youvc_disconnectalert_message).a(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                logout();
            }
        }).b(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //Do nothing
            }
        });

        alertBuilder.c();
    }

    //Network

    private void logout() {
        //Remove all data
        realm.b();
        realm.l();
        realm.c();

        //Remove preferences
        preferences.edit().clear().apply();

        //Start auth view controller
        Intent intent = new Intent(activity, OnboardingActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the current task before
        // onboarding starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        a(intent);
    }

    private void saveProfile() {
        // Hidden until the next edit, so the same change cannot be sent twice from the menu.
        saveItem.setVisible(false);

        activity.setLoadingMessage(R.string.loading);
        activity.showLoading();

        ServerUser serverUser = new ServerUser(
                binding.addressField.getText().toString(),
                binding.address2Field.getText().toString(),
                binding.zipField.getText().toString(),
                binding.cityField.getText().toString(),
                binding.mobileField.getText().toString()
        );

        Callback<User> sendCallback = new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (o() && j() != null && !p()) {
                    activity.hideLoading();
                }

                if (ApiClient.handleResponse(response, activity)) {
                    // This callback opens its own instance and closes it right after the write.
                    Realm realm = Realm.n();

                    realm.b();
                    realm.b(response.body());
                    realm.c();
                    realm.close();

                    activity.showToast(a(R.string.youvc_saved));
                } else {
                    activity.showToast(a(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (o() && j() != null && !p()) {
                    activity.hideLoading();
                    activity.showToast(a(R.string.error));
                }

                t.printStackTrace();
            }
        };

        ApiClient.getService(activity, true).updateUser(getCurrentUser().getId(), serverUser).enqueue(sendCallback);
    }

    private void switchProject(Project project) {
        // Stores the new default project and drops the timestamps kept for the old project's
        // lists.
        AppPreferences.getPreferences(j()).edit()
                .putInt("sp_default_project", project.getId())
                .remove("sp_project_events")
                .remove("sp_pratical_documents")
                .remove("sp_pratical_services")
                .remove("sp_pratical_tips")
                .apply();

        //Remove Realm data
        realm.b();
        // Deletes only the per-project classes; User and Project are kept, so the project list
        // still renders after the switch.
        realm.b(Conversation.class);
        realm.b(Document.class);
        realm.b(Message.class);
        realm.b(Person.class);
        realm.b(Picture.class);
        realm.b(ProjectReferent.class);
        realm.b(Publication.class);
        realm.b(RealmInteger.class);
        realm.b(Service.class);
        realm.c();

        Intent intent = new Intent(j(), HomeActivity.class);
        // Restarts HomeActivity in a fresh task so no screen from the previous project remains.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        a(intent);
    }

    //Lifecycle....

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentYouBinding) android.a.e.a(inflater, R.layout.fragment_you, container, false);

        //Guard
        if (getCurrentUser() == null || getCurrentProject() == null) {
            Log.e("BelbeLia", "No user or project...");
            binding.d();
        }

        initViews();
        renderProjects();

        if (pendingShow == true) {
            pendingShow = false;
            trackScreen();
        }

        return binding.d();
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);

        // The save item is added only when the activity says it handles this fragment; it starts
        // hidden until an edit is made.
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

        // With o() false the fade-in is deferred through pendingShow and replayed at the end of
        // a().
        if (o() == false) {
            pendingShow = true;
        } else {
            activity.a(binding.toolbar);
            d(true);

            Animation animFadeIn = AnimationUtils.loadAnimation(j(), R.anim.fade_in);
            binding.scrollContainer.startAnimation(animFadeIn);
        }
    }

    @Override
    public void resumeTracking() {
        Animation animFadeOut = AnimationUtils.loadAnimation(j(), R.anim.fade_out);
        binding.scrollContainer.startAnimation(animFadeOut);
    }
}
