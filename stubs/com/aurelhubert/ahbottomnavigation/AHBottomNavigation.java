/* Stand-in for AHBottomNavigation (com.aurelhubert.ahbottomnavigation; the library is not served). */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom bar of clickable tabs, each showing its icon, title and notification badge, the current one
 * highlighted.
 */
public class AHBottomNavigation extends FrameLayout {

    private static final String TAG = "AHBottomNavigation";

    /**
     * Called when a tab is clicked or set by setCurrentItem. Returning false refuses the selection.
     */
    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<String> notifications = new ArrayList<>();
    private final List<View> views = new ArrayList<>();
    private LinearLayout container;
    private OnTabSelectedListener tabSelectedListener;
    private int currentItem = 0;

    /**
     * These colors are fixed in this stub, while the library's view lets setAccentColor,
     * setInactiveColor and its notification color setters change them.
     */
    private final int accentColor = Color.parseColor("#F63D2B");
    private final int inactiveColor = Color.parseColor("#747474");
    private final int notificationTextColor = Color.WHITE;
    private final int notificationBackgroundColor = Color.parseColor("#F63D2B");

    public AHBottomNavigation(Context context) {
        super(context);
        init();
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AHBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
    }

    /**
     * The library's addItem logs a warning when the list already holds more than five items, but
     * this stub never warns and accepts any count.
     */
    public void addItem(AHBottomNavigationItem item) {
        items.add(item);
        notifications.add("");
        createItems();
    }

    /**
     * The view of the tab at that position, or null.
     */
    public View getViewAtPosition(int position) {
        if (position >= 0 && position < views.size()) {
            return views.get(position);
        }
        return null;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the tab at that position, telling the listener.
     */
    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    public void setCurrentItem(int position, boolean useCallback) {
        if (position < 0 || position >= items.size()) {
            Log.w(TAG, "The position is out of bounds of the items (" + items.size() + " elements)");
            return;
        }
        updateItems(position, useCallback);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * Shows the text in a badge on the tab at that position; null or empty removes the badge.
     */
    public void setNotification(String title, int itemPosition) {
        if (itemPosition < 0 || itemPosition > items.size() - 1) {
            throw new IndexOutOfBoundsException(String.format("The position (%d) is out of bounds of the items (%d elements)",
                    itemPosition, items.size()));
        }
        notifications.set(itemPosition, title == null ? "" : title);
        updateNotifications();
    }

    private void createItems() {
        container.removeAllViews();
        views.clear();
        for (int i = 0; i < items.size(); i++) {
            final int itemIndex = i;
            AHBottomNavigationItem item = items.get(i);

            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setClickable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateItems(itemIndex, true);
                }
            });

            FrameLayout iconFrame = new FrameLayout(getContext());
            ImageView icon = new ImageView(getContext());
            Drawable drawable = item.getDrawable(getContext());
            if (drawable != null) {
                icon.setImageDrawable(drawable.mutate());
            }
            iconFrame.addView(icon, new LayoutParams(dp(24), dp(24), Gravity.CENTER));

            TextView badge = new TextView(getContext());
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            badge.setTextColor(notificationTextColor);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(16));
            badge.setPadding(dp(3), 0, dp(3), 0);
            GradientDrawable badgeBackground = new GradientDrawable();
            badgeBackground.setCornerRadius(dp(8));
            badgeBackground.setColor(notificationBackgroundColor);
            badge.setBackground(badgeBackground);
            iconFrame.addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.END));

            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setText(item.getTitle(getContext()));

            tab.addView(iconFrame, new LinearLayout.LayoutParams(dp(40), dp(28)));
            tab.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            container.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            views.add(tab);
        }
        updateColors();
        updateNotifications();
    }

    private void updateItems(int itemIndex, boolean useCallback) {
        if (currentItem == itemIndex) {
            if (tabSelectedListener != null && useCallback) {
                tabSelectedListener.onTabSelected(itemIndex, true);
            }
            return;
        }

        if (tabSelectedListener != null && useCallback) {
            boolean selectionAllowed = tabSelectedListener.onTabSelected(itemIndex, false);
            if (!selectionAllowed) {
                return;
            }
        }

        currentItem = itemIndex;
        updateColors();
    }

    private void updateColors() {
        for (int i = 0; i < views.size(); i++) {
            LinearLayout tab = (LinearLayout) views.get(i);
            boolean selected = i == currentItem;
            int color = selected ? accentColor : inactiveColor;
            tab.setSelected(selected);
            ImageView icon = (ImageView) ((FrameLayout) tab.getChildAt(0)).getChildAt(0);
            if (icon.getDrawable() != null) {
                icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            ((TextView) tab.getChildAt(1)).setTextColor(color);
        }
    }

    private void updateNotifications() {
        for (int i = 0; i < views.size(); i++) {
            LinearLayout tab = (LinearLayout) views.get(i);
            TextView badge = (TextView) ((FrameLayout) tab.getChildAt(0)).getChildAt(1);
            String text = notifications.get(i);
            badge.setText(text);
            badge.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
