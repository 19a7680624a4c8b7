/*
 * Draws a circular progress ring: a full circle in one paint and, on top of it, an arc that starts
 * at twelve o'clock and whose sweep either grows with time or is set from a percentage. On its
 * first call, start measures the bounds, builds the paints and posts a runnable that recomputes
 * the sweep about every 16 ms and asks for a redraw. Each full turn swaps the two paints, so the
 * colors alternate. stopLoading removes that runnable, detaching from the window drops every
 * pending message, and setValue stops the animation and shows a fixed arc.
 */
package com.belbelia.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import fr.vauban.belbelia.android.R;

public class LoadingCircleView extends View
{
    private Path arcPath;
    private RectF arcBounds;
    private Paint foregroundPaint;
    private Paint backgroundPaint;
    /**
     * Each view keeps its own sweep and start time; reset() zeroes them.
     */
    private float sweepAngle = 0;
    private long startTime = 0;
    /**
     * Milliseconds per full turn.
     */
    private final int duration = 2000;
    /**
     * Replaced by the dimension resource in updateBounds; 10 is only the starting value.
     */
    private float strokeWidth = 10;
    private Handler handler = new Handler();
    /**
     * True from the first start until setValue; decides whether start measures and builds paints
     * again.
     */
    private boolean started = false;
    private Context context;

    private void updateBounds() {
        strokeWidth = context.getResources().getDimension(R.dimen.project_header_loader_stroke_width);
        // The diameter comes from the shorter side and the box is centered in the view. On a
        // 200x100 view the circle box is 50..150 across and 0..100 down.
        int circleDiameter = Math.min(getWidth(), getHeight());
        int circleRadius = circleDiameter / 2;
        int leftStart = getWidth() / 2 - circleRadius;
        int rightStart = getWidth() / 2 + circleRadius;
        int upStart = getHeight() / 2 - circleRadius;
        int downStart = getHeight() / 2 + circleRadius;

        // Each side moves inward by half the stroke so the stroke stays inside the view; with a 10
        // px stroke the 200x100 example becomes 55..145 across and 5..95 down.
        arcBounds = new RectF(leftStart + strokeWidth / 2, upStart + strokeWidth / 2, rightStart - strokeWidth / 2, downStart - strokeWidth / 2);
    }

    private void initPaints()
    {
        arcPath = new Path();
        // Paints are created with fixed colors, so calling this also undoes any swap made by the
        // ticker.
        arcPath.addArc(arcBounds, -90, sweepAngle);

        foregroundPaint = new Paint();
        foregroundPaint.setColor(ContextCompat.getColor(context, R.color.color4));
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.value2));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setAntiAlias(true);
    }

    private void swapPaints() {
        Paint tmp = foregroundPaint;
        foregroundPaint = backgroundPaint;
        backgroundPaint = tmp;
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The sweep is elapsed time as a fraction of duration, times 360, e.g. 500 ms gives 90
            // degrees and 1000 ms gives 180.
            sweepAngle = (float) ((System.currentTimeMillis() - startTime) * 1.0 / duration * 360);

            // On a full turn the paints swap, so the finished ring becomes the background for the
            // next lap, and timing restarts at 0 degrees.
            if (sweepAngle >= 360) {
                swapPaints();
                startTime = System.currentTimeMillis();
                sweepAngle = 0;
                handler.postDelayed(this, 16);
            } else {
                // Both branches repost about every 16 ms, roughly 60 redraws a second, until the
                // runnable is removed.
                handler.postDelayed(this, 16);
            }
            // postInvalidate schedules onDraw from the handler's thread.
            postInvalidate();
        }
    };

    public void reset() {
        sweepAngle = 0;
        startTime = 0;
    }

    public void start()
    {
        // Later calls only repost the ticker and keep startTime, so the sweep is still measured
        // from the first start, including any time spent stopped.
        if (started) {
            handler.post(tickRunnable);
        } else {
            started = true;
            updateBounds();
            initPaints();
            startTime = System.currentTimeMillis();
            handler.post(tickRunnable);
        }
    }

    /**
     * Posts the ticker without measuring again or resetting the start time.
     */
    public void resume() { handler.post(tickRunnable); }

    /**
     * Stops the spinner where it is; the arc, paints and started flag are left as they are.
     */
    public void stopLoading() { handler.removeCallbacks(tickRunnable); }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Passing null removes every callback and message on this handler, which ends the loop
        // once the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    public LoadingCircleView(Context context)
    {
        super(context);
        this.context = context;
        reset();
    }

    public LoadingCircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        reset();
    }

    public LoadingCircleView(Context context, AttributeSet attrs, int defaultStyle)
    {
        super(context, attrs, defaultStyle);
        this.context = context;
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // In the layout editor onSizeChanged also returns early, so no bounds or paints exist and
        // nothing is drawn.
        if (isInEditMode()) {
            return;
        }

        // Draw background circle
        canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2, backgroundPaint);

        // Draw foreground circle arc
        arcPath.reset();
        // The path is rebuilt every frame from the current sweep; positive angles run clockwise
        // from -90, the top of the circle.
        arcPath.addArc(arcBounds, -90, sweepAngle);
        canvas.drawPath(arcPath, foregroundPaint);
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);

        if (isInEditMode()) {
            return;
        }

        // Bounds depend on the view's size, so they and the paints are rebuilt on every size
        // change.
        updateBounds();
        initPaints();
    }

    public void setValue(float percentage) {
        // Stops the animation and clears started, so a later start measures again and restarts
        // timing.
        handler.removeCallbacks(tickRunnable);
        started = false;
        // Maps 0..100 to degrees, e.g. 25 gives 90; the stroke width from the last updateBounds is
        // reused.
        sweepAngle = 1f * percentage / 100 * 360;

        // Fresh paints restore the default color order in case the ticker swapped them.
        foregroundPaint = new Paint();
        foregroundPaint.setColor(ContextCompat.getColor(context, R.color.color4));
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.value2));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setAntiAlias(true);

        invalidate();
    }
}
