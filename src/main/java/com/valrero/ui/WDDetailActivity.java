/*
 * Computes a water deficit in liters and milliliters from plasma sodium, body weight and a
 * correction factor chosen from a popup. onCreate binds the views, limits the two typed fields to
 * unsigned decimals and disables the factor field, so that field can only be filled by picking an
 * option in showFactorPopup. Tapping or swiping the calculate strip runs calculate, which
 * validates plasma Na, then weight, then the factor, in that order. On success it passes the
 * parsed values to showWaterDeficit, which also reads the factor text itself. Reset clears the
 * inputs, the chosen label and both results.
 */
package com.valrero.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrero.R;
import com.valrero.helpers.AssetUrls;
import com.valrero.helpers.PatternInputFilter;
import com.valrero.helpers.RangeValidator;
import com.valrero.helpers.SwipeListener;
import com.valrero.widgets.CustomEditText;
import com.valrero.widgets.CustomTextView;

import java.util.Locale;

public class WDDetailActivity extends BaseActivity {

    /**
     * Holds the most recently created factor popup, so the next tap on the selector can tell
     * whether to open a new one or dismiss the one showing, and so the option taps can close it.
     */
    PopupWindow popupWindow;
    /**
     * These views are injected by ButterKnife.bind in onCreate; etFactor is a disabled field
     * holding the numeric factor set by the popup, while tvSelectFactor shows the label of the
     * chosen option.
     */
    @BindView(R.id.et_plasma_na)
    CustomEditText etPlasmaNa;
    @BindView(R.id.et_bw)
    CustomEditText etBw;
    @BindView(R.id.et_factor)
    CustomEditText etFactor;
    @BindView(R.id.tv_select_factor)
    CustomTextView tvSelectFactor;
    @BindView(R.id.tv_result_liters)
    CustomTextView tvResultLiters;
    @BindView(R.id.tv_result_unit_liters)
    CustomTextView tvResultUnitLiters;
    @BindView(R.id.tv_result_unit_ml)
    CustomTextView tvResultUnitMl;
    @BindView(R.id.tv_calculate)
    CustomTextView tvCalculate;
    @BindView(R.id.fab_reset)
    FloatingActionButton fabReset;
    @BindView(R.id.tv_result_ml)
    CustomTextView tvResultMl;

    /**
     * To calculate the value of water deficit for given plasma sodium and input of body weight
     *   {Double} plasmaNa,bodyWeight
     * @return {void}
     */

    private void showWaterDeficit(double plasmaNa, double bodyWeight) {
        // Deficit = factor × weight × (plasmaNa − 140) / 140. For example, factor 0.6, 70 kg and
        // plasma Na 160 give 0.6 × 70 × 20 / 140 = 6.0, shown as 6.00 liters and 6000 ml; a plasma
        // Na of 130 gives −3.00 and −3000. The factor is read again from etFactor here, so
        // calculate must already have checked that it is not empty.
        double waterDef = Float.parseFloat(etFactor.getText().toString()) * bodyWeight * ((plasmaNa - 140.0d) / 140.0d);
        Log.e("Result", " Water Deficit and predicted plasma Na : " + String.format("%.03f", waterDef));
        // Locale.ENGLISH keeps a dot as the separator, and the liters are rounded to two places.
        this.tvResultLiters.setText(String.format(Locale.ENGLISH, "%.02f", waterDef));
        // Math.round returns a long, which %d prints as whole milliliters.
        this.tvResultMl.setText(String.format(Locale.ENGLISH, "%d", Math.round(1000.0d * waterDef)));
        // Both unit labels stay hidden until a result exists, and reset hides them again.
        this.tvResultUnitLiters.setVisibility(View.VISIBLE);
        this.tvResultUnitMl.setVisibility(View.VISIBLE);
    }

    /**
     * Method sets the toolbar title and its back icon.
     *
     * @param {}
     * @return {void}
     */
    private void setupToolbar() {
        // toolbar and tvTitle come from BaseActivity; the built-in title is disabled so that
        // tvTitle supplies the heading.
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        tvTitle.setText(R.string.formula_1_short);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Method lays out various input fields & their Focus Listeners to validate their values according to their input ranges.
     *
     * @param {}
     * @return {void}
     */
    private void setupFocusListeners() {
        // Validates a field when it loses focus, with the same bounds that calculate uses (plasma
        // Na 70–200, weight 1–250), so both places must change together. The factor field gets no
        // listener because it is disabled.
        this.etPlasmaNa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    RangeValidator.isInRangeShowingError(WDDetailActivity.this, etPlasmaNa.getText().toString().trim(), 70.0d, 200.0d, getResources().getString(R.string.v_valid_plasma_naplus), true);
                }
            }
        });
        this.etBw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    RangeValidator.isInRangeShowingError(WDDetailActivity.this, etBw.getText().toString().trim(), 1.0d, 250.0d, getResources().getString(R.string.v_valid_wt), true);
                }
            }
        });
    }

    /**
     * * Method calls calculate or Open formula info based on the user's swipe action.
     *
     * @param {}
     * @return {void}
     */
    private void setupCalculateButton() {
        // A tap and the right, down and up swipes all calculate; only a left swipe opens the info
        // page. Pressing darkens the strip, and each finishing callback restores green.
        this.tvCalculate.setOnTouchListener(new SwipeListener(this) {
            @Override
            public void onNoGesture() {
                calculate();
                 tvCalculate.setBackgroundColor(ContextCompat.getColor(WDDetailActivity.this, R.color.green));
            }

            @Override
            public void onTouchDown() {
                 tvCalculate.setBackgroundColor(ContextCompat.getColor(WDDetailActivity.this, R.color.colorPrimaryDark));
            }

            @Override
            public void onSwipeRight() {
                onNoGesture();
            }

            @Override
            public void onSwipeDown() {
                onNoGesture();
            }

            @Override
            public void onSwipeUp() {
                onNoGesture();
            }

            @Override
            public void onSwipeLeft() {
                openFormulaInfo(AssetUrls.wdPageUrl);
                 tvCalculate.setBackgroundColor(ContextCompat.getColor(WDDetailActivity.this, R.color.green));
            }
        });
    }

    /**
     * Method validates the inputs and shows the water deficit.
     *
     * @param {}
     * @return {void}
     */
    private void calculate() {
        // Checks run in the order plasma Na, weight, factor, emptiness before range, and stop at
        // the first failure with a message. The factor check moves no focus because that field is
        // disabled and is filled through the popup.
        if (this.etPlasmaNa.getText().toString().isEmpty()) {
            messageHelper.showMessage(this.toolbar, getString(R.string.v_enter_plasma_naplus));
            this.etPlasmaNa.requestFocus();
        } else if (!RangeValidator.isInRange(this, this.etPlasmaNa.getText().toString().trim(), 70.0d, 200.0d)) {
            messageHelper.showMessage(this.toolbar, getString(R.string.v_valid_plasma_naplus));
            this.etPlasmaNa.requestFocus();
        } else if (this.etBw.getText().toString().isEmpty()) {
            messageHelper.showMessage(this.toolbar, getString(R.string.v_enter_wt));
            this.etBw.requestFocus();
        } else if (!RangeValidator.isInRange(this, this.etBw.getText().toString().trim(), 1.0d, 250.0d)) {
            messageHelper.showMessage(this.toolbar, getString(R.string.v_valid_wt));
            this.etBw.requestFocus();
        } else if (this.etFactor.getText().toString().isEmpty()) {
            messageHelper.showMessage(this.toolbar, getString(R.string.v_select_correction_factor));
        } else {
            // Only plasma Na and weight are parsed here; the factor is parsed inside
            // showWaterDeficit, still within this try, so a bad factor string also ends in the
            // invalid_entry message.
            try {
                double plasmaNa = Double.parseDouble(this.etPlasmaNa.getText().toString().trim());
                double bodyWeight = Double.parseDouble(this.etBw.getText().toString().trim());
                // Negative values are refused again after parsing, and focus moves to the
                // offending field.
                if (plasmaNa < 0.0d) {
                    messageHelper.showMessage(this.toolbar, getString(R.string.please_enter_valid_input));
                    this.etPlasmaNa.requestFocus();
                } else if (bodyWeight < 0.0d) {
                    messageHelper.showMessage(this.toolbar, getString(R.string.please_enter_valid_input));
                    this.etBw.requestFocus();
                } else {
                    showWaterDeficit(plasmaNa, bodyWeight);
                }
            } catch (Exception e) {
                messageHelper.showMessage(this.toolbar, getString(R.string.invalid_entry));
            }
        }
    }

    /**
     * Method sets empty value and reset the visibility of the input field.
     *
     * @param {}
     * @return {void}
     */
    private void reset() {
        // Clearing etFactor and the selector label means the next calculate asks for a factor to
        // be selected again.
        this.etPlasmaNa.setText("");
        this.etBw.setText("");
        this.etFactor.setText("");
        this.tvSelectFactor.setText("");
        this.tvResultLiters.setText("");
        tvResultMl.setText("");
        this.tvResultUnitMl.setVisibility(View.GONE);
        this.tvResultUnitLiters.setVisibility(View.GONE);
        // Focus returns to the first input.
        this.etPlasmaNa.requestFocus();
    }

    /**
     * Toggles the popup for choosing the correction factor below the given view.
     */
    public void showFactorPopup(final TextView textView) {
        // A fresh popup layout is inflated on every call, and its option listeners are attached
        // after the open-or-close choice below.
        View popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_hsir_select_factor, null, false);
        final TextView tvAdultMale = popupView.findViewById(R.id.tv_adult_male);
        final TextView tvAdultFemale = popupView.findViewById(R.id.tv_adult_female);
        final TextView tvElderlyMale = popupView.findViewById(R.id.tv_elderly_male);
        final TextView tvElderlyFemale = popupView.findViewById(R.id.tv_elderly_female);
        final TextView tvChild = popupView.findViewById(R.id.tv_child);
        // This is a toggle: when there is no popup yet, or the previous one is closed, a new one
        // is built and shown under the given view; when one is showing, this tap closes it.
        if (this.popupWindow == null || !this.popupWindow.isShowing()) {
            this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), ""));
            // Making the popup focusable lets it receive key events, so the back key closes it.
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.showAsDropDown(textView);
        } else {
            this.popupWindow.dismiss();
        }
        // Each option copies its own label into the selector text and writes the factor string
        // that showWaterDeficit parses: 0.6 for adult male and child, 0.5 for adult female and
        // elderly male, and 0.4 for elderly female. It then closes the popup if it is still
        // showing.
        tvAdultMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText(tvAdultMale.getText().toString());
                etFactor.setText("0.6");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        tvAdultFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText(tvAdultFemale.getText().toString());
                etFactor.setText("0.5");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        tvElderlyMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText(tvElderlyMale.getText().toString());
                etFactor.setText("0.5");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        tvElderlyFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText(tvElderlyFemale.getText().toString());
                etFactor.setText("0.4");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        tvChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText(tvChild.getText().toString());
                etFactor.setText("0.6");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first, then bind, then setup, because every setup method uses bound
        // views.
        setContentView(R.layout.activity_wd_detail);
        ButterKnife.bind(this);
        setupToolbar();
        // The typed fields accept only digits and a decimal point, and each gets a single
        // PatternInputFilter that replaces its existing filters.
        this.etPlasmaNa.setKeyListener(DigitsKeyListener.getInstance(false, true));
        this.etPlasmaNa.setFilters(new InputFilter[]{new PatternInputFilter(2)});
        this.etBw.setKeyListener(DigitsKeyListener.getInstance(false, true));
        this.etBw.setFilters(new InputFilter[]{new PatternInputFilter(2)});
        // Disabling the factor field means its value comes only from the popup options.
        this.etFactor.setEnabled(false);
        setupCalculateButton();
        setupFocusListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.info_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_info:
                // The info item opens the same page as a left swipe.
                openFormulaInfo(AssetUrls.wdPageUrl);
                return true;
            // The back arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Tapping the selector label toggles the factor popup, anchored below the label.
     */
    @OnClick(R.id.tv_select_factor)
    public void onViewClicked() {
        showFactorPopup(this.tvSelectFactor);
    }

    /**
     * Bound to the reset button; it dispatches on the id of the clicked view.
     */
    @OnClick(R.id.fab_reset)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_reset:
                reset();
                return;
            case R.id.tv_calculate:
                calculate();
                return;
            default:
                return;
        }
    }
}
