/*
 * TextView whose only constructor takes XML attributes and, after base setup, passes them with
 * itself to the shared FontApplier to set the font.
 */
package com.valrero.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.valrero.helpers.FontApplier;

/**
 * TextView that applies the font given in its attributes.
 */
@SuppressLint("Recycle")
public class CustomTextView extends AppCompatTextView
{
    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        FontApplier.getInstance().applyFont(this, attrs);
    }
}
