/*
 * Builds one page and one dot indicator per matching string resource, then drives both from the
 * pager. Scrolling moves the texts of the two pages in view, and selecting a page shows only that
 * page's image and highlights its dot. With the clean extra, every stored object and preference is
 * wiped before the layout is set. The start button opens the login on top of this screen, which
 * stays open.
 */
package com.belbelia.android.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.belbelia.android.adapter.FragmentListPagerAdapter;
import com.belbelia.android.binding.OnboardingActivityBinding;
import com.belbelia.android.fragment.OnboardingPageFragment;
import com.belbelia.android.ui.BaseActivity;

import fr.vauban.belbelia.android.R;

import java.util.ArrayList;

/**
 * Presentation pages with a parallax text and a GIF each, then the start button to the login. With
 * the "intent_clean" extra (a refused token), the stored data and preferences are cleared first.
 */
public class OnboardingActivity extends BaseActivity {

    private OnboardingActivityBinding binding;
    private ArrayList<OnboardingPageFragment> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra("intent_clean", false)) {
            // deleteAll runs inside a transaction, as Realm requires for writes, and removes all
            // stored objects before any page is built.
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();

            // clear drops every preference, the stored token included.
            preferences.edit().clear().apply();
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);
        setupBackground(binding.background);

        setupPages();

        binding.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OnboardingActivity.this, LoginActivity.class));
            }
        });
    }

    private void setupPages() {
        // One page and one 8 dp dot per "OnboardingPage{n}ImageName" string, n counted from 1.
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        // getIdentifier returns 0 for a missing name, which ends the loop. With
        // OnboardingPage1ImageName to OnboardingPage3ImageName present and no fourth, three pages
        // are made with indexes 0, 1 and 2.
        while (getResources().getIdentifier("OnboardingPage" + (pages.size() + 1) + "ImageName", "string", getPackageName()) != 0) {
            pages.add(OnboardingPageFragment.newInstance(pages.size()));

            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ContextCompat.getColor(this, R.color.white));
            View indicator = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot of margin goes on each side. At density 2.0 the dot is 16 px and each
            // margin 8 px, so the dots sit 16 px apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            indicator.setLayoutParams(params);
            indicator.setBackground(dot);
            binding.indicators.addView(indicator);
        }

        binding.viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), pages));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The page leaving to the left and the one coming in from the right move their
                // texts at their own speed.
                if (position < pages.size() && pages.get(position).getView() != null) {
                    // The guards skip pages whose view is not created yet. false marks the page
                    // leaving, and true below marks the one coming in.
                    pages.get(position).setOffset(positionOffsetPixels, false);
                }
                if (position + 1 < pages.size() && pages.get(position + 1).getView() != null) {
                    pages.get(position + 1).setOffset(positionOffsetPixels, true);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < pages.size(); i++) {
                    // Each page is told whether it is the selected one, so only one image is
                    // visible at a time.
                    pages.get(i).setImageVisible(i == position);
                }
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The pager does not report its first page through onPageSelected, so the first dot is
        // highlighted here by hand.
        selectIndicator(0);
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < binding.indicators.getChildCount(); i++) {
            View indicator = binding.indicators.getChildAt(i);
            indicator.setSelected(i == position);
            // Unselected dots are drawn at 40% opacity.
            indicator.setAlpha(i == position ? 1f : 0.4f);
        }
    }

    @Override
    public String getScreenName() {
        return "/onboarding";
    }
}
