package com.belbelia.android.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.belbelia.android.activity.ConversationDetailActivity;
import com.belbelia.android.activity.HomeActivity;
import com.belbelia.android.adapter.ContactAdapter;
import com.belbelia.android.adapter.ConversationAdapter;
import com.belbelia.android.api.ApiClient;
import com.belbelia.android.binding.ConversationsFragmentBinding;
import com.belbelia.android.model.realm.v2.Conversation;
import com.belbelia.android.model.realm.v2.Person;
import com.belbelia.android.model.realm.v2.ProjectReferent;
import com.belbelia.android.ui.BaseFragment;
import com.belbelia.android.util.BubbleUtils;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import fr.vauban.belbelia.android.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Usage: Fragment that displays the list of conversations (chats) among users.
 */
public class ConversationsFragment extends BaseFragment {

    private HomeActivity activity;
    private ConversationsFragmentBinding binding;

    private Menu menu;

    private RealmResults<Conversation> conversations;
    private RealmResults<ProjectReferent> referents;

    private LinearLayoutManager conversationLayoutManager;
    private ConversationAdapter conversationAdapter;
    private LinearLayoutManager referentLayoutManager;
    private ContactAdapter referentAdapter;

    private boolean pendingShow = false, animating = false;

    public ConversationsFragment() {
    }

    public static ConversationsFragment newInstance() {
        ConversationsFragment fragment = new ConversationsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void setupData() {
        activity = (HomeActivity) getActivity();

        activity.setSupportActionBar(binding.toolbar);
        activity.setTitle(R.string.chatvc_title);
        setHasOptionsMenu(true);

        referents = realm.where(ProjectReferent.class).equalTo("project", getCurrentProject().getId()).findAll();

        // Newest last message first. The listener refreshes the adapter on every result change, so
        // setupViews must create conversationAdapter before the first change arrives.
        conversations = realm.where(Conversation.class).findAllSorted("lastMessage.postedAt", Sort.DESCENDING);
        conversations.addChangeListener(new RealmChangeListener<RealmResults<Conversation>>() {
            @Override
            public void onChange(RealmResults<Conversation> conversations) {
                conversationAdapter.notifyDataSetChanged();
            }
        });

    }

    private void setupViews() {
        conversationLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(conversationLayoutManager);
        conversationAdapter = new ConversationAdapter(activity, getCurrentUser(), conversations, new ConversationAdapter.OnConversationClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openConversation(position);
            }
        });
        binding.recyclerView.setAdapter(conversationAdapter);

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.color1);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        referentLayoutManager = new LinearLayoutManager(activity);
        binding.contactRecyclerView.setLayoutManager(referentLayoutManager);
        referentAdapter = new ContactAdapter(activity, referents, new ContactAdapter.OnContactClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toggleReferentPanel();
                // Adapter position n maps to referent n - 1, so row 0 of the contact list is not a
                // referent.
                activity.openReferent(referents.get(position - 1));
            }
        });
        binding.contactRecyclerView.setAdapter(referentAdapter);

        // Background onClick listener to close the panel if pressed.
        binding.newConversationBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the background close the panel only while it is at least partly
                // visible. A fully transparent background ignores them.
                if (binding.newConversationBackground.getAlpha() > 0) {
                    toggleReferentPanel();
                }
            }
        });

    }

    private void updateMenu() {
        if (menu != null) {
            menu.clear();
            MenuItem compose = menu.add(R.string.conversations_new_conversation);
            compose.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            compose.setIcon(BubbleUtils.createIcon(activity, R.string.font_write,
                    android.R.color.white, R.dimen.home_icon_font_size));
            compose.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    toggleReferentPanel();
                    return true;
                }
            });
        }
    }

    private void refreshData() {

        // Conversations and users are requested in parallel. Referents are fetched only after the
        // users response is stored, which fixes the order of the referent flag writes.
        final Callback<List<Conversation>> conversationsCallback = new Callback<List<Conversation>>() {
            @Override
            public void onFailure(Call<List<Conversation>> call, Throwable t) {
                if (isAdded() && getActivity() != null && !isDetached()) {
                    activity.showToast(getString(R.string.error));
                }
                // Stop the spinner on failure as well, or it keeps spinning after a
                // pull-to-refresh.
                binding.swipeRefreshLayout.setRefreshing(false);
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<List<Conversation>> call, Response<List<Conversation>> response) {
                binding.swipeRefreshLayout.setRefreshing(false);

                if (ApiClient.handleResponse(response, activity)) {

                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(response.body());
                    realm.commitTransaction();

                    updateNotificationCount();

                    refreshConversationList();

                    // Once the new conversations are stored, try again to open a conversation that
                    // HomeActivity asked for.
                    applyPendingLink();

                } else {
                    if (activity != null && isAdded() && !isDetached()) {
                        activity.showToast(getString(R.string.error));
                    }
                }
            }
        };

        ApiClient.getService(getActivity(), true).getConversations().enqueue(conversationsCallback);

        final Callback<List<Person>> usersCallback = new Callback<List<Person>>() {
            @Override
            public void onFailure(Call<List<Person>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<List<Person>> call, Response<List<Person>> response) {
                if (ApiClient.handleResponse(response, activity)) {

                    realm.beginTransaction();
                    // Every user is stored as non-referent first. loadReferents then sets the flag
                    // back to true for referents. Starting loadReferents earlier could let this
                    // write clear flags it had set.
                    for (Person person : response.body()) {
                        person.setReferent(false);
                    }
                    realm.copyToRealmOrUpdate(response.body());
                    realm.commitTransaction();

                    loadReferents();
                } else {
                    if (activity != null && isAdded() && !isDetached()) {
                        activity.showToast(getString(R.string.error));
                    }
                }
            }
        };

        ApiClient.getService(getActivity(), true).getUsers().enqueue(usersCallback);
    }

    private void loadReferents() {

        final Callback<List<Person>> referentsCallback = new Callback<List<Person>>() {
            @Override
            public void onFailure(Call<List<Person>> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<List<Person>> call, Response<List<Person>> response) {
                if (ApiClient.handleResponse(response, activity)) {

                    realm.beginTransaction();

                    for (Person person : response.body()) {
                        person.setReferent(true);

                        ProjectReferent projectReferent = new ProjectReferent();
                        projectReferent.setId(person.getId());
                        projectReferent.setProject(getCurrentProject().getId());
                        projectReferent.setHide(false);
                        projectReferent.setUser(person);
                        // Each ProjectReferent takes its person's id and the current project, so
                        // the referents query in setupData finds it.
                        realm.copyToRealmOrUpdate(projectReferent);
                    }

                    realm.copyToRealmOrUpdate(response.body());
                    realm.commitTransaction();

                    refreshConversationList();

                    applyPendingLink();
                } else {
                    if (activity != null && isAdded() && !isDetached()) {
                        activity.showToast(getString(R.string.error));
                    }
                }
            }
        };

        ApiClient.getService(getActivity(), true).getReferents(getCurrentProject().getId()).enqueue(referentsCallback);
    }

    private void refreshConversationList() {
        conversationAdapter.notifyDataSetChanged();
    }

    private void updateNotificationCount() {
        // Unread count means conversations whose last message has no readAt and was not sent by
        // the current user. The preference and badge slot 1 only change when the count differs
        // from the stored one.
        int oldNotifications = preferences.getInt("sp_message_notifications", 0), newNotifications = 0;

        for (Conversation c : conversations) {
            if (c.getLastMessage() != null && c.getLastMessage().getSender() != getCurrentUser().getId() && c.getLastMessage().getReadAt() == null) {
                newNotifications++;
            }
        }

        if (oldNotifications != newNotifications) {
            preferences.edit().putInt("sp_message_notifications", newNotifications).apply();
            activity.updateNotificationBadge(newNotifications, 1);
        }
    }

    private void toggleReferentPanel() {

        // The flag blocks a second toggle until the running slide ends or is cancelled. Without
        // it, a quick double tap would start the opposite slide halfway through.
        if (animating) return;

        animating = true;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (binding.contactRecyclerView.getVisibility() == View.GONE) {

            binding.newConversationBackground.setAlpha(0);
            binding.newConversationBackground.setVisibility(View.VISIBLE);

            // The panel starts one screen height below and slides to 0 over 300 ms while the
            // background fades from 0 to 1 in the same time.
            binding.contactRecyclerView.setTranslationY(metrics.heightPixels);
            binding.contactRecyclerView.setVisibility(View.VISIBLE);

            binding.contactRecyclerView.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            binding.newConversationBackground.setVisibility(View.VISIBLE);
                            binding.contactRecyclerView.setVisibility(View.VISIBLE);
                            animating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();

            binding.newConversationBackground.animate()
                    .alpha(1)
                    .setDuration(300)
                    .start();

        } else {
            binding.contactRecyclerView.animate()
                    .translationY(metrics.heightPixels)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Views are hidden only when the slide-out ends, so the motion stays
                            // visible.
                            binding.contactRecyclerView.setVisibility(View.GONE);
                            binding.newConversationBackground.setVisibility(View.GONE);
                            animating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();

            binding.newConversationBackground.animate()
                    .alpha(0)
                    .setDuration(300)
                    .start();
        }
    }

    private void openConversation(int position) {

        Conversation conversation = conversations.get(position);

        Intent intent = new Intent(activity, ConversationDetailActivity.class);
        intent.putExtra("id", conversation.getId());
        // Request code 110. The badge is re-read from preferences 500 ms later.
        activity.startActivityForResult(intent, 110);
        // Refresh the message badge shortly after opening the conversation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.updateNotificationBadge(preferences.getInt("sp_message_notifications", 0), 1);
            }
        }, 500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_conversations, container, false);

        if (getCurrentUser() == null || getCurrentProject() == null) {
            Log.e("BelbeLia", "No user or project...");
            return binding.getRoot();
        }

        setupData();
        setupViews();

        if (pendingShow) {
            pendingShow = false;
            trackScreen();
        }

        // The first server refresh starts 1000 ms after the view is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 1000);

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (activity.shouldHandleFragment(this)) {
            this.menu = menu;
            updateMenu();
        }
    }

    @Override
    public void onTabReselected() {
        if (activity == null) {
            return;
        }
        updateMenu();
        binding.swipeRefreshLayout.setRefreshing(true);
        refreshData();
    }

    @Override
    public void applyPendingLink() {
        int position = -1;

        // A null, non-numeric or unknown pending id leaves position at -1, and nothing is opened.
        try {
            position = conversationAdapter.findPositionById(Integer.valueOf(HomeActivity.conversationId));
        } catch (Exception e) {
        }

        if (position != -1) {
            binding.recyclerView.scrollToPosition(position);
            openConversation(position);
            HomeActivity.conversationId = "";
        }
    }

    @Override
    public String getScreenName() {
        return "/chats";
    }

    /**
     * This is not a pure query. If the panel is open it starts closing it and returns false. It
     * returns true only when the panel was already hidden.
     */
    public boolean isReferentPanelHidden() {
        if (binding.contactRecyclerView.getVisibility() == View.GONE) {
            return true;
        } else {
            toggleReferentPanel();
            return false;
        }
    }

    @Override
    public void trackScreen() {
        super.trackScreen();

        // If not added yet, only set the flag. onCreateView calls trackScreen again once the view
        // exists.
        if (!isAdded() || activity == null) {
            pendingShow = true;
        } else {
            activity.setSupportActionBar(binding.toolbar);
            setHasOptionsMenu(true);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            binding.recyclerView.startAnimation(animation);
        }
    }
}
