/*
 * Pages full screen through the image URLs held in the static imageUrls list, starting at the
 * "index" extra (0 when absent). Leaving by back or by tapping a photo returns RESULT_OK with the
 * page being viewed as "index".
 */
package com.belbelia.android.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.belbelia.android.adapter.FullscreenPagerAdapter;
import com.belbelia.android.binding.GalleryFullscreenActivityBinding;
import com.belbelia.android.model.realm.v2.User;
import com.belbelia.android.ui.BaseActivity;

import fr.vauban.belbelia.android.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryFullScreenActivity extends BaseActivity {

    /**
     * Shared static list that the pager adapter reads. It must hold the URLs before setupPager
     * runs.
     */
    public static List<String> imageUrls = new ArrayList<>();

    private GalleryFullscreenActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery_fullscreen);
        setupPager();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the page currently shown, which may differ from the starting index after
        // swiping.
        intent.putExtra("index", binding.viewPager.getCurrentItem());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setupPager() {
        final User user = realm.where(User.class).findFirst();
        if (user == null) {
            // With no User in the store, the pager gets no adapter and the screen stays empty.
            // Back still returns an index.
            onScreenNameChanged("Warning: user is null");
            return;
        }

        final int index = getIntent().getIntExtra("index", 0);
        FullscreenPagerAdapter pagerAdapter = new FullscreenPagerAdapter(this, imageUrls, new FullscreenPagerAdapter.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(int index) {
                Intent intent = new Intent();
                // Returns the pager's current item rather than the tap callback's own index
                // argument.
                intent.putExtra("index", binding.viewPager.getCurrentItem());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        binding.viewPager.setAdapter(pagerAdapter);
        // false jumps straight to the starting page without a scroll animation.
        binding.viewPager.setCurrentItem(index, false);
    }
}
