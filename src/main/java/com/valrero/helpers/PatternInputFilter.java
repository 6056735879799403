/*
 * Input filter that rejects any edit whose resulting text does not fully match a decimal pattern
 * with at most digit minus one places after the point.
 */
package com.valrero.helpers;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternInputFilter implements InputFilter {

    Pattern pattern;

    public PatternInputFilter(int digit) {
        super();
        // With digit 3, "12.34" and ".5" match but "12.345" does not, and the empty alternative
        // between the two bars also lets empty text match.
        pattern = Pattern.compile("[0-9]+((\\.[0-9]{0," + (digit - 1) + "})?)||(\\.[0-9]{0," + (digit - 1) + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it will be after the edit is matched against the pattern
        Matcher matcher = pattern.matcher(dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length()));
        // Returning "" drops the inserted text, while null accepts the edit as typed.
        if (!matcher.matches())
            return "";
        return null;
    }

}
