package com.belbelia.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belbelia.android.activity.GalleryFullScreenActivity;
import com.belbelia.android.adapter.GalleryAdapter;
import com.belbelia.android.adapter.GalleryPagerAdapter;
import com.belbelia.android.api.ApiClient;
import com.belbelia.android.binding.GalleryFragmentBinding;
import com.belbelia.android.model.realm.v2.Picture;
import com.belbelia.android.ui.BaseActivity;
import com.belbelia.android.ui.BaseFragment;
import com.belbelia.android.util.BubbleUtils;
import com.belbelia.android.util.ImageUrls;
import com.belbelia.android.util.ShareImageTask;

import java.util.ArrayList;
import java.util.List;

import fr.vauban.belbelia.android.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows moderated pictures as a pager with a horizontal thumbnail strip. imageUrls and thumbUrls
 * are parallel lists, so index i is the same picture in the pager and in the strip.
 */
public class GalleryFragment extends BaseFragment {

    private GalleryFragmentBinding binding;

    private BaseActivity activity;

    private LinearLayoutManager layoutManager;
    private GalleryAdapter thumbnailAdapter;
    private GalleryPagerAdapter pagerAdapter;

    /**
     * Every rebuild clears both lists and fills them in the same loop, so they always have equal
     * length and order. The pager index is used directly as an index into this list when sharing.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<String> thumbUrls = new ArrayList<>();

    private boolean pendingShow = false;

    public GalleryFragment() {
    }

    public static GalleryFragment newInstance(boolean comeFromHome, boolean fromExternal, String url) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("come_from_home", comeFromHome);
        bundle.putBoolean("display_media", fromExternal);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupViews() {
        activity = (BaseActivity) getActivity();

        activity.setSupportActionBar(binding.toolbar);
        activity.setTitle(R.string.galleryvc_title);
        activity.setupActionBar();
        setHasOptionsMenu(true);

        // Build image URLs from the moderated pictures
        for (Picture picture : realm.where(Picture.class).equalTo("moderate", true).findAll()) {
            imageUrls.add(ImageUrls.buildUrl(7, picture.getFileWebPath(), true));
            thumbUrls.add(ImageUrls.buildUrl(6, picture.getFileWebPath()));
        }

        // Scrollable thumbnail list
        binding.recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(null);
        thumbnailAdapter = new GalleryAdapter(activity, thumbUrls, new GalleryAdapter.OnThumbnailClickListener() {
            @Override
            public void onThumbnailClick(View view, int position) {
                binding.viewPager.setCurrentItem(position);
                thumbnailAdapter.setSelectedPosition(position);
            }
        });
        binding.recyclerView.setAdapter(thumbnailAdapter);

        // Image pager
        pagerAdapter = new GalleryPagerAdapter(activity, imageUrls, new GalleryPagerAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(View view, int position) {
                openFullScreen(position);
            }
        });
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                binding.recyclerView.smoothScrollToPosition(position);
                thumbnailAdapter.setSelectedPosition(position);
            }
        });


        // Only a launch from home fills the gallery. display_media shows just the passed URL with
        // no network call; otherwise stored pictures are shown and then refreshed from the server.
        // Without these arguments, the lists keep the entries added by the loop above and nothing
        // is fetched.
        if (getArguments() != null && getArguments().getBoolean("come_from_home", false)) {
            if (getArguments().getBoolean("display_media")) {
                showSingleImage(getArguments().getString("url"));
            } else {
                loadCurrentData();
            }
        }
    }

    private void loadPictures() {

        final Callback<List<Picture>> callback = new Callback<List<Picture>>() {
            @Override
            public void onFailure(Call<List<Picture>> call, Throwable t) {
                if (isAdded() && getActivity() != null && !isDetached()) {
                    activity.showToast(getString(R.string.error));
                }
            }

            @Override
            public void onResponse(Call<List<Picture>> call, Response<List<Picture>> response) {
                if (ApiClient.handleResponse(response, activity)) {

                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(response.body());
                    realm.commitTransaction();

                    // Clear before rebuilding, because setupViews or loadCurrentData already
                    // filled these lists and the entries would otherwise be duplicated.
                    imageUrls.clear();
                    thumbUrls.clear();
                    for (Picture picture : realm.where(Picture.class).equalTo("moderate", true).findAll()) {
                        imageUrls.add(ImageUrls.buildUrl(7, picture.getFileWebPath(), true));
                        thumbUrls.add(ImageUrls.buildUrl(6, picture.getFileWebPath()));
                    }

                    refreshAdapters();
                }
            }
        };

        ApiClient.getService(getActivity(), true).getPictures(getCurrentProject().getId()).enqueue(callback);

    }

    private void refreshAdapters() {
        // The thumbnail strip only appears with at least two pictures. With zero or one picture it
        // is gone.
        binding.thumbnailsContainer.setVisibility(thumbUrls.size() > 1 ? View.VISIBLE : View.GONE);
        pagerAdapter.notifyDataSetChanged();
        thumbnailAdapter.notifyDataSetChanged();
    }

    private void openFullScreen(int position) {
        Intent intent = new Intent(activity, GalleryFullScreenActivity.class);
        intent.putExtra("index", position);
        // The full-screen activity gets the URLs through this static field, not the intent. It
        // receives this same list object, so later clears and rebuilds here change what it sees.
        GalleryFullScreenActivity.imageUrls = imageUrls;
        startActivityForResult(intent, 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_gallery, container, false);

        if (getCurrentUser() == null || getCurrentProject() == null) {
            Log.e("BelbeLia", "No user or project.");
            return binding.getRoot();
        }

        setHasOptionsMenu(true);

        setupViews();

        // trackScreen ran before the view existed and set pendingShow. Run it again now that the
        // binding and toolbar exist.
        if (pendingShow) {
            pendingShow = false;
            trackScreen();
        }

        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 comes from openFullScreen. The pager and the strip both move to the
        // index the full-screen view reports, or 0 if the extra is missing.
        if (requestCode == 100 && data != null) {
            int index = data.getIntExtra("index", 0);
            binding.recyclerView.scrollToPosition(index);
            binding.viewPager.setCurrentItem(index, false);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (activity.shouldHandleFragment(this)) {
            binding.toolbar.getMenu().clear();
            MenuItem shareItem = binding.toolbar.getMenu().add(R.string.share);
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(BubbleUtils.createIcon(activity, R.string.font_share, android.R.color.white, R.dimen.home_icon_font_size));
            shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // With an empty gallery there is no current item to share. Otherwise the pager
                    // position indexes imageUrls directly.
                    if (imageUrls.size() > 0) {
                        new ShareImageTask(activity).execute(imageUrls.get(binding.viewPager.getCurrentItem()));
                    }
                    return true;
                }
            });
        }
    }


    public void loadCurrentData() {
        binding.recyclerView.setVisibility(View.VISIBLE);
        // Show the stored pictures at once, then fetch from the server. loadPictures rebuilds both
        // lists again when the response arrives.
        imageUrls.clear();
        thumbUrls.clear();
        for (Picture picture : realm.where(Picture.class).equalTo("moderate", true).findAll()) {
            imageUrls.add(ImageUrls.buildUrl(7, picture.getFileWebPath(), true));
            thumbUrls.add(ImageUrls.buildUrl(6, picture.getFileWebPath()));
        }

        refreshAdapters();
        loadPictures();
    }

    @Override
    public String getScreenName() {
        return "/gallery";
    }

    @Override
    public void trackScreen() {
        super.trackScreen();

        // If not added yet, only set the flag. onCreateView replays this call once the view is
        // built.
        if (!isAdded()) {
            pendingShow = true;
        } else {
            activity.setSupportActionBar(binding.toolbar);
            setHasOptionsMenu(true);
        }
    }

    public void showSingleImage(String url) {
        // A single external image needs no strip. The same URL goes into both lists so they stay
        // the same length.
        binding.recyclerView.setVisibility(View.GONE);

        imageUrls.clear();
        thumbUrls.clear();
        imageUrls.add(url);
        thumbUrls.add(url);

        refreshAdapters();
    }
}
