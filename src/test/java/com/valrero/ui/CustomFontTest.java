/*
 * Checks that FontApplier reaches real screens. The Calculate button and an input field of
 * CPODetailActivity must carry the font that their layout names. A CustomTextView built with an
 * empty attribute set must keep the same typeface as a plain TextView.
 */
package com.valrero.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.valrero.R;
import com.valrero.widgets.CustomTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomFontTest {

    @Test
    public void customTextViewsAndEditTextsShowTheFontThatTheirLayoutNames() {
        CalculatorScreen screen = new CalculatorScreen(CPODetailActivity.class);
        for (int id : new int[]{R.id.tv_calculate, R.id.et_sn}) {
            // The shadow typeface records the asset path it was made from, so the family name is
            // fonts/ followed by the file that the layout names.
            assertEquals("fonts/DejaVuSans.ttf",
                    shadowOf(((TextView) screen.view(id)).getTypeface()).getFontDescription().getFamilyName());
        }

        // Without the attribute the view keeps the typeface it has.
        TextView plain = new TextView(screen.activity);
        // An empty attribute set has no fontName, which tests the early return in FontApplier.
        CustomTextView unnamed = new CustomTextView(screen.activity, Robolectric.buildAttributeSet().build());
        assertEquals(plain.getTypeface(), unnamed.getTypeface());
    }
}
