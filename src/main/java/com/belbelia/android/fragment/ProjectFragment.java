/*
 * Shows the current project's publications, newest first by newsDate, in a list over a tall tiled
 * background that scrolls in parallax, with a pull-to-refresh header. onCreateView builds a live
 * Realm query and the adapter, then onViewCreated calls loadProjectEvents, which asks the server
 * only when ApiClient.isStale reports the "sp_project_events" timestamp as stale. Fetched items
 * are written into Realm, and the query's change listener then redraws the adapter. After a
 * successful fetch, applyPendingLink opens a publication named by HomeActivity.eventId. A
 * broadcast receiver, registered only between onResume and onPause, starts the same load again.
 */
package com.belbelia.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.belbelia.android.activity.HomeActivity;
import com.belbelia.android.adapter.ProjectAdapter;
import com.belbelia.android.api.ApiClient;
import com.belbelia.android.binding.FragmentProjectBinding;
import com.belbelia.android.model.realm.v2.Publication;
import com.belbelia.android.model.realm.v2.User;
import com.belbelia.android.ui.BaseFragment;
import com.belbelia.android.ui.BelbeLiaSwipeRefreshLayout;
import com.belbelia.android.util.ImageUrls;

import fr.vauban.belbelia.android.R;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Project fragment
 */

public class ProjectFragment extends BaseFragment {

    /**
     * Sole binding of this fragment's views, assigned in onCreateView() before any other method
     * touches it.
     */
    private FragmentProjectBinding binding;
    /**
     * Shared by every instance because it is static: set true when a load starts and false once
     * showCachedEvents runs, which is right away when the cache is fresh.
     */
    public static boolean refreshing = false;

    private HomeActivity activity;

    /**
     * Live, sorted results from initData; setupList hands them to the adapter, so both read the
     * same collection.
     */
    private RealmResults<Publication> publications;
    private RecyclerView.LayoutManager layoutManager;
    private ProjectAdapter adapter;
    /**
     * Running sum of the parallax shift applied to the background, starting at 0 with the list at
     * its top.
     */
    private float scrollOffset = 0;

    /**
     * Set by trackScreen() when its isAdded() check fails, and replayed once the view has been
     * built in onCreateView().
     */
    private boolean pendingShow = false;

    //Controllers....

    public static ProjectFragment newInstance() {
        ProjectFragment projectFragment = new ProjectFragment();
        projectFragment.setArguments(new Bundle());
        return projectFragment;
    }

    //Data....

    private void initData() {
        activity = (HomeActivity) getActivity();

        // The results are live, so the change listener below fires after the network callback
        // writes new publications inside its transaction.
        publications = realm.where(Publication.class).findAllSorted("newsDate", Sort.DESCENDING);

        publications.addChangeListener(new RealmChangeListener<RealmResults<Publication>>() {
            @Override
            public void onChange(RealmResults<Publication> publications) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    //View....

    private void setupList() {
        // Runs before the resize below, so the tiled drawable fills the whole enlarged background
        // view.
        loadBackground();

        binding.recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new ProjectAdapter(activity, getCurrentUser(), getCurrentProject(), publications, new ProjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onItemClicked(position);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // With no item animator, the full notifyDataSetChanged redraws from the change listener
        // show without item animations.
        binding.recyclerView.setItemAnimator(null);

        //Resize the background to be as big as the whole list for parallax
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // At least 2 screens tall: with 5 publications on a 1920 px screen the background is 5 ×
        // 1920 = 9600 px, and with 0 or 1 it is 3840 px.
        int count = publications.size() < 2 ? 2 : publications.size();
        int estimatedHeight = count * displayMetrics.heightPixels;
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, estimatedHeight);
        binding.backgroundImage.setLayoutParams(lParams);

        //Parallax scrolling
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The background moves at 30 % of the list speed and in the opposite direction, so
                // scrolling down by 100 px lowers scrollOffset by 30 and shifts the image up 30
                // px.
                scrollOffset -= dy * 0.3f;
                binding.backgroundImage.setTranslationY(scrollOffset);
            }
        });

        //Refresh

        binding.refreshLayout.setEnabled(true);
        binding.refreshLayout.setOnSwipeListener(new BelbeLiaSwipeRefreshLayout.SwipeListener() {
            @Override
            public void onProgress(float yProgress) {
                float dragDistance = binding.refreshLayout.getDragDistance();

                // Header fades and slides as the drag grows: at yProgress 0.5 with dragDistance
                // 200, alpha is 0.5, padding is 100 px and the background line drops 100 px.
                adapter.setHeaderAlpha(1f - yProgress);
                adapter.setHeaderPadding((int) (yProgress * dragDistance));

                binding.backgroundLine.setTranslationY(yProgress * dragDistance);
            }

            @Override
            public void onRefreshTrigger(float yProgress) {
                float dragDistance = binding.refreshLayout.getDragDistance();

                adapter.setHeaderTopOffset((int) (dragDistance * yProgress));
                // Once the drag passes the trigger point, the header keeps its reached offset and
                // the adapter takes over the refresh.
                adapter.hideHeaderAndRefresh();
            }

            @Override
            public void onRelease(float yProgress) {
                float dragDistance = binding.refreshLayout.getDragDistance();

                // Eases the header back toward its rest offset as the release runs, so the header
                // does not snap back.
                adapter.updateHeaderOffset(1f - yProgress);
                adapter.setHeaderTopOffset((int) (yProgress * dragDistance));
            }
        });
    }

    //Network....

    private void loadProjectEvents() {
        refreshing = true;

        // A fresh cache skips the network entirely, and the list just shows what Realm already
        // holds.
        if (!ApiClient.isStale(preferences, "sp_project_events")) {
            showCachedEvents();
        } else {
            Callback<List<Publication>> updateCallback = new Callback<List<Publication>>() {
                @Override
                public void onResponse(Call<List<Publication>> call, Response<List<Publication>> response) {
                    // Only a response accepted by ApiClient.handleResponse updates the timestamp
                    // and the cache, so a rejected reply leaves the cache marked stale and the
                    // next load tries again.
                    if (ApiClient.handleResponse(response, activity)) {
                        ApiClient.saveTimestamp(preferences, "sp_project_events");
                        write(response.body());

                        showCachedEvents();
                        // Runs after the write, so a deep-linked publication that arrived in this
                        // response can already be found by its id.
                        applyPendingLink();
                    }
                }

                @Override
                public void onFailure(Call<List<Publication>> call, Throwable t) {
                    if (isAdded() && getActivity() != null && !isDetached()) {
                        activity.showToast(getString(R.string.error));
                    }
                }

                private void write(List<Publication> items) {
                    //Realm cache
                    realm.beginTransaction();
                    // Inserts new publications and overwrites those already stored with the same
                    // primary key, so repeated fetches do not duplicate rows.
                    realm.copyToRealmOrUpdate(items);
                    realm.commitTransaction();
                }
            };

            ApiClient.getService(getActivity(), true).getTimeline(getCurrentProject().getId()).enqueue(updateCallback);
        }
    }

    //Actions....

    private void showCachedEvents() {
        refreshing = false;
        adapter.showProgress();
    }

    private void loadBackground() {
        String backgroundImageName = getString(R.string.backgroundImage);
        // Looks the drawable up by the name stored in a string resource; getIdentifier returns 0
        // when no such drawable exists, and the background is then left unset.
        int id = getResources().getIdentifier(backgroundImageName, "drawable", activity.getPackageName());

        if (id != 0) {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), id);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bm);
            // Tiling in both directions lets a small image cover the multi-screen height set in
            // setupList.
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            binding.backgroundImage.setBackground(drawable);
        }
    }

    //Click

    private void onItemClicked(int position) {
        // Rows map as follows: position 1 opens the project details, position 0 does nothing, and
        // position 2 and above map to publications at index position − 2, so position 4 opens the
        // third-newest publication.
        if (position == 1) {
            activity.openProjectDetails();
        }
        else if (position > 1) {
            //Track the publication's image
            Publication publication = publications.get(position - 2);
            // Publications without media open nothing.
            if (publication.getMedias().size() > 0) {
                //Only handle if media is attached
                String mediaUrl = ImageUrls.buildUrl(7, publication.getMedias().first().getFileWebPath(), true);
                // Only the first attached media is opened.
                activity.openMedia(mediaUrl);
            }
        }
    }

    //Lifecycle....

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated before the guard, so an empty root can still be returned when
        // there is no user or project.
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_project, container, false);

        //Guard
        if (getCurrentUser() == null || getCurrentProject() == null) {
            Log.e("BelbeLia", "No user or project...");
            return binding.getRoot();
        }

        initData();
        setupList();

        // Replays a trackScreen call that came before the fragment was added, now that binding and
        // adapter exist.
        if (pendingShow) {
            pendingShow = false;
            trackScreen();
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a user or project the view is left bare, with nothing to load.
        if (getCurrentUser() != null && getCurrentProject() != null) {
            loadProjectEvents();
        }
    }

    @Override
    public void onUserChanged(User newUser) {
        super.onUserChanged(newUser);

        // Rebinds every row so they redraw after the user changes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTabReselected() {
        // activity is set only by initData, so a null value means the list was never built and
        // there is nothing to scroll.
        if (activity == null) {
            return;
        }
        //Reset scroll
        binding.recyclerView.smoothScrollToPosition(0);
        adapter.hideHeaderAndRefresh();
    }

    @Override
    public void applyPendingLink() {
        //Open the publication of a pending deep link, if any
        int deepLinkPosition = -1;
        try {
            // An empty or non-numeric eventId throws here and leaves -1, and so does an id that
            // getPositionById does not find.
            deepLinkPosition = adapter.getPositionById(Integer.valueOf(HomeActivity.eventId));
        } catch (Exception e) {
            //Missing or invalid id: nothing to open
        }

        if (deepLinkPosition != -1) {
            // Jumps without animation, then reuses the click path so the publication opens just as
            // if it had been tapped.
            binding.recyclerView.scrollToPosition(deepLinkPosition);

            //Post scroll tracking and showing
            onItemClicked(deepLinkPosition);

            // Clearing the id stops a later successful fetch from opening the same publication
            // again.
            HomeActivity.eventId = "";
        }
    }

    @Override
    public String getScreenName() {
        return "/project";
    }

    @Override
    public void trackScreen() {
        super.trackScreen();

        // Until the fragment is added and initData has run, the fade-in cannot run, so it is
        // recorded in pendingShow and replayed from onCreateView.
        if (!isAdded() || activity == null) {
            pendingShow = true;
        } else if (binding.recyclerView.getVisibility() == View.GONE) {
            //First display: fade in the list and the line
            adapter.hideHeaderAndRefresh();

            binding.recyclerView.setAlpha(0f);
            binding.backgroundLine.setAlpha(0f);
            binding.recyclerView.setVisibility(View.VISIBLE);

            // On the first display the list fades in over 300 ms after a 300 ms delay, and the
            // background line appears at 600 ms with no fade.
            binding.recyclerView.animate().alpha(1f).setDuration(300).setStartDelay(300).setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator()).start();
            binding.backgroundLine.animate().alpha(1f).setDuration(0).setStartDelay(600).setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator()).start();
        } else {
            // On later displays the list uses the fade_in animation resource, and the line is
            // hidden and then shown again after 600 ms.
            Animation animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            binding.recyclerView.startAnimation(animFadeIn);

            binding.backgroundLine.setAlpha(0f);
            binding.backgroundLine.animate().alpha(1f).setDuration(0).setStartDelay(600).setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator()).start();
        }
    }

    @Override
    public void onHidden() {
        Animation animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        binding.recyclerView.startAnimation(animFadeOut);
    }

    //Receiver

    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with the unregisterReceiver call in onPause().
        getActivity().registerReceiver(updateReceiver, new IntentFilter("com.belbelia.android.UPDATE_PROJECT"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(updateReceiver);
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the adapter's loader first; the server is still contacted only if
            // ApiClient.isStale reports the cache as stale.
            adapter.startLoader();
            loadProjectEvents(); //Force a load
        }
    };
}
