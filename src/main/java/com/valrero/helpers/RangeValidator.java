/*
 * Checks whether text parses to a number inside an inclusive min to max range. It can also show a
 * short toast with a caller-given message when the number falls outside the range.
 */
package com.valrero.helpers;

import android.content.Context;
import android.widget.Toast;

public class RangeValidator {

    public static boolean isInRange(Context context, String str, double min, double max) {
        // Same check with the toast turned off.
        return isInRangeShowingError(context, str, min, max, "", false);
    }

    public static boolean isInRangeShowingError(Context context, String str, double min, double max, String message, boolean showError) {
        boolean result = false;
        // Null, empty or unparseable text returns false with no toast. For min 0 and max 10, "10"
        // passes and "10.5" fails.
        if (str != null && str.length() > 0) {
            try {
                double parseDouble = Double.parseDouble(str);
                if (parseDouble < min || parseDouble > max) {
                    if(showError) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
