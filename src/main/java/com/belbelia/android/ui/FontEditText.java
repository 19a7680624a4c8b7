/*
 * An AppCompatEditText that takes its typeface from an XML attribute. "icon", "regular" or "bold"
 * each choose a font name from string resources, loaded from assets as fonts/<name>.ttf. When the
 * attribute is missing, the regular font is used. Subpixel and anti-alias paint flags are added
 * whenever attributes are present.
 */
package com.belbelia.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import fr.vauban.belbelia.android.R;

public class FontEditText extends AppCompatEditText {

    private final Context context;

    public FontEditText(final Context context) {
        super(context);

        this.context = context;
        // Because attrs is null here, a field built from code gets neither a custom typeface nor
        // the extra paint flags.
        applyFont(null);
    }

    public FontEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        applyFont(attrs);
    }

    public FontEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        applyFont(attrs);
    }

    private void applyFont(final AttributeSet attrs) {
        // Skipped in the layout editor preview and when there are no XML attributes.
        if (!isInEditMode() && attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    com.belbelia.android.R.styleable.FontTextView);
            // Reads index 0 of the FontTextView styleable, so the font attribute has to be the
            // first entry there.
            final String fontName = typedArray.getString(0);

            // An unrecognised value such as "italic" leaves the default typeface unchanged.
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
            } else {
                // When the attribute is absent, the regular font is used as the default.
                // FontButton has no such fallback.
                final String path = "fonts/" + context.getString(R.string.regularFontName) + ".ttf";

                final Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), path);
                setTypeface(myTypeface);
            }

            // Existing flags are kept and the two are added, then the TypedArray is recycled once
            // reading is done.
            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            typedArray.recycle();
        }
    }
}
