/*
 * Runs the start-up chain. With no token it hands over to the onboarding. Otherwise it fetches the
 * current user and stores it, detours through the email screen when the user has no email, then
 * fetches and stores the projects, starts push registration and opens the home in a fresh task.
 * Each step starts the next from its callback, so the order is fixed. The loading flag lets a tap
 * on the root layout restart the chain from the user step, but only after a failure or a refused
 * answer.
 */
package com.belbelia.android.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.belbelia.android.api.ApiClient;
import com.belbelia.android.binding.RefreshDataActivityBinding;
import com.belbelia.android.model.realm.v2.Project;
import com.belbelia.android.model.realm.v2.User;
import com.belbelia.android.model.retrofit.v1.PushResponse;
import com.belbelia.android.model.retrofit.v2.ServerPush;
import com.belbelia.android.ui.BaseActivity;
import com.onesignal.OneSignal;

import fr.vauban.belbelia.android.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. Without a stored token it opens the onboarding; otherwise it stores the current
 * user (asking for an email when the user has none) and the projects, registers the device for
 * push, then opens the home. After a network failure a tap on the screen tries again.
 */
public class RefreshDataActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to tell the email screen's result from any other.
     */
    private static final int ASK_EMAIL_REQUEST = 120;

    private RefreshDataActivityBinding binding;
    /**
     * Kept from the user response so onActivityResult can find the stored user again and set its
     * email.
     */
    private int userId;
    /**
     * True while a request chain runs; failures and refused answers set it back to false so a tap
     * can retry.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_refresh_data);
        setupBackground(binding.background);

        // An empty string is the default, so a missing token and an empty one both lead to the
        // onboarding. The return skips the listener and the load.
        if (preferences.getString("ssp_token", "").isEmpty()) {
            startActivity(new Intent(this, OnboardingActivity.class));
            finish();
            return;
        }

        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading) {
                    loadUser();
                }
            }
        });

        loadUser();
    }

    private void loadUser() {
        loading = true;

        Callback<User> callback = new Callback<User>() {
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                t.printStackTrace();
                loading = false;
                showToast(getString(R.string.error));
            }

            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // A refused token (401) sends the user to the onboarding through handleResponse.
                if (!ApiClient.handleResponse(response, RefreshDataActivity.this)) {
                    loading = false;
                    return;
                }

                User user = response.body();
                userId = user.getId();
                realm.beginTransaction();
                // copyToRealmOrUpdate replaces any stored user with the same primary key instead
                // of adding a second one.
                realm.copyToRealmOrUpdate(user);
                realm.commitTransaction();

                // A null email and an empty one are handled alike.
                if (user.getEmail() == null || user.getEmail().isEmpty()) {
                    Intent intent = new Intent(RefreshDataActivity.this, AskEmailActivity.class);
                    intent.putExtra("ask_reason", 2);
                    intent.putExtra("intent_user_id", userId);
                    // loading stays true while the email screen is open, so taps here do nothing
                    // until its result comes back.
                    startActivityForResult(intent, ASK_EMAIL_REQUEST);
                } else {
                    loadProjects();
                }
            }
        };

        ApiClient.getService(this, true).getCurrentUser().enqueue(callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ASK_EMAIL_REQUEST) {
            if (resultCode == RESULT_OK && data != null) {
                // The email the other screen returns is written onto the stored user inside a
                // transaction before the chain goes on.
                User user = realm.where(User.class).equalTo("id", userId).findFirst();
                realm.beginTransaction();
                user.setEmail(data.getStringExtra("email"));
                realm.commitTransaction();

                loadProjects();
            } else {
                // No email given: the app is left, and the next start asks again.
                finish();
            }
        }
    }

    private void loadProjects() {
        Callback<List<Project>> callback = new Callback<List<Project>>() {
            @Override
            public void onFailure(Call<List<Project>> call, Throwable t) {
                t.printStackTrace();
                loading = false;
                showToast(getString(R.string.error));
            }

            @Override
            public void onResponse(Call<List<Project>> call, Response<List<Project>> response) {
                if (!ApiClient.handleResponse(response, RefreshDataActivity.this)) {
                    loading = false;
                    return;
                }

                realm.beginTransaction();
                // All projects in the list are stored in one transaction, each replacing a stored
                // project with the same key.
                realm.copyToRealmOrUpdate(response.body());
                realm.commitTransaction();

                // Registration is asynchronous, so the home opens without waiting for it.
                registerPush();

                Intent intent = new Intent(RefreshDataActivity.this, HomeActivity.class);
                // NEW_TASK with CLEAR_TASK makes the home the only activity left in the task, so
                // back from it leaves the app.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        };

        ApiClient.getService(this, true).getProjects().enqueue(callback);
    }

    /**
     * Sends this device's push id to the server; a failure is ignored and the next refresh sends
     * it again.
     */
    private void registerPush() {
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String playerId, String registrationId) {
                Callback<PushResponse> callback = new Callback<PushResponse>() {
                    @Override
                    public void onFailure(Call<PushResponse> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<PushResponse> call, Response<PushResponse> response) {
                    }
                };

                // The player id OneSignal reports is sent with the platform name "android".
                ApiClient.getService(RefreshDataActivity.this, true).pushRegister(new ServerPush(playerId, "android")).enqueue(callback);
            }
        });
    }

    @Override
    public String getScreenName() {
        return "/refresh";
    }
}
