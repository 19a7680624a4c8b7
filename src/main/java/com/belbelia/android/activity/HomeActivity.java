package com.belbelia.android.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.belbelia.android.adapter.MainPagerAdapter;
import com.belbelia.android.binding.HomeActivityBinding;
import com.belbelia.android.fragment.ConversationsFragment;
import com.belbelia.android.fragment.GalleryFragment;
import com.belbelia.android.fragment.NewConversationFragment;
import com.belbelia.android.fragment.WebViewFragment;
import com.belbelia.android.model.realm.v2.ProjectReferent;
import com.belbelia.android.ui.BaseActivity;
import com.belbelia.android.ui.BaseFragment;

import fr.vauban.belbelia.android.R;

/**
 * The main screen: four tabs (0 project, 1 conversations, 2 practical, 3 you), each a
 * ContainerFragment with its own stack of screens, switched by the bottom navigation.
 */
public class HomeActivity extends BaseActivity {

    /**
     * The tab to show, set at start and by an opened notification. It is reset to -1 once shown.
     */
    public static int mainTab;

    /**
     * Pending deep links, applied by the root of their tab (applyPendingLink), which clears them.
     */
    public static String conversationId;
    public static String eventId;
    public static int documentTab;

    private HomeActivityBinding binding;
    private MainPagerAdapter mainPagerAdapter;

    /**
     * Set when a deep link is asked for before the root of its tab has a view; the root applies it
     * once its view is created.
     */
    private boolean linkPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MainPagerAdapter makes the tabs' fragments anew and keeps them in its own list, so the
        // ones the system would restore after a configuration change are not taken; only the
        // selected tab is kept (onSaveInstanceState).
        super.onCreate(null);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);

        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setPagingEnabled(false);
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(mainPagerAdapter);

        binding.bottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.projectvc_title), R.drawable.ic_tab_project));
        binding.bottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.chatvc_title), R.drawable.ic_tab_conversations));
        binding.bottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.practicalvc_title), R.drawable.ic_tab_practical));
        binding.bottomNavigation.addItem(new AHBottomNavigationItem(getString(R.string.youvc_title), R.drawable.ic_tab_you));

        int tab = mainTab >= 0 && mainTab < mainPagerAdapter.getCount() ? mainTab : 0;
        if (savedInstanceState != null) {
            tab = savedInstanceState.getInt("home_tab", tab);
        }
        binding.viewPager.setCurrentItem(tab, false);
        binding.bottomNavigation.setCurrentItem(tab, false);
        mainPagerAdapter.getTabFragment(tab).trackScreen();

        binding.bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                if (wasSelected) {
                    refreshTab(position);
                } else {
                    showTab(position);
                }
                return true;
            }
        });

        updateNotificationBadge(preferences.getInt("sp_message_notifications", 0), 1);

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (linkPending && f == mainPagerAdapter.getCurrentFragment(binding.viewPager.getCurrentItem())) {
                    linkPending = false;
                    ((BaseFragment) f).applyPendingLink();
                }
            }
        }, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("home_tab", binding.viewPager.getCurrentItem());
    }

    @Override
    protected void onResume() {
        super.onResume();
        showRequestedTab();
    }

    /**
     * Shows the tab asked for in mainTab back at its root, whose applyPendingLink applies the
     * pending deep link (conversationId, eventId or documentTab).
     */
    private void showRequestedTab() {
        if (mainTab < 0 || mainTab >= mainPagerAdapter.getCount()) {
            return;
        }
        int tab = mainTab;
        mainTab = -1;

        if (tab != binding.viewPager.getCurrentItem()) {
            showTab(tab);
            binding.bottomNavigation.setCurrentItem(tab, false);
        }

        mainPagerAdapter.popToRoot(tab);
        BaseFragment root = mainPagerAdapter.getCurrentFragment(tab);
        if (root != null && root.getView() != null) {
            root.applyPendingLink();
        } else {
            linkPending = true;
        }
    }

    /**
     * The tab left fades out (onHidden) and the new one is shown (trackScreen).
     */
    private void showTab(int position) {
        BaseFragment left = mainPagerAdapter.getCurrentFragment(binding.viewPager.getCurrentItem());
        if (left != null) {
            left.onHidden();
        }

        binding.viewPager.setCurrentItem(position, false);
        mainPagerAdapter.getTabFragment(position).trackScreen();
        supportInvalidateOptionsMenu();
    }

    /**
     * Back to the root of the tab, which then refreshes (onTabReselected).
     */
    private void refreshTab(int position) {
        mainPagerAdapter.popToRoot(position);
        mainPagerAdapter.getTabFragment(position).onTabReselected();
    }

    @Override
    public void onBackPressed() {
        int tab = binding.viewPager.getCurrentItem();
        BaseFragment top = mainPagerAdapter.getCurrentFragment(tab);

        // An open referents panel is closed first.
        if (tab == 1 && top instanceof ConversationsFragment && !((ConversationsFragment) top).isReferentPanelHidden()) {
            return;
        }

        // Pops the tab's stack; with only its root left, the app is left.
        if (!mainPagerAdapter.popFragment(tab)) {
            super.onBackPressed();
        }
    }

    /**
     * The up arrow of a screen pushed on a tab (gallery, new conversation, service) goes back as
     * the back key does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the visible fragment, the top of the selected tab, adds its menu items.
     */
    @Override
    public boolean shouldHandleFragment(BaseFragment fragment) {
        return mainPagerAdapter.getCurrentFragment(binding.viewPager.getCurrentItem()) == fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 110: back from ConversationDetailActivity, which asks for a refresh when a message was sent.
        if (requestCode == 110 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("refresh", false)) {
            refreshTab(1);
            updateNotificationBadge(preferences.getInt("sp_message_notifications", 0), 1);
        }
    }

    public void openReferent(ProjectReferent referent) {
        mainPagerAdapter.pushFragment(NewConversationFragment.newInstance(referent.getId()), 1);
    }

    /**
     * Shows count on the item of that tab; 0 clears it.
     */
    public void updateNotificationBadge(int count, int tab) {
        binding.bottomNavigation.setNotification(count > 0 ? String.valueOf(count) : "", tab);
    }

    public void showDetails(String title, String description) {
        mainPagerAdapter.pushFragment(WebViewFragment.newInstance(title, "", description), 2);
    }

    public void openProjectDetails() {
        mainPagerAdapter.pushFragment(GalleryFragment.newInstance(true, false, null), 0);
    }

    /**
     * Opens the image at url (a publication's media) in the gallery of the project tab.
     */
    public void openMedia(String url) {
        mainPagerAdapter.pushFragment(GalleryFragment.newInstance(true, true, url), 0);
    }

    /**
     * Colors the status bar with color2 darkened (HSV value x 0.7), as BaseActivity does.
     */
    public void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            float[] hsv = new float[3];
            Color.colorToHSV(ContextCompat.getColor(this, R.color.color2), hsv);
            hsv[2] *= 0.7f;
            getWindow().setStatusBarColor(Color.HSVToColor(hsv));
        }
    }

    @Override
    public String getScreenName() {
        return "/home";
    }
}
