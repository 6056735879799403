/*
 * Calculates plasma osmolality from sodium, BUN and glucose entries and shows the result with its
 * unit and message views. onCreate binds the views, sets up the toolbar, restricts the three
 * inputs and installs the listeners. When a field loses focus, it is range-checked and an error is
 * shown without blocking input. A tap or a right, up or down gesture on the calculate view runs
 * calculate, which validates the fields in order before computing the result. A left gesture opens
 * the formula page instead. The reset button clears the inputs and hides the result views again.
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

public class CPODetailActivity extends BaseActivity {

    private static String TAG = "Result";

    @BindView(R.id.et_sn)
    CustomEditText etSn;
    @BindView(R.id.et_bun)
    CustomEditText etBun;
    @BindView(R.id.et_glucose)
    CustomEditText etGlucose;
    @BindView(R.id.tv_result1)
    CustomTextView tvResult1;
    @BindView(R.id.tv_result_unit_serum_osmolality)
    CustomTextView tvResultSerumOsmolality;
    @BindView(R.id.tv_result_unit1)
    CustomTextView tvResultUnit1;
    @BindView(R.id.tv_result_msg)
    CustomTextView tvResultMsg;
    @BindView(R.id.fab_reset)
    FloatingActionButton fabReset;
    @BindView(R.id.tv_calculate)
    CustomTextView tvCalculate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpo_detail);

        ButterKnife.bind(this);

        setupToolbar();

        // Accepts digits and a decimal point but no sign, so negative values cannot be typed.
        // setFilters replaces any filters already on the field.
        etSn.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etSn.setFilters(new InputFilter[]{new PatternInputFilter(2)});
        etBun.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etBun.setFilters(new InputFilter[]{new PatternInputFilter(2)});
        etGlucose.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etGlucose.setFilters(new InputFilter[]{new PatternInputFilter(2)});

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

        // The home arrow closes the screen and the info item opens the formula page. Any other
        // item is passed to the superclass, whose answer is returned.
        boolean success = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.menu_info:
                openFormulaInfo(AssetUrls.cpoPageUrl);
                break;

            default:
                success = super.onOptionsItemSelected(item);
                break;
        }

        return success;
    }

    private void calculateOsmolality(double sn, double bun, double glucose) {
        //        Plasma osmolality or osmolal gap
        //        = (S(Na) x 2) + (BUN/2.8) + (Glucose/18)
        double result = (sn * 2) + (bun / 2.8) + (glucose / 18);
        // The log uses the default locale, but the displayed value uses Locale.ENGLISH, so it
        // always has a '.' decimal separator and two decimal places.
        Log.e(TAG, "Calculated plasma osmolality and osmolal gap : " + String.format("%.02f", result));

        tvResult1.setText(String.format(Locale.ENGLISH, "%.02f", result));
        tvResultUnit1.setVisibility(View.VISIBLE);
        tvResultSerumOsmolality.setVisibility(View.VISIBLE);
        tvResultMsg.setVisibility(View.VISIBLE);
    }

    /**
     * The title is shown in the custom tvTitle view, which is why the action bar's own title is
     * turned off.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        tvTitle.setText(R.string.formula_3_short);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Each field is checked only when it loses focus, against the same bounds calculate uses:
     * sodium 70–200, BUN 1–300 and glucose 5–1200.
     */
    private void setupFocusListeners() {

        etSn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    RangeValidator.isInRangeShowingError(
                            CPODetailActivity.this,
                            etSn.getText().toString().trim(),
                            70.0,
                            200.0,
                            getResources().getString(R.string.v_valid_plasma_naplus),
                            true
                    );
                }
            }
        });
        etBun.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    RangeValidator.isInRangeShowingError(
                            CPODetailActivity.this,
                            etBun.getText().toString().trim(),
                            1.0,
                            300.0,
                            getResources().getString(R.string.v_valid_bun),
                            true
                    );
                }
            }
        });
        etGlucose.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    RangeValidator.isInRangeShowingError(
                            CPODetailActivity.this,
                            etGlucose.getText().toString().trim(),
                            5.0,
                            1200.0,
                            getResources().getString(R.string.v_valid_glucose),
                            true
                    );
                }
            }
        });
    }

    private void setupCalculateButton() {
        // Tapping counts as no gesture, and so do right, up and down swipes. All of them run
        // calculate.
        tvCalculate.setOnTouchListener(new SwipeListener(this) {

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
                // A left swipe opens the formula page instead of calculating.
                openFormulaInfo(AssetUrls.cpoPageUrl);
                tvCalculate.setBackgroundColor(ContextCompat.getColor(CPODetailActivity.this, R.color.green));
            }

            @Override
            public void onNoGesture() {
                calculate();
                tvCalculate.setBackgroundColor(ContextCompat.getColor(CPODetailActivity.this, R.color.green));
            }

            @Override
            public void onTouchDown() {
                // The background turns dark while the finger is down. Each completed gesture
                // handler sets it back to green.
                tvCalculate.setBackgroundColor(ContextCompat.getColor(CPODetailActivity.this, R.color.colorPrimaryDark));
            }
        });
    }

    /**
     * Checks sodium, then BUN, then glucose. For each field, an empty value is checked first and
     * then the range. The first failure shows a snackbar on the toolbar, moves focus to that field
     * and stops, so only one message appears per attempt.
     */
    private void calculate() {

        if (etSn.getText().toString().isEmpty()) {
            messageHelper.showMessage(toolbar, getString(R.string.v_enter_plasma_naplus));
            etSn.requestFocus();
            return;
        }
        if (!RangeValidator.isInRange(
                CPODetailActivity.this,
                etSn.getText().toString().trim(),
                70.0,
                200.0)
                ) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_plasma_naplus));
            etSn.requestFocus();
            return;
        }
        if (etBun.getText().toString().isEmpty()) {
            messageHelper.showMessage(toolbar, getString(R.string.v_enter_bun));
            etBun.requestFocus();
            return;
        }
        if (!RangeValidator.isInRange(
                CPODetailActivity.this,
                etBun.getText().toString().trim(),
                1.0,
                300.0)
                ) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_bun));
            etBun.requestFocus();
            return;
        }
        if (etGlucose.getText().toString().isEmpty()) {
            messageHelper.showMessage(toolbar, getString(R.string.v_enter_glucose));
            etGlucose.requestFocus();
            return;
        }
        if (!RangeValidator.isInRange(
                CPODetailActivity.this,
                etGlucose.getText().toString().trim(),
                5.0,
                1200.0)
                ) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_glucose));
            etGlucose.requestFocus();
            return;
        }
        try {

            // Reaching this point means every field passed the empty and range checks.
            double sn = Double.parseDouble(etSn.getText().toString().trim());
            double bun = Double.parseDouble(etBun.getText().toString().trim());
            double glucose = Double.parseDouble(etGlucose.getText().toString());

            // Each negative value is handled with a message and focus on its field. Only when none
            // is negative is the result computed.
            if (sn < 0) {
                messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                etSn.requestFocus();
            } else if (bun < 0) {
                messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                etBun.requestFocus();
            } else if (glucose < 0) {
                messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                etGlucose.requestFocus();
            } else {
                calculateOsmolality(sn, bun, glucose);
            }

        } catch (Exception ex) {
            // A parse failure here, such as text that Double rejects, shows the invalid-entry
            // message and leaves the previous result in place.
            messageHelper.showMessage(toolbar, getString(R.string.invalid_entry));
        }
    }


    /**
     * Restores the start state: all text is cleared, the result's unit and message views are
     * hidden, and focus returns to the sodium field.
     */
    private void reset() {
        etSn.setText("");
        etBun.setText("");
        etGlucose.setText("");
        tvResult1.setText("");

        tvResultUnit1.setVisibility(View.GONE);
        tvResultSerumOsmolality.setVisibility(View.GONE);
        tvResultMsg.setVisibility(View.GONE);
        etSn.requestFocus();
    }

    /**
     * The binding class calls this method when the reset button is clicked.
     */
    @OnClick({R.id.fab_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_reset:
                reset();
                break;
            default:
                break;
        }
    }


}
