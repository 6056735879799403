/*
 * EditText that passes itself and its XML attributes to the shared FontApplier right after base
 * setup, so the font is chosen at inflation.
 */
package com.valrero.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.valrero.helpers.FontApplier;

@SuppressLint("Recycle")
public class CustomEditText extends AppCompatEditText
{
    public CustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        FontApplier.getInstance().applyFont(this, attrs);
    }
}
