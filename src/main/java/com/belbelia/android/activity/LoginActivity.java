/*
 * Signs a user in. Both text fields feed one watcher that keeps the login button enabled only
 * while each field has text, and the button or the keyboard's Done action sends the email and
 * password. A good answer stores the returned token and moves on to the data refresh, closing this
 * screen. A failure restores the button and shows an error. The forgotten-password button opens
 * the email screen.
 */
package com.belbelia.android.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belbelia.android.api.ApiClient;
import com.belbelia.android.binding.LoginActivityBinding;
import com.belbelia.android.model.retrofit.v2.ResponseLogUser;
import com.belbelia.android.ui.BaseActivity;

import fr.vauban.belbelia.android.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in with email and password. The token is kept as "ssp_token", the key ApiClient reads,
 * then the data refresh runs.
 */
public class LoginActivity extends BaseActivity {

    private LoginActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        setupBackground(binding.background);

        // One watcher serves both fields, so an edit in either recomputes the button state from
        // both.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        };
        binding.emailField.addTextChangedListener(watcher);
        binding.passwordField.addTextChangedListener(watcher);
        // Run once before any edit, so the button starts disabled while a field is empty.
        updateLoginButton();

        binding.passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard logs in like the button, but only while the button is enabled.
                if (actionId == EditorInfo.IME_ACTION_DONE && binding.loginButton.isEnabled()) {
                    login();
                }
                // Returning false leaves the action unconsumed, so the keyboard's own handling of
                // Done still runs after login.
                return false;
            }
        });

        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        binding.forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, AskEmailActivity.class);
                // Reason 1 here; RefreshDataActivity opens the same screen with reason 2 when the
                // user has no email.
                intent.putExtra("ask_reason", 1);
                startActivity(intent);
            }
        });
    }

    private void updateLoginButton() {
        // Only the length is checked, so a field holding just a space counts as filled.
        binding.loginButton.setEnabled(binding.emailField.getText().length() > 0 && binding.passwordField.getText().length() > 0);
    }

    private void login() {
        hideKeyboard();
        showProgress(R.string.loading);
        // Disabled until the answer arrives, so a second tap cannot send the request twice.
        binding.loginButton.setEnabled(false);

        Callback<ResponseLogUser> callback = new Callback<ResponseLogUser>() {
            @Override
            public void onFailure(Call<ResponseLogUser> call, Throwable t) {
                t.printStackTrace();
                hideProgress();
                // Recomputed from the fields rather than simply re-enabled, so the button stays
                // off if a field was emptied while waiting.
                updateLoginButton();
                showToast(getString(R.string.error));
            }

            @Override
            public void onResponse(Call<ResponseLogUser> call, Response<ResponseLogUser> response) {
                hideProgress();
                // Done before checking the answer, so a refused login leaves the button usable for
                // another try.
                updateLoginButton();

                // A refused login shows the server's message through handleResponse.
                if (ApiClient.handleResponse(response, LoginActivity.this)) {
                    preferences.edit().putString("ssp_token", response.body().getToken()).apply();

                    startActivity(new Intent(LoginActivity.this, RefreshDataActivity.class));
                    // finish removes the login screen so it does not stay under the refresh
                    // screen.
                    finish();
                }
            }
        };

        // The field values are read when the request is built, after the button was disabled.
        ApiClient.getService(this, false).userLogin(binding.emailField.getText().toString(),
                binding.passwordField.getText().toString()).enqueue(callback);
    }

    @Override
    public String getScreenName() {
        return "/login";
    }
}
