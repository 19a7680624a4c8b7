/*
 * Builds the screen for starting a conversation with a project referent: the user types a subject
 * and a server call creates the conversation. onCreateView returns early when there is no current
 * user or project. Otherwise it runs loadCurrentData, which sets the activity and toolbar and
 * looks up the referent, and then setupListeners. The create button calls createConversation,
 * which stores the returned conversation in Realm and opens its detail screen. trackScreen and
 * onCreateView share the pendingShow flag, so toolbar work requested before the view exists runs
 * once it does.
 */
package com.belbelia.android.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.belbelia.android.activity.ConversationDetailActivity;
import com.belbelia.android.activity.HomeActivity;
import com.belbelia.android.api.ApiClient;
import com.belbelia.android.binding.NewConversationFragmentBinding;
import com.belbelia.android.model.realm.v2.Conversation;
import com.belbelia.android.model.realm.v2.ProjectReferent;
import com.belbelia.android.model.retrofit.v2.ServerConversation;
import com.belbelia.android.ui.BaseFragment;

import fr.vauban.belbelia.android.R;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewConversationFragment extends BaseFragment {

  /**
   * Set in onCreateView; every other method reads its views, so none of them can run before
   * inflation.
   */
  private NewConversationFragmentBinding binding;

  /**
   * Host activity cast to HomeActivity in loadCurrentData; it stays null until then, which the
   * network callbacks check before touching it.
   */
  private HomeActivity activity;
  /**
   * Set by trackScreen while the fragment is not added, and cleared and replayed at the end of
   * onCreateView.
   */
  private boolean pendingShow = false;

  /**
   * Referent row looked up by the id passed to newInstance; its user supplies both the title and
   * the conversation recipient.
   */
  private ProjectReferent projectReferent;

  private void loadCurrentData() {
    activity = (HomeActivity) getActivity();
    activity.setSupportActionBar(binding.toolbar);
    activity.setupActionBar();

    // The key must match the one written by newInstance, or the referent is never loaded.
    if (getArguments().containsKey("projectReferentId")) {
      projectReferent = realm.where(ProjectReferent.class).equalTo("id", getArguments().getInt("projectReferentId")).findFirst();
      if (projectReferent != null)
        activity.setTitle(projectReferent.getUser().getName());
    }
  }

  /**
   * Order matters: the keyboard is hidden and a progress indicator shown before the request, and
   * each callback branch below hides that indicator again.
   */
  private void createConversation() {
    activity.hideKeyboard();
    activity.applyStatusBarColor();
    activity.showProgress(R.string.loading);

    // The request carries the typed subject, the referent's user id, the current user id and the
    // current project id.
    ServerConversation serverConversation = new ServerConversation(binding.subject.getText().toString(), projectReferent.getUser().getId(),
            getCurrentUser().getId(), getCurrentProject().getId());

    Callback<Conversation> callback = new Callback<Conversation>() {
      @Override
      public void onResponse(Call<Conversation> call, Response<Conversation> response) {
        // When handleResponse returns false, only the progress indicator is hidden and no toast is
        // shown here.
        if (ApiClient.handleResponse(response, activity)) {
          if (isAdded() && activity != null)
            activity.hideProgress();
          if (response.isSuccessful() && response.body() != null) {
            // A separate default Realm instance is opened, used for one write transaction and
            // closed, so the conversation is stored locally before the detail screen opens with
            // just its id.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(response.body());
            realm.commitTransaction();
            realm.close();
            openConversation(response.body().getId());
          } else {
            activity.showToast(getString(R.string.error));
          }
        } else if (isAdded() && activity != null) {
          activity.hideProgress();
        }
      }

      @Override
      public void onFailure(Call<Conversation> call, Throwable t) {
        // The error toast is only shown while the fragment is still attached, but the stack trace
        // is always printed.
        if (isAdded() && activity != null) {
          activity.hideProgress();
          activity.showToast(getString(R.string.error));
        }
        t.printStackTrace();
      }
    };

    ApiClient.getService(activity, true).createConversation(serverConversation).enqueue(callback);
  }

  private void setupListeners(final View view) {
    binding.subject.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Enabled only above three characters: "abc" keeps the button disabled, "abcd" enables it.
        binding.createButton.setEnabled(s.length() > 3);
      }
    });

    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = view.getRootView().getHeight();
        // Height hidden below the visible window frame. With a root height of 2000 px and r.bottom
        // at 1200 px this is 800 px, which is above 300 px (15%), so the spacer is removed.
        int keypadHeight = screenHeight - r.bottom;

        if (keypadHeight > screenHeight * 0.15) { // The keyboard is taken as shown above 15% of the screen height.
          binding.space.setVisibility(View.GONE);
        } else {
          binding.space.setVisibility(View.VISIBLE);
        }
      }
    });

    binding.createButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        createConversation();
      }
    });
  }

  /**
   * Stores the referent id under the key that loadCurrentData reads.
   */
  public static NewConversationFragment newInstance(int projectReferentId) {
    NewConversationFragment myFragment = new NewConversationFragment();
    Bundle args = new Bundle();
    args.putInt("projectReferentId", projectReferentId);
    myFragment.setArguments(args);
    return myFragment;
  }

  private void openConversation(int id) {
    Intent intent = new Intent(activity, ConversationDetailActivity.class);
    intent.putExtra("id", id);
    // The activity starts the detail screen, so the result with request code 110 goes to the
    // activity rather than to this fragment.
    activity.startActivityForResult(intent, 110);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_new_conversation, container, false);

    // On this path loadCurrentData is skipped, leaving activity and projectReferent null and no
    // listeners attached.
    if (getCurrentUser() == null || getCurrentProject() == null) {
      Log.e("BelbeLia", "No user or project.");
      return binding.getRoot();
    }

    loadCurrentData();
    setupListeners(binding.getRoot());

    // A trackScreen call made before the view existed only set pendingShow. It is replayed here
    // once binding and activity are set.
    if (pendingShow) {
      pendingShow = false;
      trackScreen();
    }

    return binding.getRoot();
  }

  @Override
  public String getScreenName() {
    return "/chats/conversation/create";
  }

  @Override
  public void trackScreen() {
    super.trackScreen();

    // When not added yet, only the flag is set. The toolbar work waits until the view is created.
    if (!isAdded())
      pendingShow = true;
    else {
      activity.setSupportActionBar(binding.toolbar);
      setHasOptionsMenu(true);
    }
  }
}
