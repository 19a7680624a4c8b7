/*
 * A Button that takes its typeface from an XML attribute. The values "icon", "regular" and "bold"
 * each choose a font name from string resources, which is loaded from assets as fonts/<name>.ttf.
 * Subpixel and anti-alias paint flags are added whenever attributes are present. Below Lollipop,
 * the button is also dimmed to half opacity while disabled.
 */
package com.belbelia.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import fr.vauban.belbelia.android.R;

public class FontButton extends Button {

    private final Context context;

    public FontButton(final Context context) {
        super(context);

        this.context = context;
        // Because attrs is null here, a button built from code keeps its default typeface and
        // paint flags.
        applyFont(context, null);
    }

    public FontButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        applyFont(context, attrs);
    }

    public FontButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        applyFont(context, attrs);
    }

    private void applyFont(final Context context, final AttributeSet attrs) {
        // Skipped in the layout editor preview and when there are no XML attributes.
        if (!isInEditMode() && attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    com.belbelia.android.R.styleable.FontTextView);
            // Reads index 0 of the FontTextView styleable, so the font attribute has to be the
            // first entry of that styleable.
            final String fontName = typedArray.getString(0);

            // A missing value or any other string leaves the default typeface in place. A font
            // resource named "Name" resolves to the asset fonts/Name.ttf.
            if (fontName != null) {
                if (fontName.equals("icon")) {
                    final String path = "fonts/" + context.getString(R.string.fontIconName) + ".ttf";

                    final Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), path);
                    setTypeface(myTypeface);
                } else if (fontName.equals("regular")) {
                    final String path = "fonts/" + context.getString(R.string.regularFontName) + ".ttf";

                    final Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), path);
                    setTypeface(myTypeface);
                } else if (fontName.equals("bold")) {
                    final String path = "fonts/" + context.getString(R.string.boldFontName) + ".ttf";

                    final Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), path);
                    setTypeface(myTypeface);
                }
            }

            // OR-ing keeps any flags already set. This runs even when no font matched, as long as
            // attributes were present.
            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The TypedArray is recycled only after every value has been read from it.
            typedArray.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Only below API 21 is the alpha set: 1.0 when enabled and 0.5 when disabled. On newer
        // versions the alpha is left as it is.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if(enabled) {
                this.setAlpha(1.0f);
            } else {
                this.setAlpha(0.5f);
            }
        }
    }
}
