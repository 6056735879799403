/*
 * Computes a urine-to-plasma electrolyte ratio as (urinary Na + urine K) / plasma Na from three
 * numeric fields. onCreate binds the views through ButterKnife, limits each field to unsigned
 * decimals, then wires the calculate strip and the focus listeners. Tapping or swiping the strip
 * runs calculate, which checks the fields one at a time in screen order and stops at the first
 * problem; only when all checks pass does it hand the parsed numbers to showRatio. A left swipe or
 * the info menu opens the formula page, and the reset button clears the inputs and hides the unit
 * label.
 */
package com.valrero.ui;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import java.util.Locale;

/**
 *  UPER
 *
 * */
public class UPERDetailActivity extends BaseActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate, so they are null before that call,
     * and every setup method must run after it.
     */
    @BindView(R.id.et_urinary_na)
    CustomEditText etUrinaryNa;
    @BindView(R.id.et_urine_k)
    CustomEditText etUrineK;
    @BindView(R.id.et_plasma_na)
    CustomEditText etPlasmaNa;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_result_unit)
    TextView tvResultUnit;
    @BindView(R.id.tv_calculate)
    TextView tvCalculate;
    @BindView(R.id.fab_reset)
    FloatingActionButton fabReset;

    /**
    * To calculate the value of urine plasma electrolyte ratio
    *
    *@param  {Double} urinaryNa,urineK,plasmaNa
    *@return  {void}
    *
    * */
    private void showRatio(double urinaryNa, double urineK, double plasmaNa) {
        // The logged and displayed values use the same expression, the sum of both urinary values
        // over plasma sodium; for example 60 and 40 over 140 gives 100 / 140 = 0.714, shown as
        // 0.71.
        Log.e("Result", "Urine/Plasma Electrolyte Ratio : " + String.format("%.02f", (urinaryNa + urineK) / plasmaNa));
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, and
        // %.02f rounds to two places.
        tvResult.setText(String.format(Locale.ENGLISH, "%.02f", (urinaryNa + urineK) / plasmaNa));
        // The unit label stays hidden until a first result exists, and reset hides it again.
        tvResultUnit.setVisibility(View.VISIBLE);
    }

    /**
    * Method sets the toolbar title and its back icon.
    *@param  {}
    *@return  {void}
    *
    * */
    private void setupToolbar() {
        // toolbar and tvTitle come from BaseActivity; the built-in title is turned off below so
        // that the custom tvTitle text is the heading shown.
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        tvTitle.setText(R.string.formula_6_short);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
    * Method lays out various input fields & their Focus Listeners to validate their values according to their range accepted
    *
    *@param  {}
    *@return  {void}
    *
    * */
    private void setupFocusListeners() {
        // Each listener checks its field only when the field loses focus, using the same bounds
        // that calculate enforces, so the range message appears as soon as the user leaves a
        // field; changing a range means editing both here and in calculate.
        this.etPlasmaNa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    RangeValidator.isInRangeShowingError(UPERDetailActivity.this, etPlasmaNa.getText().toString().trim(), 70.0, 200.0, getResources().getString(R.string.v_valid_plasma_naplus), true);
                }
            }
        });

        this.etUrinaryNa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    RangeValidator.isInRangeShowingError(UPERDetailActivity.this, etUrinaryNa.getText().toString().trim(), 0.5, 500.0, getResources().getString(R.string.v_valid_urine_na_plus), true);
                }
            }
        });

        this.etUrineK.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    RangeValidator.isInRangeShowingError(UPERDetailActivity.this, etUrineK.getText().toString().trim(), 5.0, 500.0, getResources().getString(R.string.v_valid_urine_k_plus), true);
                }
            }
        });

    }

    /**
    *
     * Method calls calculate or openFormulaInfo based on the user's swipe action.
    *@param  {}
    *@return  {void}
    *
    * */
    private void setupCalculateButton() {
       // SwipeListener turns touches on the calculate strip into gesture callbacks; a tap and the
       // right, down and up swipes run calculate, while a left swipe opens the formula info page.
       this.tvCalculate.setOnTouchListener(new SwipeListener(this) {

            @Override
            public void onNoGesture() {
                calculate();
                 tvCalculate.setBackgroundColor(ContextCompat.getColor(UPERDetailActivity.this, R.color.green));
            }

            @Override
            public void onTouchDown() {
                 // Darkens the strip while it is pressed; each completing callback sets it back to
                 // green.
                 tvCalculate.setBackgroundColor(ContextCompat.getColor(UPERDetailActivity.this, R.color.colorPrimaryDark));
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
                // A left swipe is the only gesture that does not calculate.
                openFormulaInfo(AssetUrls.uperPageUrl);
                 tvCalculate.setBackgroundColor(ContextCompat.getColor(UPERDetailActivity.this, R.color.green));
            }
        });

    }

    /**
     * Calculate method performs the calculation of urine plasma ratio
     *@param  {}
     *@return  {void}
     * */
    private void calculate() {

        // Fields are checked in screen order, emptiness before range, and only the first failing
        // check shows a message and takes focus, so later fields are not examined. The emptiness
        // test uses the untrimmed text, while the range test trims it.
        if (this.etUrinaryNa.getText().toString().isEmpty()) {
            messageHelper.showMessage(this.toolbar, getString(R.string.v_enter_urinary_na_plus));
            this.etUrinaryNa.requestFocus();
        } else if (!RangeValidator.isInRange(this, this.etUrinaryNa.getText().toString().trim(), 0.5, 500.0)) {
            messageHelper.showMessage(this.toolbar, getString(R.string.v_valid_urine_na_plus));
            this.etUrinaryNa.requestFocus();
        } else if (this.etUrineK.getText().toString().isEmpty()) {
            messageHelper.showMessage(this.toolbar, getString(R.string.v_enter_urinary_k_plus));
            this.etUrineK.requestFocus();
        } else if (!RangeValidator.isInRange(this, this.etUrineK.getText().toString().trim(), 5.0, 500.0)) {
            messageHelper.showMessage(this.toolbar, getString(R.string.v_valid_urine_k_plus));
            this.etUrineK.requestFocus();
        } else if (this.etPlasmaNa.getText().toString().isEmpty()) {
            messageHelper.showMessage(this.toolbar, getString(R.string.v_enter_plasma_naplus));
            this.etPlasmaNa.requestFocus();
        } else if (!RangeValidator.isInRange(this, this.etPlasmaNa.getText().toString().trim(), 70.0, 200.0)) {
            messageHelper.showMessage(this.toolbar, getString(R.string.v_valid_plasma_naplus));
            this.etPlasmaNa.requestFocus();
        } else {
            // Parsing starts only after every range check has passed; any exception from parsing
            // or from the display is caught and shown as the generic invalid_entry message instead
            // of ending the screen.
            try {
                double urinaryNa = Double.parseDouble(this.etUrinaryNa.getText().toString().trim());
                double urineK = Double.parseDouble(this.etUrineK.getText().toString().trim());
                double plasmaNa = Double.parseDouble(this.etPlasmaNa.getText().toString().trim());
                // Negative values are refused again after parsing, and focus moves to the
                // offending field.
                if (urinaryNa < 0.0) {
                    messageHelper.showMessage(this.toolbar, getString(R.string.please_enter_valid_input));
                    this.etUrinaryNa.requestFocus();
                } else if (urineK < 0.0) {
                    messageHelper.showMessage(this.toolbar, getString(R.string.please_enter_valid_input));
                    this.etUrineK.requestFocus();
                } else if (plasmaNa < 0.0) {
                    messageHelper.showMessage(this.toolbar, getString(R.string.please_enter_valid_input));
                    this.etPlasmaNa.requestFocus();
                } else {
                    showRatio(urinaryNa, urineK, plasmaNa);
                }
            } catch (Exception e) {
                messageHelper.showMessage(this.toolbar, getString(R.string.invalid_entry));
            }
        }
    }

    /**
     * Reset method clears the fields and reset the visibility of the input field.
     *@param  {}
     *@return  {void}
     * */
    private void reset() {
        // Clearing the text leaves the focus listeners in place, and focus returns to the first
        // field so the next entry starts at the top.
        this.etUrinaryNa.setText("");
        this.etUrineK.setText("");
        this.etPlasmaNa.setText("");
        this.tvResult.setText("");
        this.tvResultUnit.setVisibility(View.GONE);
        this.etUrinaryNa.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before any setup
        // method touches a bound view.
        setContentView(R.layout.activity_uper_detail);
        ButterKnife.bind(this);
        setupToolbar();
        // DigitsKeyListener with sign false and decimal true lets the keyboard enter only digits
        // and a decimal point; setFilters replaces any existing filters on the field with a single
        // PatternInputFilter.
        this.etUrinaryNa.setKeyListener(DigitsKeyListener.getInstance(false, true));
        this.etUrinaryNa.setFilters(new InputFilter[]{new PatternInputFilter(2)});
        this.etUrineK.setKeyListener(DigitsKeyListener.getInstance(false, true));
        this.etUrineK.setFilters(new InputFilter[]{new PatternInputFilter(2)});
        this.etPlasmaNa.setKeyListener(DigitsKeyListener.getInstance(false, true));
        this.etPlasmaNa.setFilters(new InputFilter[]{new PatternInputFilter(2)});
        setupCalculateButton();
        setupFocusListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the info menu, whose item opens the same formula page as a left swipe.
        getMenuInflater().inflate(R.menu.info_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_info:
                openFormulaInfo(AssetUrls.uperPageUrl);
                return true;
            // The toolbar back arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only the reset button is routed here, and the default branch does nothing.
     */
    @OnClick(R.id.fab_reset)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_reset:
                reset();
                return;
            default:
                return;
        }
    }
}
