/*
 * A ViewPager whose two touch handlers catch IllegalArgumentException from the stock handling,
 * print the stack trace and go on.
 */
package com.belbelia.android.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BelbeLiaViewPager extends ViewPager {
    public BelbeLiaViewPager(Context context) {
        super(context);
    }

    public BelbeLiaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // After a caught exception, false is returned, so the event counts as neither intercepted
        // nor consumed.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
