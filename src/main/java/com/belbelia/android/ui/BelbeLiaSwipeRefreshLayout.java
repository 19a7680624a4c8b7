/*
 * Measures a pull-down made while the content is at its top and reports it to a SwipeListener as a
 * ratio of dragDistance. A pull can arrive by two paths. With direct touches,
 * onInterceptTouchEvent claims the gesture once the finger moves more than touchSlop downward.
 * onTouchEvent then reports half of the finger travel as progress and passes the final value to
 * handlePullRelease on ACTION_UP. With nested scrolls, onNestedScroll adds up scrolling toward the
 * top that the child left unconsumed, onNestedPreScroll takes it back when the scroll reverses,
 * and onStopNestedScroll releases it. The nestedScrolling flag stops the touch path while a nested
 * scroll is under way.
 */
package com.belbelia.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import fr.vauban.belbelia.android.R;

public class BelbeLiaSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface SwipeListener {
        public void onProgress(float progress);

        public void onRefreshTrigger(float progress);

        public void onRelease(float progress);
    }

    /**
     * Marks that no pointer is being tracked; it is set on ACTION_UP and ACTION_CANCEL.
     */
    private static final int INVALID_POINTER = -1;

    private boolean refreshing = false;

    /**
     * The y position where the tracked finger went down.
     */
    private float initialDownY;

    /**
     * The origin that progress is measured from, set to initialDownY plus touchSlop so that
     * progress starts near zero when the drag begins. For example, a touch down at 100 with a slop
     * of 8 gives 108.
     */
    private float initialMotionY;

    private boolean isBeingDragged;

    private int activePointerId = INVALID_POINTER;

    private int touchSlop;

    /**
     * True from onNestedScrollAccepted until onStopNestedScroll; while it is true, both touch
     * handlers return false.
     */
    private boolean nestedScrolling;

    /**
     * Both touch handlers clear this at the next ACTION_DOWN, so a block lasts only until a new
     * gesture starts.
     */
    private boolean touchBlocked;

    private View target;

    private boolean pendingReset = false;

    /**
     * The pull distance in pixels that corresponds to a progress of 1.0.
     */
    private float dragDistance;

    /**
     * Scratch arrays reused on every nested-scroll event so that no new arrays are allocated
     * during a scroll.
     */
    private final int[] parentScrollConsumed = new int[2];

    private final int[] parentOffsetInWindow = new int[2];

    private final NestedScrollingParentHelper parentHelper;

    private SwipeListener swipeListener;

    /**
     * Pixels of nested overscroll toward the top collected during the current nested scroll; it is
     * reset when a scroll is accepted and when it stops.
     */
    private float overscrollDistance;

    public BelbeLiaSwipeRefreshLayout(final Context context) {
        this(context, null);
    }

    public BelbeLiaSwipeRefreshLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final Resources resources = context.getResources();
        // The default pull length comes from a dimension resource; setDragDistance can replace it.
        dragDistance = resources.getDimension(R.dimen.swipe_refresh_drag_distance);

        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();

        setWillNotDraw(false);

        parentHelper = new NestedScrollingParentHelper(this);
        // Enabled so that this layout can forward leftover scroll to its own ancestors through
        // dispatchNestedPreScroll and dispatchNestedScroll.
        setNestedScrollingEnabled(true);
    }

    /**
     * Returns -1 when the pointer id is not in the event; callers treat -1 as a signal to stop
     * handling that event.
     */
    private float getMotionEventY(final MotionEvent ev, final int activePointerId) {
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }

    /**
     * When the tracked finger lifts, tracking moves to another pointer: index 1 if the lifted one
     * was index 0, otherwise index 0.
     */
    private void onSecondaryPointerUp(final MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * The ratio is not clamped. For example, 60 pixels with a dragDistance of 120 reports 0.5, and
     * 240 pixels reports 2.0.
     */
    private void updateSwipeProgress(final float offsetY) {
        if (swipeListener != null) {
            swipeListener.onProgress(offsetY / dragDistance);
        }
    }

    /**
     * A pull past dragDistance goes to onRefreshTrigger, otherwise to onRelease with negative
     * values raised to 0. With a dragDistance of 100, a pull of 150 triggers with 1.5, a pull of
     * exactly 100 releases with 1.0, and a pull of -20 releases with 0.
     */
    private void handlePullRelease(final float overscrollTop) {
        if (overscrollTop > dragDistance) {
            if (swipeListener != null) {
                swipeListener.onRefreshTrigger(overscrollTop / dragDistance);
            }
        } else {
            if (swipeListener != null) {
                final float value = overscrollTop < 0 ? 0 : overscrollTop;
                swipeListener.onRelease(value / dragDistance);
            }
        }
    }

    public float getDragDistance() {
        return dragDistance;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    public SwipeListener getOnSwipeListener() {
        return swipeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        if (touchBlocked && action == MotionEvent.ACTION_DOWN) {
            touchBlocked = false;
        }

        if (!isEnabled() || touchBlocked || canChildScrollUp() || refreshing || nestedScrolling) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Pointer 0 becomes the tracked finger at the start of each gesture.
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isBeingDragged = false;

                final float initialDownY = getMotionEventY(ev, activePointerId);
                if (initialDownY == -1) {
                    return false;
                }
                this.initialDownY = initialDownY;
                break;
            }

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER) {
                    return false;
                }

                final float y = getMotionEventY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }
                final float yDiff = y - initialDownY;
                // Only a downward move beyond the slop starts a drag; an upward move never does.
                if (yDiff > touchSlop && !isBeingDragged) {
                    initialMotionY = initialDownY + touchSlop;
                    isBeingDragged = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = INVALID_POINTER;
                break;
        }

        // Returning true takes the gesture away from the child, and the events that follow go to
        // onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public void onNestedPreScroll(final View target, final int dx, final int dy, final int[] consumed) {
        // While the finger reverses (dy > 0), stored overscroll is used up before anything else.
        // With 30 stored, a dy of 50 consumes 30 and clears the store, while a dy of 10 consumes
        // 10 and leaves 20.
        if (dy > 0 && overscrollDistance > 0) {
            if (dy > overscrollDistance) {
                consumed[1] = (int) overscrollDistance;
                overscrollDistance = 0;
            } else {
                overscrollDistance -= dy;
                consumed[1] = dy;
            }
            updateSwipeProgress(overscrollDistance);
        }

        final int[] parentConsumed = parentScrollConsumed;
        // Only the part this view did not consume is offered to its ancestors, and whatever they
        // consume is added on top.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed) {
        // The scroll is passed to the ancestors first. The vertical shift they report in
        // parentOffsetInWindow is then added to the unconsumed amount.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, parentOffsetInWindow);

        final int dy = dyUnconsumed + parentOffsetInWindow[1];
        // A negative value is scroll toward the top that nothing consumed, so its size is added to
        // the pull.
        if (dy < 0) {
            overscrollDistance += Math.abs(dy);
            updateSwipeProgress(overscrollDistance);
        }
    }

    @Override
    public void onNestedScrollAccepted(final View child, final View target, final int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        // Only the vertical axis is passed on to this view's own parent.
        startNestedScroll(axes & View.SCROLL_AXIS_VERTICAL);

        overscrollDistance = 0;
        nestedScrolling = true;
    }

    @Override
    public boolean onStartNestedScroll(final View child, final View target, final int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted, and only while canChildScrollUp() is true and touch is
        // neither blocked nor refreshing.
        return isEnabled() && canChildScrollUp() && !touchBlocked && !refreshing && (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(final View target) {
        parentHelper.onStopNestedScroll(target);
        nestedScrolling = false;

        // A release is reported only if some overscroll is left, and the store is cleared
        // afterward so that the next scroll starts from zero.
        if (overscrollDistance > 0) {
            handlePullRelease(overscrollDistance);
            overscrollDistance = 0;
        }

        stopNestedScroll();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        int pointerIndex;

        final int action = MotionEventCompat.getActionMasked(ev);

        if (touchBlocked && action == MotionEvent.ACTION_DOWN) {
            touchBlocked = false;
        }

        if (!isEnabled() || touchBlocked || canChildScrollUp() || nestedScrolling) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isBeingDragged = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }

                final float y = MotionEventCompat.getY(ev, pointerIndex);
                // The pull is damped by half; 40 pixels of finger travel past initialMotionY
                // reports 20 pixels of progress.
                final float overscrollTop = (y - initialMotionY) * 0.5f;
                if (isBeingDragged) {
                    if (overscrollTop > 0) {
                        updateSwipeProgress(overscrollTop);
                    } else {
                        // Once the finger goes back above the origin, the event is not consumed
                        // and no progress is sent.
                        return false;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                pointerIndex = MotionEventCompat.getActionIndex(ev);
                if (pointerIndex < 0) {
                    return false;
                }
                // A newly added finger becomes the tracked pointer.
                activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP: {
                pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }

                final float y = MotionEventCompat.getY(ev, pointerIndex);
                // The same halved distance as during the move, so the release value matches the
                // last progress that was reported.
                final float overscrollTop = (y - initialMotionY) * 0.5f;
                isBeingDragged = false;

                handlePullRelease(overscrollTop);
                activePointerId = INVALID_POINTER;
            }
            return false;

            // A cancel sends no release callback to the listener.
            case MotionEvent.ACTION_CANCEL:
                return false;
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(final boolean b) {
        // Children's requests to block interception are dropped when target is an AbsListView
        // below API 21, or when ViewCompat.isNestedScrollingEnabled(target) is false. Otherwise they go to super.
        if ((Build.VERSION.SDK_INT < 21 && target instanceof AbsListView)
                || (target != null && !ViewCompat.isNestedScrollingEnabled(target))) {
            // Nope.
        } else {
            super.requestDisallowInterceptTouchEvent(b);
        }
    }

    public void setDragDistance(final float dragDistance) {
        // A value of 0 makes every progress ratio infinite or NaN under float division.
        this.dragDistance = dragDistance;
    }

    public void setOnSwipeListener(final SwipeListener listener) {
        this.swipeListener = listener;
    }

}
