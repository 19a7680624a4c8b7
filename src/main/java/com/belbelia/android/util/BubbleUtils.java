package com.belbelia.android.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;

import fr.vauban.belbelia.android.R;

/**
 * Drawing helpers for chat bubbles and icon-font glyphs, and the small view animations of the
 * project header.
 */
public class BubbleUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The drawable (a shape or a 9-patch) filled with color. Unless inPlace is true, a copy is
     * tinted and the given drawable is left unchanged.
     */
    public static Drawable createBubble(Drawable drawable, int color, boolean inPlace) {
        Drawable bubble = drawable;
        if (!inPlace) {
            Drawable.ConstantState state = drawable.getConstantState();
            bubble = state != null ? state.newDrawable().mutate() : drawable.mutate();
        }
        bubble.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return bubble;
    }

    /**
     * Same as createBubble(Drawable, int, boolean).
     */
    public static Drawable tintDrawable(Drawable drawable, int color, boolean inPlace) {
        return createBubble(drawable, color, inPlace);
    }

    /**
     * The source cropped to fill width x height and cut to the shape of the mask drawable.
     */
    public static Bitmap createBubble(Context context, Bitmap source, int maskDrawableRes, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Drawable mask = ContextCompat.getDrawable(context, maskDrawableRes);
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);

        // Center crop: the largest centered part of the source with the target's proportions.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cropWidth = Math.round(width / scale);
        int cropHeight = Math.round(height / scale);
        int left = (source.getWidth() - cropWidth) / 2;
        int top = (source.getHeight() - cropHeight) / 2;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight), new Rect(0, 0, width, height), paint);
        return result;
    }

    /**
     * The glyph of the icon font (assets/fonts/&lt;fontIconName&gt;.ttf) written by the string
     * resource, in the color resource, on a square of the dimension resource.
     */
    public static Drawable createIcon(Context context, int glyphStringRes, int colorRes, int sizeDimenRes) {
        String path = "fonts/" + context.getString(R.string.fontIconName) + ".ttf";
        float size = context.getResources().getDimension(sizeDimenRes);
        int side = Math.max(1, (int) Math.ceil(size));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), path));
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);

        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(context.getString(glyphStringRes), side / 2f, side / 2f - (metrics.ascent + metrics.descent) / 2f, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static void fade(View view, float fromAlpha, float toAlpha, int durationMs, int delayMs) {
        fadeWithListener(view, fromAlpha, toAlpha, durationMs, delayMs, null);
    }

    /**
     * Animates the view's alpha after delayMs. The animation, and so the listener's
     * onAnimationStart, begins only once the delay is over.
     */
    public static void fadeWithListener(final View view, final float fromAlpha, final float toAlpha, final int durationMs, int delayMs,
                                        final Animator.AnimatorListener listener) {
        runAfter(delayMs, new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha);
                animator.setDuration(durationMs);
                if (listener != null) {
                    animator.addListener(listener);
                }
                animator.start();
            }
        });
    }

    /**
     * Animates the view's top padding from one value to another after delayMs; the other paddings
     * are kept.
     */
    public static void setMargins(final View view, final int from, final int to, final int durationMs, int delayMs) {
        runAfter(delayMs, new Runnable() {
            @Override
            public void run() {
                ValueAnimator animator = ValueAnimator.ofInt(from, to);
                animator.setDuration(durationMs);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int top = (Integer) animation.getAnimatedValue();
                        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
                    }
                });
                animator.start();
            }
        });
    }

    private static void runAfter(int delayMs, Runnable runnable) {
        if (delayMs > 0) {
            handler.postDelayed(runnable, delayMs);
        } else {
            runnable.run();
        }
    }
}
