/* Stand-in for AHBottomNavigation (com.aurelhubert.ahbottomnavigation): one tab of the bar, a title and an icon. */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

public class AHBottomNavigationItem {

    private final String title;
    private final int drawableRes;

    public AHBottomNavigationItem(String title, int resource) {
        this.title = title;
        this.drawableRes = resource;
    }

    public String getTitle(Context context) {
        return title;
    }

    /**
     * The icon, or null when the item has none.
     */
    public Drawable getDrawable(Context context) {
        if (drawableRes != 0) {
            return AppCompatResources.getDrawable(context, drawableRes);
        }
        return null;
    }
}
