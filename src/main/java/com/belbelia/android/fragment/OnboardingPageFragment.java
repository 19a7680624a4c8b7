/*
 * Shows one onboarding page: a title, a subtitle and an animated GIF, all picked by the page index
 * through resource names. onCreateView measures the screen and loads the resources in
 * loadCurrentData. The hosting pager then drives setOffset to slide the texts in parallax and
 * setImageVisible to restart and fade the GIF in or out.
 */
package com.belbelia.android.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbelia.android.binding.FragmentOnboardingPageBinding;
import com.belbelia.android.ui.BaseFragment;

import fr.vauban.belbelia.android.R;

import pl.droidsonroids.gif.GifDrawable;

public class OnboardingPageFragment extends BaseFragment {

  private FragmentOnboardingPageBinding binding;
  /**
   * Stays null when no drawable matches the page, and setImageVisible then does nothing.
   */
  private GifDrawable gifDrawable;

  /**
   * Screen width in pixels, measured in loadCurrentData and used by setOffset for the leftward
   * slide.
   */
  private int screenWidth = 0;

  private void loadCurrentData() {
    DisplayMetrics displaymetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    screenWidth = displaymetrics.widthPixels;

    try {
      // A missing index gives -1, so the names built below use page number 0; index 0 gives
      // "OnboardingPage1ImageName".
      int position = getArguments().getInt("index", -1);

      String imageStringId = "OnboardingPage" + (position + 1) + "ImageName";
      // Two-step lookup: a string resource named after the page holds the drawable's name. An
      // unknown name yields id 0, and getString(0) throws, which the catch below absorbs.
      int imageId = getResources().getIdentifier(imageStringId, "string", getActivity().getPackageName());
      String imageName = getString(imageId);
      int resId = getResources().getIdentifier(imageName, "drawable", getActivity().getPackageName());

      // getIdentifier returns 0 when no drawable has that name, and the page is then left without
      // title, subtitle or GIF.
      if (resId != 0) {
        String titleString = "onboardingvc_page" + (position + 1) + "_title";
        int resIdTitle = getResources().getIdentifier(titleString, "string", getActivity().getPackageName());

        String subtitleString = "onboardingvc_page" + (position + 1) + "_subtitle";
        int resIdSubtitle = getResources().getIdentifier(subtitleString, "string", getActivity().getPackageName());

        gifDrawable = new GifDrawable(getResources(), resId);
        binding.pageTitle.setText(resIdTitle);
        binding.pageSubtitle.setText(resIdSubtitle);

        // Show GIF.
        if (position == 0)
          binding.pageGif.animate().alpha(1.0f).setDuration(300).start();

        binding.pageGif.setImageDrawable(gifDrawable);
        // Rewinds the GIF to its first frame.
        gifDrawable.reset();
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private float parallaxFactor = 0.4f;

  public static OnboardingPageFragment newInstance(int position) {
    OnboardingPageFragment myFragment = new OnboardingPageFragment();
    Bundle args = new Bundle();
    args.putInt("index", position);
    myFragment.setArguments(args);
    return myFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_page, container, false);
    loadCurrentData();
    return binding.getRoot();
  }

  /**
   * When scrolling left, the texts sit at (screenWidth - offset) * 0.4, e.g. (1080 - 280) * 0.4 =
   * 320 px. Otherwise they sit at -offset * 0.4, e.g. -112 px for an offset of 280.
   */
  public void setOffset(int offset, boolean scrollingLeft) {
    if (binding.pageSubtitle != null && binding.pageTitle != null) {
      if (scrollingLeft) {
        float newX = (screenWidth - offset) * parallaxFactor;
        binding.pageSubtitle.setTranslationX(newX);
        binding.pageTitle.setTranslationX(newX);
      } else {
        float newX = -offset * parallaxFactor;
        binding.pageSubtitle.setTranslationX(newX);
        binding.pageTitle.setTranslationX(newX);
      }
    }
  }

  public void setImageVisible(boolean visible) {
    if (gifDrawable != null) {
      if (visible) {
        binding.pageGif.setImageDrawable(gifDrawable);
        // Reset before start, so every time the page becomes visible the animation plays from its
        // first frame.
        gifDrawable.reset();
        gifDrawable.start();
        binding.pageGif.animate().alpha(1.0f).setDuration(300).start();
      } else
        binding.pageGif.animate().alpha(0.0f).setDuration(300).start();
    }
  }
}
