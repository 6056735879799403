/*
 * Shows a short snackbar on a given view, with the primary dark color as its background.
 */
package com.valrero.helpers;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valrero.R;
import com.valrero.ui.BaseActivity;

public class SnackbarHelper {
    BaseActivity activity;
    Context context;

    public SnackbarHelper(BaseActivity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public void showMessage(View view, String message) {
        // Snackbar.make needs the view to sit in a layout that has a parent the snackbar can
        // attach to.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        // The color is resolved from the passed view's context.
        snackbarView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimaryDark));
        snackbar.show();
    }
}
