/*
 * Hosts the two practical pages, documents and then services, in a ViewPager with its own tab bar.
 * setupTabs sizes a highlight and a triangle indicator from the screen width, and the page
 * listener moves both with the scroll. Tab clicks select pages, and selecting a page forwards
 * screen tracking to it. trackScreen uses the same pendingShow deferral as onCreateView, and
 * applyPendingLink jumps once to the page stored in HomeActivity.documentTab.
 */
package com.belbelia.android.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.belbelia.android.activity.HomeActivity;
import com.belbelia.android.adapter.PageListPagerAdapter;
import com.belbelia.android.binding.FragmentPracticalBinding;
import com.belbelia.android.ui.BaseFragment;
import com.belbelia.android.util.BubbleUtils;

import fr.vauban.belbelia.android.R;

import java.util.ArrayList;

public class PracticalFragment extends BaseFragment {

  private FragmentPracticalBinding binding;
  private HomeActivity activity;

  private PageListPagerAdapter pagerAdapter;
  /**
   * The order is the tab order: index 0 is documents and index 1 is services, which tab1 and tab2
   * and the tab width all rely on.
   */
  private ArrayList<BaseFragment> pages = new ArrayList<>();

  public static PracticalFragment newInstance() {
    PracticalFragment myFragment = new PracticalFragment();
    Bundle args = new Bundle();
    myFragment.setArguments(args);
    return myFragment;
  }

  private void initPages() {
    activity = (HomeActivity) getActivity();

    // Cleared first so that recreating the view does not append a second set of pages.
    pages.clear();
    pages.add(PracticalDocumentsFragment.newInstance(0));
    pages.add(PracticalServicesFragment.newInstance(1));
  }

  private void setupTabs() {
    DisplayMetrics displaymetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    int margin = (int) getResources().getDimension(R.dimen.practical_menu_tab_margin);
    // Screen width minus both outer margins, split evenly per page: (1080 - 2 * 20) / 2 = 520 px.
    final int tabWidth = (displaymetrics.widthPixels - margin * 2) / pages.size();

    int height = (int) getResources().getDimension(R.dimen.practical_menu_tab_selected_height);
    int indicatorWidth = (int) getResources().getDimension(R.dimen.practical_menu_tab_selected_indicator_width);

    // The highlight is tabWidth minus two margins wide (480 px in the example) and starts 40 px
    // in.
    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(tabWidth - margin * 2, height);
    layoutParams.leftMargin = margin * 2;
    layoutParams.rightMargin = margin;
    layoutParams.topMargin = (int) getResources().getDimension(R.dimen.practical_menu_tab_selected_top_margin_fix) + margin;
    binding.activeItem.setLayoutParams(layoutParams);

    // Centres the indicator in the highlight. With tabWidth 520, margin 20 and an indicator of 30
    // it is 40 + (480 / 2 - 15) = 265.
    final int indicatorX = margin * 2 + ((tabWidth - margin * 2) / 2 - indicatorWidth / 2);
    binding.activeItemIndicator.setX(indicatorX);

    Drawable indicatorDrawable = android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.lower_triangle);
    int color = android.support.v4.content.ContextCompat.getColor(activity, R.color.color1);
    binding.activeItemIndicator.setImageDrawable(BubbleUtils.tintDrawable(indicatorDrawable, color, false));

    // Uses the child fragment manager because the pages are nested inside this fragment.
    pagerAdapter = new PageListPagerAdapter(getChildFragmentManager(), pages);
    binding.viewPager.setAdapter(pagerAdapter);
    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // Each page selection forwards tracking to the newly shown page.
        pages.get(position).trackScreen();
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The highlight moves one tab width per page. Halfway from page 0 to 1 (offset 0.5) with
        // tabWidth 520 gives 260 px.
        int tabPosition = (int) (tabWidth * (position + positionOffset));
        binding.activeItem.setTranslationX(tabPosition);
        // The indicator keeps its centred offset within the moving highlight: 260 + 265 = 525 px
        // in the halfway example.
        binding.activeItemIndicator.setX(tabPosition + indicatorX);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    binding.tab1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectTab(0);
      }
    });
    binding.tab2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectTab(1);
      }
    });
  }

  private void selectTab(int index) {
    binding.viewPager.setCurrentItem(index);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_practical, container, false);

    if (getCurrentUser() == null || getCurrentProject() == null) {
      Log.e("BelbeLia", "No user or project...");
      return binding.getRoot();
    }

    initPages();
    setupTabs();

    if (pendingShow) {
      pendingShow = false;
      trackScreen();
    }

    return binding.getRoot();
  }

  /**
   * Set by trackScreen before the view or activity exists; onCreateView clears it and replays the
   * call.
   */
  private boolean pendingShow = false;

  @Override
  public void applyPendingLink() {
    // A page requested through HomeActivity.documentTab is applied once. It is then reset
    // to -1 so later resumes leave the current page alone.
    if (HomeActivity.documentTab != -1) {
      binding.viewPager.setCurrentItem(HomeActivity.documentTab);
      HomeActivity.documentTab = -1;
    }
  }

  @Override
  public void trackScreen() {
    // Same deferral as in the view creation: pendingShow replays this call once the view exists.
    if (!isAdded() || activity == null)
      pendingShow = true;
    else {
      // Clears any toolbar set by another screen while this one shows.
      activity.setSupportActionBar(null);

      Animation animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
      binding.viewPager.startAnimation(animFadeIn);

      // Guards against a current item outside the pages list, e.g. when the list is empty after an
      // early return in onCreateView.
      if (binding.viewPager.getCurrentItem() < pages.size())
        pages.get(binding.viewPager.getCurrentItem()).trackScreen();
    }
  }

  @Override
  public void onHidden() {
    // Fades the pager out; trackScreen fades it back in.
    Animation animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
    binding.viewPager.startAnimation(animFadeOut);
  }
}
