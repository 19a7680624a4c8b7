/*
 * Asks the user for an email address and sends it to the server for one of two purposes: a
 * password reset request or setting a missing email on a user. The purpose comes from the
 * launching intent and sets the texts in setupViews. The send button, the keyboard Done action on
 * the field and the Done action on the button all lead to submit. submit validates the address,
 * shows progress, disables the button and dispatches by reason. The network callbacks re-enable
 * the button and hide the progress.
 */
package com.belbelia.android.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belbelia.android.api.ApiClient;
import com.belbelia.android.binding.AskEmailBinding;
import com.belbelia.android.util.StringUtils;
import com.belbelia.android.model.realm.v2.User;
import com.belbelia.android.model.retrofit.v2.ServerUserEmail;
import com.belbelia.android.ui.BaseActivity;

import fr.vauban.belbelia.android.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AskEmailActivity extends BaseActivity {

    private AskEmailBinding binding;
    /**
     * Purpose code. 1 shows the forgot-password texts and makes submit call requestPasswordReset;
     * 2 shows the missing-email texts and calls updateEmail. It stays 1 when the intent has no
     * "ask_reason" extra.
     */
    private int reason = 1;
    /**
     * Only updateEmail reads this, as the id of the user to update; it stays 0 unless the intent
     * carries "ask_reason".
     */
    private int userId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ask_email);
        setupViews();
    }

    /**
     * Sends the forgot-password request for the given address. Both callbacks re-enable the send
     * button disabled in submit and hide the progress dialog.
     */
    private void requestPasswordReset(String email) {

        Callback<Void> callback = new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                t.printStackTrace();
                binding.askEmailSend.setEnabled(true);
                hideProgress();
                showToast(getString(R.string.error));
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                binding.askEmailSend.setEnabled(true);
                hideProgress();

                // Toasts appear only when handleResponse returns true: the error text for an
                // unsuccessful response, the success text otherwise. When it returns false,
                // nothing more is shown here.
                if (ApiClient.handleResponse(response, AskEmailActivity.this)) {
                    if (!response.isSuccessful()) {
                        showToast(getString(R.string.error));
                    } else {
                        showToast(getString(R.string.askemailvc_forgotpassword_success));
                    }
                }
            }
        };

        Call<Void> call = ApiClient.getService(this, false).userForgotPassword(email);
        call.enqueue(callback);
    }

    /**
     * Sends the new address for the user in userId. On an accepted response it hands the address
     * back to the caller and closes the screen; on failure or rejection the screen stays open with
     * the button enabled again.
     */
    private void updateEmail(final String newEmail) {
        ServerUserEmail mail = new ServerUserEmail(newEmail);
        Callback<User> callback = new Callback<User>() {
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                binding.askEmailSend.setEnabled(true);
                hideProgress();
                showToast(getString(R.string.error));
            }

            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                binding.askEmailSend.setEnabled(true);
                hideProgress();

                // On success the caller gets RESULT_OK with the address under "email", and the
                // activity finishes. A rejected response only shows an error toast.
                if (ApiClient.handleResponse(response, AskEmailActivity.this)) {
                    Intent intent = new Intent();
                    intent.putExtra("email", newEmail);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast(getString(R.string.error));
                }
            }
        };
        Call<User> call = ApiClient.getService(this, true).updateUserEmail(userId, mail);
        call.enqueue(callback);
    }

    private void setupViews() {
        //Set Background
        setupBackground(binding.askEmailBackground);

        // Both extras are read only when "ask_reason" is present, so "intent_user_id" on its own
        // is ignored and userId stays 0.
        if (getIntent().hasExtra("ask_reason")) {
            reason = getIntent().getIntExtra("ask_reason", 1);
            userId = getIntent().getIntExtra("intent_user_id", 0);
        }

        // Any other reason value leaves the title, subtitle and button texts from the layout
        // unchanged.
        switch (reason) {
            case 1:
                binding.askEmailTitle.setText(R.string.askemailvc_forgotpassword_title);
                binding.askEmailSubtitle.setText(R.string.askemailvc_forgotpassword_subtitle);
                binding.askEmailSend.setText(R.string.askemailvc_forgotpassword_buttontitle);
                break;
            case 2:
                binding.askEmailTitle.setText(R.string.askemailvc_missingemail_title);
                binding.askEmailSubtitle.setText(R.string.askemailvc_missingemail_subtitle);
                binding.askEmailSend.setText(R.string.askemailvc_missingemail_buttontitle);
                break;
        }

        // Done on the button submits only while the button is enabled. Returning false leaves the
        // event to the default handling.
        binding.askEmailSend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (binding.askEmailSend.isEnabled()) {
                        submit();
                    }
                }
                return false;
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.askEmailSend.setEnabled(binding.askEmailEmailField.getText().length() > 5);
            }
        };

        binding.askEmailEmailField.addTextChangedListener(watcher);

        // Lets the keyboard's Done key submit directly from the email field.
        binding.askEmailEmailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (binding.askEmailEmailField.isEnabled()) {
                        submit();

                    }
                }
                return false;
            }
        });

        binding.askEmailSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * An invalid address shows a toast and returns before any request, and the button stays
     * enabled. A valid one shows progress, hides the keyboard, disables the button and sends the
     * request chosen by reason.
     */
    private void submit() {
        final String email = binding.askEmailEmailField.getText().toString();
        if (!StringUtils.isValidEmail(email)) {
            hideProgress();
            showToast(getString(R.string.invalid_email));
            return;
        }
        showProgress(R.string.loading);
        View view = getCurrentFocus();
        if (view != null) {
            //hide keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Disabled until a callback runs, so repeated taps cannot send a second request while one
        // is pending.
        binding.askEmailSend.setEnabled(false);
        if (reason == 1) {
            requestPasswordReset(email);
        } else if (reason == 2) {
            updateEmail(email);
        }
    }

    @Override
    public String getScreenName() {
        return "/askEmail";
    }
}
