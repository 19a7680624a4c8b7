/*
 * Draws a filled triangle that points right from the view's left edge, its base as tall as the
 * view is wide and centered vertically, in a color taken from an XML attribute or else the value3
 * color.
 */
package com.belbelia.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.belbelia.android.R.styleable;

import fr.vauban.belbelia.android.R;

public class TriangleShapeView extends View {
    private Paint paint;
    private Path path;

    private void initialize(Context context, AttributeSet attrs) {
        path = new Path();
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.value3));

        // The layout editor keeps the default color and skips reading attributes.
        if (isInEditMode()) {
            return;
        }

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.TriangleShapeView);

            // Index 0 of the styleable is the triangle color, with value3 as the fallback when it
            // is unset; recycle hands the shared array back afterwards.
            int triangleColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.value3));
            paint.setColor(triangleColor);

            typedArray.recycle();
        }
    }

    public TriangleShapeView(Context context) {
        super(context);

        initialize(context, null);
    }

    public TriangleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context, attrs);
    }

    public TriangleShapeView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        initialize(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;

        path.reset();

        // For a 40x100 view the halves are 20 and 50, giving corners (0,30), (20,50) and (0,70),
        // so the tip sits at half the width.
        path.moveTo(0, halfHeight);
        path.lineTo(0, halfHeight - halfWidth);
        path.lineTo(halfWidth, halfHeight);
        path.lineTo(0, halfHeight + halfWidth);
        path.close();

        canvas.drawPath(path, paint);
    }
}
