/*
 * Base for the app's screens: it lays content under a transparent status bar, creates a snackbar
 * helper and inflater for subclasses, and inflates the layout a subclass names through
 * getLayoutId. Every touch goes through dispatchTouchEvent, which can hide the soft keyboard. The
 * resumed flag follows the pause/resume cycle, and openFormulaInfo opens the formula page for a
 * URL.
 */
package com.valrero.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valrero.R;
import com.valrero.helpers.SnackbarHelper;

public class BaseActivity extends AppCompatActivity {
    static {
        // Runs once when the class loads, so that views in every subclass can use vector drawables
        // referenced from resources through the support library.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static boolean sEnabled = false;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_tv_title)
    protected TextView tvTitle;
    SnackbarHelper messageHelper;
    LayoutInflater inflater;
    /**
     * True between onResume and onPause. It starts true, so it reads as resumed before the first
     * lifecycle callback.
     */
    boolean resumed = true;
    /**
     * Subclasses can set this to false to keep the keyboard open when the user touches outside a
     * focused EditText.
     */
    public boolean hideKeyboardOnTouch = true;

    /**
     * Returning -1 means the subclass calls setContentView itself. Override this method to have
     * onCreate inflate the layout instead.
     */
    public int getLayoutId() {
        return -1;
    }

    /**
     * Only has an effect on Lollipop and later. The layout flags let content draw under the status
     * bar.
     */
    public void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the window flags are set before any content is attached.
        makeStatusBarTransparent();
        super.onCreate(savedInstanceState);
        messageHelper = new SnackbarHelper(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = getLayoutId();
        if (layoutId != -1) {
            setContentView(layoutId);
        }
    }

    // Hides the soft keyboard when a touch ends outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch because the touch itself may move focus to another view.
        View beforeTouch = getCurrentFocus();
        boolean result = super.dispatchTouchEvent(ev);

        if (hideKeyboardOnTouch && beforeTouch instanceof EditText) {
            try {
                View afterTouch = getCurrentFocus();

                int[] viewCoords = new int[2];
                afterTouch.getLocationOnScreen(viewCoords);
                // Converts the raw screen point into the focused view's parent coordinates. For
                // example, a view at screen x 100 with left 20 and a touch at raw x 50 gives x =
                // 50 + 20 - 100 = -30, which is left of the view.
                float x = ev.getRawX() + afterTouch.getLeft() - viewCoords[0];
                float y = ev.getRawY() + afterTouch.getTop() - viewCoords[1];

                if (ev.getAction() == MotionEvent.ACTION_UP && (x < afterTouch.getLeft() || x >= afterTouch.getRight() || y < afterTouch.getTop() || y > afterTouch.getBottom())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (getWindow() != null && getWindow().getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    }
                }
            } catch (Exception ex) {
                // If no view holds focus after the touch, afterTouch is null and the resulting
                // exception ends up here, where it is only printed.
                ex.printStackTrace();
            }
        }

        return result;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void openFormulaInfo(String url) {
        Intent intent = new Intent(this, FormulaInfoActivity.class);
        intent.putExtra(FormulaInfoActivity.FORMULA_URL_KEY, url);
        startActivity(intent);
    }
}
