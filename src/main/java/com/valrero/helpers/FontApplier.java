/*
 * Gives text views the typeface that their fontName attribute names. Each font file is loaded from
 * the assets' fonts folder the first time its name is asked for, then kept in a map on one lazily
 * created shared instance and reused for every later view with the same name.
 */
package com.valrero.helpers;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valrero.R;

import java.util.HashMap;

/**
 * Sets the font that a view's fontName attribute names, loaded once from assets/fonts/ and kept.
 */
public class FontApplier {

    private static FontApplier instance;

    /**
     * Keyed by the attribute's value as written, such as DejaVuSans.ttf, so a name is loaded from
     * assets once and then served from here.
     */
    private HashMap<String, Typeface> typefaces = new HashMap<>();

    public static FontApplier getInstance() {
        if (instance == null) {
            instance = new FontApplier();
        }
        return instance;
    }

    /**
     * Without the attribute the view keeps its typeface.
     */
    public void applyFont(TextView view, AttributeSet attrs) {
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.CustomFont);
        String fontName = array.getString(R.styleable.CustomFont_fontName);
        // The array is recycled as soon as the string is read, before the early return for a view
        // without the attribute.
        array.recycle();
        if (fontName == null) {
            return;
        }
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            // The path is the fonts folder plus the name exactly, so the attribute must carry the
            // file's extension.
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + fontName);
            typefaces.put(fontName, typeface);
        }
        view.setTypeface(typeface);
    }
}
