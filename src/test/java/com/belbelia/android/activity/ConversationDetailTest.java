/*
 * Drives ConversationDetailActivity against the API server that ServerTest starts for each test.
 * ConversationsTest.openChats signs in and shows the chats tab, and open taps a row and waits for
 * the messages. Assertions then read views, toasts, dialogs, the Realm store or the server itself.
 * The back, up and returnTo helpers hand the finished detail's result to the home by hand with
 * receiveResult. The tests cover read marks, sending text, archived conversations, failed sends
 * and uploads, gallery and camera attachments with the storage permission, taps on attachments,
 * and the list and badge after returning.
 */
package com.belbelia.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.belbelia.android.AppRunner;
import com.belbelia.android.ServerTest;
import com.belbelia.android.api.ApiClient;
import com.belbelia.android.fragment.ConversationsTest;
import com.belbelia.android.model.realm.v2.Document;
import com.belbelia.android.model.realm.v2.Message;
import com.belbelia.android.model.retrofit.v2.ServerMessage;
import com.belbelia.android.util.ImageUrls;

import fr.vauban.belbelia.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import io.realm.Sort;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Extends ServerTest, so the protected server field is running in every test and can be stopped
 * partway through to make calls fail.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationDetailTest extends ServerTest {

    /** Taps the row of the conversations list and waits for the detail to show its messages. */
    static ConversationDetailActivity open(HomeActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.conversations_recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // next fails if the activity started by the tap is not the detail.
        ConversationDetailActivity detail = AppRunner.next(ConversationDetailActivity.class);
        RecyclerView messages = detail.findViewById(R.id.conversation_recycler_view);
        // Both counts are needed: the adapter can report items before the RecyclerView has laid
        // out any child row; the settle afterwards lets pending layout posts run.
        AppRunner.waitUntil(() -> messages.getAdapter().getItemCount() > 0 && messages.getChildCount() > 0);
        AppRunner.settle(300);
        return detail;
    }

    /** The text of the first bubble in a message row's left or right column. */
    static String bubbleText(View message, int layoutId) {
        ViewGroup bubbles = message.findViewById(layoutId);
        // Casts the column's first child to TextView, which throws ClassCastException on a row
        // whose first child is an image, so use it only on text rows.
        return ((TextView) bubbles.getChildAt(0)).getText().toString();
    }

    /** The readAt of a message as the server has it. */
    static Object readAtOnServer(Context context, int conversation, int message) {
        try {
            // Reads the conversation's messages from the server rather than the local store, so a
            // non-null readAt proves the read mark reached the API.
            List<Message> all = ApiClient.getService(context, true).getMessages(conversation).execute().body();
            for (Message m : all) {
                if (m.getId() == message) {
                    return m.getReadAt();
                }
            }
            // Null both when the message is unread and when no message has that id.
            return null;
        } catch (IOException e) {
            // Rethrown unchecked so the helper can be called inside a BooleanSupplier lambda for
            // waitUntil, which cannot throw IOException.
            throw new AssertionError(e);
        }
    }

    /** Presses back on the detail and hands its result to the home, as Android does when the detail finishes. */
    static void back(ConversationDetailActivity detail, HomeActivity home) {
        detail.onBackPressed();
        returnTo(detail, home);
    }

    /** Taps the toolbar's up arrow of the detail and hands its result to the home. */
    static void up(ConversationDetailActivity detail, HomeActivity home) {
        Toolbar toolbar = detail.findViewById(R.id.conversation_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // Every ImageButton child is clicked; the toolbar's navigation (up) button is one
                // of them.
                toolbar.getChildAt(i).performClick();
            }
        }
        returnTo(detail, home);
    }

    static void returnTo(ConversationDetailActivity detail, HomeActivity home) {
        // Fails here if the tap did not finish the detail, so no result is delivered for a screen
        // that stayed open.
        assertTrue(detail.isFinishing());
        // Passes the detail's own intent, result code and result intent into the home's result
        // handling.
        shadowOf(home).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    @Test
    public void showsTheMessagesMarksTheLastOneReadAndSendsText() throws Exception {
        HomeActivity home = ConversationsTest.openChats();
        ConversationDetailActivity detail = open(home, 0);
        assertEquals("Choix des revêtements", detail.getTitle().toString());

        RecyclerView messages = detail.findViewById(R.id.conversation_recycler_view);
        // Conversation 1 holds two messages; position 0, the newest, has the larger top, so it is
        // drawn below the older one.
        assertEquals(2, messages.getAdapter().getItemCount());
        View newest = messages.findViewHolderForAdapterPosition(0).itemView;
        View older = messages.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(newest.getTop() > older.getTop());
        // The other side's reply sits in the left column and the user's own question in the right.
        assertEquals("Bonjour Marie, le catalogue est en pièce jointe.", bubbleText(newest, R.id.conversation_message_left_layout));
        assertEquals("Bonjour, quand puis-je choisir le parquet ?", bubbleText(older, R.id.conversation_message_right_layout));

        // Message 2, the other side's newest in conversation 1, must get a readAt on the server
        // just from opening the detail.
        AppRunner.waitUntil(() -> readAtOnServer(detail, 1, 2) != null);

        EditText field = detail.findViewById(R.id.conversation_new_message);
        field.setText("Le chêne clair, merci.");
        detail.findViewById(R.id.conversation_send).performClick();
        AppRunner.waitUntil(() -> messages.getAdapter().getItemCount() == 3);
        AppRunner.settle(300);
        // A successful send empties the input field.
        assertEquals("", field.getText().toString());
        View sent = messages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Le chêne clair, merci.", bubbleText(sent, R.id.conversation_message_right_layout));
        assertTrue(sent.getTop() > messages.findViewHolderForAdapterPosition(1).itemView.getTop());
    }

    @Test
    public void onlyTheOtherSidesLastMessageIsMarkedRead() throws Exception {
        HomeActivity home = ConversationsTest.openChats();
        // Posts a message of the user's own into conversation 2 before it is opened, so the newest
        // message there is not the other side's.
        int mine = ApiClient.getService(home, true).createMessage(new ServerMessage("Je serai là samedi.", 2, null, new ArrayList<Integer>())).execute().body().getId();
        ConversationDetailActivity detail = open(home, 1);
        // A fixed wait rather than waitUntil, because the assertion is that nothing changes.
        AppRunner.settle(1000);
        assertNull(readAtOnServer(detail, 2, mine));
    }

    @Test
    public void anArchivedConversationHidesTheInput() throws Exception {
        HomeActivity home = ConversationsTest.openChats();
        ConversationDetailActivity archived = open(home, 2);
        assertEquals("Signature chez le notaire", archived.getTitle().toString());
        assertEquals(View.GONE, archived.findViewById(R.id.conversation_message_layout).getVisibility());
        // Opening position 1 afterwards shows the input, so the hidden state belongs to the
        // archived conversation and is not left over.
        assertEquals(View.VISIBLE, open(home, 1).findViewById(R.id.conversation_message_layout).getVisibility());
    }

    @Test
    public void aSentMessageIsScrolledToFromOlderMessages() throws Exception {
        HomeActivity home = ConversationsTest.openChats();
        // Eight more messages give conversation 2 nine in all, so the list can scroll the newest
        // away.
        for (int i = 1; i <= 8; i++) {
            ApiClient.getService(home, true).createMessage(new ServerMessage("Question " + i, 2, null, new ArrayList<Integer>())).execute();
        }
        // The server dates messages to the second: the one sent below must come later.
        Thread.sleep(1000);
        ConversationDetailActivity detail = open(home, 1);
        RecyclerView messages = detail.findViewById(R.id.conversation_recycler_view);
        AppRunner.waitUntil(() -> messages.getAdapter().getItemCount() == 9);
        // Position 8 is the oldest; once it is in view, position 0 has no view holder, which
        // proves the newest is off screen.
        messages.scrollToPosition(8);
        AppRunner.settle(300);
        assertNull(messages.findViewHolderForAdapterPosition(0));

        ((EditText) detail.findViewById(R.id.conversation_new_message)).setText("Et une dernière.");
        detail.findViewById(R.id.conversation_send).performClick();
        AppRunner.waitUntil(() -> messages.getAdapter().getItemCount() == 10);
        AppRunner.settle(1000);
        // After the send the newest row must be laid out again and end within the list's height,
        // so the list scrolled back to it.
        RecyclerView.ViewHolder sent = messages.findViewHolderForAdapterPosition(0);
        assertNotNull(sent);
        assertEquals("Et une dernière.", bubbleText(sent.itemView, R.id.conversation_message_right_layout));
        assertTrue(sent.itemView.getBottom() <= messages.getHeight());
    }

    @Test
    public void aFailedSendKeepsTheTextAndShowsTheError() throws Exception {
        HomeActivity home = ConversationsTest.openChats();
        ConversationDetailActivity detail = open(home, 1);
        // With the server stopped the send fails on the network.
        server.stop();
        EditText field = detail.findViewById(R.id.conversation_new_message);
        field.setText("Samedi me convient.");
        detail.findViewById(R.id.conversation_send).performClick();

        AppRunner.waitUntil(() -> detail.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Samedi me convient.", field.getText().toString());
        // The latest dialog is no longer showing once the failure is handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Still only conversation 2's one message; the failed text is not added to the list.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.conversation_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void anUploadTheServerRefusesHidesTheProgressAndShowsItsMessage() throws Exception {
        HomeActivity home = ConversationsTest.openChats();
        ConversationDetailActivity detail = open(home, 0);
        // Granted beforehand so the gallery choice opens the picker directly instead of asking for
        // the permission.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(detail.getCacheDir(), "chantier.png");
        // A small 40x30 PNG, so the upload is tried with a real image file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        // The API answers under another path, where it has no route.
        ApiClient.baseUrl = ApiClient.baseUrl + "v0/";

        detail.findViewById(R.id.conversation_add_attachment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Hands the picked file back as the gallery's result, which starts the upload.
        shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The toast shows the server's own error text; String.valueOf turns a missing toast into
        // "null" so startsWith cannot throw.
        AppRunner.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("No route found"));
        // The latest dialog is closed again after the refused upload.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNoSignedInUserTheConversationClosesAtOnce() {
        // No token was stored in this test, so the detail finishes during setup.
        ConversationDetailActivity detail = Robolectric.buildActivity(ConversationDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void attachesAPhotoFromTheGalleryScaledAndSendsIt() throws Exception {
        HomeActivity home = ConversationsTest.openChats();
        ConversationDetailActivity detail = open(home, 0);
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(detail.getCacheDir(), "chantier.png");
        // A 2048x1536 source must come back from the server at 1024x768: each side halved, keeping
        // the 4:3 ratio.
        ImageIO.write(new BufferedImage(2048, 1536, BufferedImage.TYPE_INT_RGB), "png", picked);

        detail.findViewById(R.id.conversation_add_attachment).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The attachment dialog offers two choices; index 1 is the gallery.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertEquals(detail.getString(R.string.choose_photo_from_gallery), dialog.getListView().getAdapter().getItem(1).toString());
        dialog.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(detail).getNextStartedActivityForResult();
        // The gallery is reached through ACTION_GET_CONTENT, answered below with the picked file's
        // Uri.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(detail).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        RecyclerView messages = detail.findViewById(R.id.conversation_recycler_view);
        AppRunner.waitUntil(() -> messages.getAdapter().getItemCount() == 3);
        AppRunner.settle(300);
        ViewGroup sent = messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.conversation_message_right_layout);
        ImageView preview = (ImageView) sent.getChildAt(0);
        // The preview image loads asynchronously, so the test waits for its drawable.
        AppRunner.waitUntil(() -> preview.getDrawable() != null);
        assertTrue(preview.hasOnClickListeners());

        Realm realm = Realm.getDefaultInstance();
        // The newest stored message of conversation 1 is the one just sent; its first document
        // entry gives the Document id.
        Message message = realm.where(Message.class).equalTo("conversation", 1).findAllSorted("postedAt", Sort.DESCENDING).first();
        Document document = realm.where(Document.class).equalTo("id", message.getDocuments().get(0).getValue()).findFirst();
        realm.close();
        // Downloads the file the server stored, through the same URL builder the app uses, so its
        // real size can be measured.
        InputStream uploaded = new URL(ImageUrls.buildUrl(0, document.getFileWebPath())).openStream();
        BufferedImage image = ImageIO.read(uploaded);
        assertEquals(1024, image.getWidth());
        assertEquals(768, image.getHeight());
    }

    @Test
    public void takesAPhotoWithTheCameraAndSendsIt() throws Exception {
        HomeActivity home = ConversationsTest.openChats();
        ConversationDetailActivity detail = open(home, 0);
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers an activity for ACTION_IMAGE_CAPTURE so the package manager reports a camera
        // app for the capture intent.
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ShadowResolveInfo.newResolveInfo("Camera", "com.example.camera", "com.example.camera.Capture"));

        detail.findViewById(R.id.conversation_add_attachment).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult capture = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera, another app, may only write where a content Uri the app grants points.
        assertEquals("content", output.getScheme());
        assertTrue((capture.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Writes the photo where the camera would: the app's external pictures folder, under the
        // Uri's last path segment.
        File photo = new File(detail.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The system ended the app while the camera was in front: the screen is made again from its saved state.
        Bundle saved = new Bundle();
        // State is saved from the old instance and the result is delivered only to the new one, so
        // the pending photo location must come through the saved Bundle.
        new Instrumentation().callActivityOnSaveInstanceState(detail, saved);
        detail = Robolectric.buildActivity(ConversationDetailActivity.class, detail.getIntent()).setup(saved).get();
        // Null data, so the new instance can find the photo only through the output location it
        // restored.
        shadowOf(detail).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);

        RecyclerView messages = detail.findViewById(R.id.conversation_recycler_view);
        AppRunner.waitUntil(() -> messages.getAdapter().getItemCount() == 3);
        AppRunner.settle(300);
        ViewGroup sent = messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.conversation_message_right_layout);
        assertTrue(sent.getChildAt(0).hasOnClickListeners());
    }

    @Test
    public void theGalleryOpensOnlyOnceStoragePermissionIsGranted() throws Exception {
        HomeActivity home = ConversationsTest.openChats();
        ConversationDetailActivity detail = open(home, 0);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        detail.findViewById(R.id.conversation_add_attachment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Without the permission, the gallery choice requests WRITE_EXTERNAL_STORAGE with request
        // code 110.
        assertEquals(110, shadowOf(detail).getLastRequestedPermission().requestCode);
        // The system's permission request is started, not the gallery.
        assertEquals(110, shadowOf(detail).getNextStartedActivityForResult().requestCode);
        // Denial shows the error toast, and the next started activity is not the gallery request
        // (code 101).
        detail.onRequestPermissionsResult(110, storage, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(detail.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNotEquals(101, shadowOf(detail).peekNextStartedActivityForResult().requestCode);

        detail.findViewById(R.id.conversation_add_attachment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(110, shadowOf(detail).getNextStartedActivityForResult().requestCode);
        // Granted in the shadow before the callback, so a permission check inside the handler also
        // passes.
        shadowOf(detail.getApplication()).grantPermissions(storage);
        detail.onRequestPermissionsResult(110, storage, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult gallery = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Once granted, the gallery opens with request code 101.
        assertEquals(101, gallery.requestCode);
    }

    @Test
    public void aPdfAttachmentOpensTheViewerAndAnImageTheGallery() throws Exception {
        HomeActivity home = ConversationsTest.openChats();
        ArrayList<Integer> plan = new ArrayList<>();
        plan.add(32);
        // Adds an own message with empty text carrying document 32 to conversation 1, making three
        // messages there.
        ApiClient.getService(home, true).createMessage(new ServerMessage("", 1, null, plan)).execute();
        // The project's documents, which the messages name, are stored by the practical tab as the home starts.
        Realm realm = Realm.getDefaultInstance();
        // The message can show document 32 only after it is in the local store, so the test waits
        // for it.
        AppRunner.waitUntil(() -> realm.where(Document.class).equalTo("id", 32).findFirst() != null);
        realm.close();
        ConversationDetailActivity detail = open(home, 0);
        RecyclerView messages = detail.findViewById(R.id.conversation_recycler_view);
        AppRunner.waitUntil(() -> messages.getAdapter().getItemCount() == 3);
        AppRunner.settle(300);

        ViewGroup catalogue = messages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.conversation_message_left_layout);
        // Child 1, after the text bubble, is the catalogue's PDF attachment.
        catalogue.getChildAt(1).performClick();
        PDFActivity pdf = AppRunner.next(PDFActivity.class);
        assertEquals("Catalogue des finitions.pdf", pdf.getTitle().toString());
        // The viewer's WebView loads the document's URL built by ImageUrls.
        assertEquals(ImageUrls.buildUrl(0, "/uploads/documents/catalogue.pdf"), shadowOf((WebView) pdf.findViewById(R.id.pdf_web_view)).getLastLoadedUrl());

        ViewGroup image = messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.conversation_message_right_layout);
        image.getChildAt(0).performClick();
        GalleryActivity gallery = AppRunner.next(GalleryActivity.class);
        // An image attachment opens GalleryActivity with its URL in the url extra.
        assertEquals(ImageUrls.buildUrl(5, "/uploads/documents/plan.png"), gallery.getIntent().getStringExtra("url"));
    }

    @Test
    public void backAfterSendingRefreshesTheListWithTheNewLastMessage() throws Exception {
        HomeActivity home = ConversationsTest.openChats();
        ConversationDetailActivity detail = open(home, 1);
        ((EditText) detail.findViewById(R.id.conversation_new_message)).setText("Samedi me convient.");
        detail.findViewById(R.id.conversation_send).performClick();
        RecyclerView messages = detail.findViewById(R.id.conversation_recycler_view);
        // Conversation 2 had one message; two mean the send landed.
        AppRunner.waitUntil(() -> messages.getAdapter().getItemCount() == 2);

        back(detail, home);
        RecyclerView list = home.findViewById(R.id.conversations_recycler_view);
        // Conversation 2's title on row 0 shows it moved to the top of the list after the new
        // message.
        AppRunner.waitUntil(() -> "Visite de chantier".equals(ConversationsTest.text(ConversationsTest.row(list, 0), R.id.conversation_message_title)));
        assertEquals("Samedi me convient.", ConversationsTest.text(ConversationsTest.row(list, 0), R.id.conversation_message_content));
    }

    @Test
    public void upAfterReadingTheUnreadMessageClearsTheBadge() throws Exception {
        HomeActivity home = ConversationsTest.openChats();
        AHBottomNavigation tabs = home.findViewById(R.id.home_bottom_navigation);
        // The chats tab, index 1, shows an unread badge before the conversation is opened.
        AppRunner.waitUntil(() -> ConversationsTest.badge(tabs, 1).isShown());
        ConversationDetailActivity detail = open(home, 0);
        AppRunner.waitUntil(() -> readAtOnServer(detail, 1, 2) != null);

        up(detail, home);
        // The unread count kept in preferences must drop to 0 once the up result is handled.
        AppRunner.waitUntil(() -> home.preferences.getInt("sp_message_notifications", -1) == 0);
        AppRunner.settle(300);
        // With the count at 0, the chats tab hides its badge.
        assertFalse(ConversationsTest.badge(tabs, 1).isShown());
    }
}
