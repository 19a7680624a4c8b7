/*
 * Shows one conversation's messages from the local Realm store, refreshes them from the server,
 * and posts new text messages or photo attachments. loadConversation runs first and sets up a
 * live, newest-first query. Its change listener keeps the list adapter in sync after every store
 * write. Server responses are written to Realm and reach the screen only through that listener.
 * The scrollPending flag tells the listener whether a write was a freshly sent message. Leaving
 * through back or home returns whether the calling list should refresh.
 */
package com.belbelia.android.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belbelia.android.adapter.MessageAdapter;
import com.belbelia.android.api.ApiClient;
import com.belbelia.android.binding.ConversationActivityBinding;
import com.belbelia.android.util.ImageUrls;
import com.belbelia.android.model.realm.v2.Conversation;
import com.belbelia.android.model.realm.v2.Document;
import com.belbelia.android.model.realm.v2.Message;
import com.belbelia.android.model.realm.v2.RealmInteger;
import com.belbelia.android.model.retrofit.v2.ServerDocument;
import com.belbelia.android.model.retrofit.v2.ServerMessage;
import com.belbelia.android.ui.PhotoPickerActivity;

import fr.vauban.belbelia.android.R;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConversationDetailActivity extends PhotoPickerActivity {

    private ConversationActivityBinding binding;
    private Conversation conversation;
    private MessageAdapter messageAdapter;
    private RealmResults<Message> messages;
    /**
     * Set to true when this screen marks a message read or stores a sent message. It is returned
     * to the caller as the "refresh" extra.
     */
    private boolean refreshRequested = false;
    /**
     * One-shot flag. sendMessage sets it just before storing its response, and the change listener
     * clears it on the next change to animate in the new message.
     */
    private boolean scrollPending = false;
    /**
     * Checked in onCreate; when false, the conversation's messages are fetched from the server.
     */
    private boolean messagesFetched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_conversation);

        // Finishes before any view or query is set up, so the rest of the screen can assume both
        // the current user and the project exist.
        if (getCurrentUser() == null || getCurrentProject() == null) {
            Log.e("BelbeLia", "No user or project.");
            finish();
            return;
        }

        // loadConversation must run first: it assigns conversation and messages, which setupViews reads
        // for the title, the adapter and the archived check.
        loadConversation();
        setupViews();

        if (!messagesFetched) {
            fetchMessages();
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Same result as the toolbar home action, so both ways out report the refresh flag.
        intent.putExtra("refresh", refreshRequested);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("refresh", refreshRequested);
            setResult(RESULT_OK, intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadConversation() {

        if (getIntent().hasExtra("id")) {
            // Looks up the conversation in the local store by the "id" extra.
            conversation = realm.where(Conversation.class).equalTo("id", getIntent().getIntExtra("id", -1)).findFirst();
        }
        // Sorted newest first, so index 0 is the latest message. Both the scroll target and
        // markLastMessageRead rely on this order.
        messages = realm.where(Message.class).equalTo("conversation", conversation.getId()).findAllSorted("postedAt", Sort.DESCENDING);
        messages.addChangeListener(new RealmChangeListener<RealmResults<Message>>() {
            @Override
            public void onChange(RealmResults<Message> results) {
                // After a send, only position 0 is reported as inserted and the list scrolls
                // smoothly to it. Every other change, such as a fetch or a read mark, redraws the
                // whole list.
                if (scrollPending) {
                    scrollPending = false;
                    messageAdapter.notifyItemInserted(0);
                    binding.recyclerView.smoothScrollToPosition(0);
                } else {
                    messageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupViews() {
        setSupportActionBar(binding.toolbar);
        setTitle(conversation.getSubject());
        setupActionBar();

        binding.newMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.send.setEnabled(s.length() > 0);
            }
        });


        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Reverse layout draws position 0 at the bottom. The newest message therefore sits just
        // above the input, and scrolling to 0 shows it.
        manager.setReverseLayout(true);

        binding.recyclerView.setLayoutManager(manager);
        messageAdapter = new MessageAdapter(this, getCurrentUser(), messages, new MessageAdapter.OnDocumentClickListener() {
            @Override
            public void onDocumentClick(View view, int index, Document document) {
                openDocument(document);
            }
        });
        binding.recyclerView.setAdapter(messageAdapter);

        binding.addAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoSourceDialog();
            }
        });

        binding.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no attachment; only the typed text is sent.
                sendMessage(-1);
            }
        });

        // Archived conversations hide the whole compose area, so no message or attachment can be
        // sent.
        binding.messageLayout.setVisibility(conversation.isArchived() ? View.GONE : View.VISIBLE);
    }

    private void openDocument(Document document) {
        if (document == null || !document.isValid()) {
            return;
        }

        // PDFs open in PDFActivity with a URL built with 0 and the original file name as the
        // title. Other files open in GalleryActivity with the URL built here with 5. The choice is
        // made by whether the MIME type contains "pdf".
        String url = ImageUrls.buildUrl(5, document.getFileWebPath());
        if (document.getMimeType().contains("pdf")) {
            Intent pdfIntent = new Intent(this, PDFActivity.class);
            pdfIntent.putExtra("title", document.getOriginalName());
            pdfIntent.putExtra("url", ImageUrls.buildUrl(0, document.getFileWebPath()));
            startActivity(pdfIntent);
        } else {
            Intent galleryIntent = new Intent(this, GalleryActivity.class);
            galleryIntent.putExtra("url", url);
            startActivity(galleryIntent);
        }
    }

    private void fetchMessages() {
        Callback<List<Message>> callback = new Callback<List<Message>>() {
            @Override
            public void onFailure(Call<List<Message>> call, Throwable t) {
                showToast(getString(R.string.error));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<List<Message>> call, Response<List<Message>> response) {
                // The fetched list is merged into Realm by primary key, then onMessagesLoaded
                // jumps to the newest message and may mark it read.
                if (ApiClient.handleResponse(response, ConversationDetailActivity.this)) {
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(response.body());
                    realm.commitTransaction();
                    onMessagesLoaded();
                } else {
                    showToast(getString(R.string.error));
                }
            }
        };

        Call<List<Message>> call = ApiClient.getService(this, true).getMessages(conversation.getId());
        call.enqueue(callback);
    }

    private void onMessagesLoaded() {
        messageAdapter.notifyDataSetChanged();
        binding.recyclerView.scrollToPosition(0);
        markLastMessageRead();
    }

    private void markLastMessageRead() {
        if (messages.size() == 0) {
            return;
        }

        // first() is the newest message because of the descending sort; if it already has a read
        // date, nothing is done.
        if (messages.first().getReadAt() != null) {
            return;
        }

        final Message lastMessage = messages.first();

        // The current user's own messages are never marked read.
        if (lastMessage.getSender() == getCurrentUser().getId()) {
            return;
        }

        realm.beginTransaction();
        lastMessage.setReadAt(new Date());
        realm.commitTransaction();
        // The list's unread marks and count change, so back asks it to refresh.
        refreshRequested = true;

        ArrayList<Integer> docIds = new ArrayList<>();
        for (RealmInteger realmInteger : lastMessage.getDocuments()) {
            docIds.add(realmInteger.getValue());
        }

        // The server update carries the message's content, conversation, the current time and its
        // document ids. The local readAt was set just above, before this request goes out.
        ServerMessage message = new ServerMessage(lastMessage.getContent(), conversation.getId(), new Date(), docIds);
        Callback<Message> callback = new Callback<Message>() {
            @Override
            public void onFailure(Call<Message> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<Message> call, Response<Message> response) {
                if (ApiClient.handleResponse(response, ConversationDetailActivity.this)) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The callback opens its own default Realm instance and closes it after
                        // the write, instead of using the activity's instance.
                        final Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(response.body());
                        realm.commitTransaction();
                        realm.close();
                    }
                }
            }
        };
        Call<Message> call = ApiClient.getService(this, true).updateMessage(lastMessage.getId(), message);
        call.enqueue(callback);
    }

    private void uploadFile(File file) {
        showProgress(R.string.loading);
        ServerDocument document = new ServerDocument(false, file.getName(), ImageUrls.encodeFile(file));
        Callback<Document> callback = new Callback<Document>() {
            @Override
            public void onFailure(Call<Document> call, Throwable t) {
                hideProgress();
                showToast(getString(R.string.error));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<Document> call, Response<Document> response) {
                if (ApiClient.handleResponse(response, ConversationDetailActivity.this)) {
                    // Progress is hidden on each early exit. On success it stays visible, because
                    // sendMessage shows it again and its callback hides it.
                    if (!response.isSuccessful() || response.body() == null) {
                        hideProgress();
                        return;
                    }
                    final Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(response.body());
                    realm.commitTransaction();
                    realm.close();
                    // The stored document's id is attached to a new message that also carries
                    // whatever text is in the input.
                    sendMessage(response.body().getId());
                } else {
                    hideProgress();
                }
            }
        };
        Call<Document> call = ApiClient.getService(this, true).createProjectDocument(document);
        call.enqueue(callback);
    }

    private void sendMessage(int docId) {
        View view = getCurrentFocus();
        if (view != null) {
            //hide keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        showProgress(R.string.loading);
        ArrayList<Integer> docIds = new ArrayList<>();
        // The list is empty for -1, otherwise it holds the one uploaded document id.
        if (docId != -1) {
            docIds.add(docId);
        }
        ServerMessage message = new ServerMessage(binding.newMessage.getText().toString(), conversation.getId(), null, docIds);
        Callback<Message> callback = new Callback<Message>() {
            @Override
            public void onFailure(Call<Message> call, Throwable t) {
                hideProgress();
                showToast(getString(R.string.error));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<Message> call, Response<Message> response) {
                hideProgress();
                if (ApiClient.handleResponse(response, ConversationDetailActivity.this)) {
                    if (response.body() == null) {
                        return;
                    }
                    // When realm.isClosed() returns true the response is dropped and the input keeps its
                    // text.
                    if (!realm.isClosed()) {
                        // Set before the store, whose change listener scrolls to the new message;
                        // back then asks the list to refresh.
                        refreshRequested = true;
                        // Set before the store, because committing the transaction fires the
                        // change listener that reads it.
                        scrollPending = true;
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(response.body());
                        realm.commitTransaction();
                    } else {
                        return;
                    }

                    // The input is cleared only after the message is stored, so a failed send
                    // keeps the typed text.
                    binding.newMessage.setText("");
                    messageAdapter.notifyDataSetChanged();

                } else {
                    showToast(getString(R.string.error));
                }
            }
        };
        Call<Message> call = ApiClient.getService(this, true).createMessage(message);
        call.enqueue(callback);
    }

    @Override
    public void onImageReady(File file, Bitmap bitmap) {
        // Each image picked through PhotoPickerActivity is uploaded and then sent as a message
        // attachment.
        uploadFile(file);
    }

    @Override
    public String getScreenName() {
        return "/chats/conversation";
    }
}
