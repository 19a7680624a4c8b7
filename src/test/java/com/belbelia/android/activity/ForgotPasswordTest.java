/*
 * Tests the email-request screen in its forgot-password mode against the test server. Opened from
 * the login screen, it sends a known address and shows the success toast. It rejects a malformed
 * address on the device and passes on the server's own message for an unknown one. ShadowToast
 * keeps every toast shown during a test, so the tests can check both the latest text and how many
 * have appeared.
 */
package com.belbelia.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belbelia.android.AppRunner;
import com.belbelia.android.ServerTest;

import fr.vauban.belbelia.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends ServerTest {

    @Test
    public void forgotPasswordFromLoginSendsTheLinkToAKnownEmail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forgot_password).performClick();
        AskEmailActivity askEmail = AppRunner.next(AskEmailActivity.class);
        // The screen reads why it was opened from the "ask_reason" extra; the login path passes 1,
        // while the missing-email path in SignInTest passes 2.
        assertEquals(1, askEmail.getIntent().getIntExtra("ask_reason", 0));
        assertEquals(askEmail.getString(R.string.askemailvc_forgotpassword_title),
                ((TextView) askEmail.findViewById(R.id.ask_email_title)).getText().toString());

        ((EditText) askEmail.findViewById(R.id.ask_email_email_field)).setText("marie.durand@example.com");
        // Typing an address is enough to enable the send button in this mode.
        assertTrue(askEmail.findViewById(R.id.ask_email_send).isEnabled());
        askEmail.findViewById(R.id.ask_email_send).performClick();

        // The request runs asynchronously, so the test waits for a toast instead of asserting
        // straight after the click.
        AppRunner.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(askEmail.getString(R.string.askemailvc_forgotpassword_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvalidAddressIsNotSentAndAnUnknownOneShowsTheServersMessage() {
        AskEmailActivity askEmail = Robolectric.buildActivity(AskEmailActivity.class).setup().get();
        EditText field = askEmail.findViewById(R.id.ask_email_email_field);

        field.setText("marie.durand@example");
        // The keyboard's Done action submits like the send button; the address lacks a top-level
        // domain, so the app's own invalid-email toast appears at once.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(askEmail.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
        AppRunner.settle(1000);
        // The toast count still being 1 after a second of settling shows the malformed address
        // produced no further toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(askEmail.findViewById(R.id.ask_email_send).isEnabled());

        field.setText("nobody@example.com");
        askEmail.findViewById(R.id.ask_email_send).performClick();
        // The test waits for a second toast rather than any toast, because the invalid-email toast
        // is still the latest one until the reply arrives.
        AppRunner.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        // This text comes from the server's reply and is shown unchanged, not taken from the app's
        // string resources.
        assertEquals("No account has this email address.", ShadowToast.getTextOfLatestToast());
    }
}
