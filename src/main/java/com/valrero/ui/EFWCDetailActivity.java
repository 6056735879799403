/*
 * Computes electrolyte-free water clearance from plasma Na+, urine volume, collection time, urine
 * Na+ and urine K+. A tap on the calculate view runs calculate(), which checks every field for
 * emptiness and range in form order, parses the values and hands them to calculateClearance(),
 * which converts, computes and fills the result views. The volume and time selectors are text
 * views whose text is set from popup choices and read back as the unit, so that text steers both
 * the litre conversion and the time limit. Focus-loss listeners report range errors early, and the
 * reset button clears the form.
 */
package com.valrero.ui;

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

/**
 * Uses toolbar, tvTitle, messageHelper and openFormulaInfo inherited from BaseActivity.
 */
public class EFWCDetailActivity extends BaseActivity {

    @BindView(R.id.tv_calculate)
    CustomTextView tvCalculate;
    @BindView(R.id.et_plasma_na)
    CustomEditText etPlasmaNa;
    @BindView(R.id.et_volume)
    CustomEditText etVolume;
    /**
     * Its text is the chosen volume unit; calculateClearance() multiplies by 1000 only when it
     * reads "L" in any letter case.
     */
    @BindView(R.id.tv_select_volume)
    CustomTextView tvSelectVolume;
    @BindView(R.id.et_time)
    CustomEditText etTime;
    /**
     * Its text is the chosen time unit; "hours" in any letter case selects the 48 limit and the
     * extra daily result, and any other text selects the 1440 limit.
     */
    @BindView(R.id.tv_select_time_unit)
    CustomTextView tvSelectTimeUnit;
    @BindView(R.id.et_urine_na)
    CustomEditText etUrineNa;
    @BindView(R.id.et_urine_k)
    CustomEditText etUrineK;
    @BindView(R.id.tv_result)
    CustomTextView tvResult;
    @BindView(R.id.tv_result_unit)
    CustomTextView tvResultUnit;
    @BindView(R.id.fab_reset)
    FloatingActionButton fabReset;
    /**
     * Holds the per-day figure, filled only when the time unit is hours.
     */
    @BindView(R.id.tv_result_2)
    CustomTextView tvResult2;
    @BindView(R.id.tv_result_unit_2)
    CustomTextView tvResultUnit2;

    /**
     * Hold the popup last opened by showUnit() and showTime(), so a second tap on a selector while
     * its popup shows dismisses it instead of stacking another.
     */
    PopupWindow unitPopup, timePopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efwc_detail);
        // Binding has to run before any use of the views below, because the @BindView fields stay
        // null until then.
        ButterKnife.bind(this);
        setupToolbar();
        //-  Plasma   NA+
        etPlasmaNa.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etPlasmaNa.setFilters(new InputFilter[]{new PatternInputFilter(2)});

        //-  Volume (V)
        etVolume.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etVolume.setFilters(new InputFilter[]{new PatternInputFilter(2)});

        //-  Time
        etTime.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etTime.setFilters(new InputFilter[]{new PatternInputFilter(2)});

        //-  Urine   NA+
        etUrineNa.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etUrineNa.setFilters(new InputFilter[]{new PatternInputFilter(2)});

        //-  Urine   K+
        etUrineK.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etUrineK.setFilters(new InputFilter[]{new PatternInputFilter(2)});

        // Both setups touch bound views, so they must follow ButterKnife.bind.
        setupCalculateTouch();
        setupInputListeners();
    }

    /**
     * Expects values already checked by calculate(), with time above zero. Worked example: 2 L
     * over 24 hours, urine Na+ 60, urine K+ 40, plasma Na+ 140 gives 2000 / 24 = 83.33 times 1 -
     * 100/140 = 0.2857, shown as 23.81, and 571.43 on the daily line.
     */
    private void calculateClearance(double plasmaNa, double volume, double time, double urineNa, double urineK) {

        // The 0 to 30000 range check in calculate() ran on the number as typed, so 30 with "L"
        // passes and becomes 30000 mL here.
        if (tvSelectVolume.getText().toString().equalsIgnoreCase("L"))
            volume = volume * 1000;

        // The result is negative when urine Na+ plus K+ exceeds plasma Na+. A zero time is
        // stopped in calculate(), so the division always has a divisor.
        double clearance = (volume / time) * (1 - ((urineNa + urineK) / plasmaNa));
        // The unit label joins "mL/" with the time unit text exactly as the selector shows it.
        tvResultUnit.setText(String.format(Locale.ENGLISH, "%s", "mL/" + tvSelectTimeUnit.getText().toString()));
        // Logged with the default locale, while the shown values force English so their decimal
        // separator is always a dot.
        Log.e("Result", "Electrolyte Free Water Clearance (EFWC) : " + String.format("%.02f", clearance));
        // For hours the second line multiplies the hourly rate by 24 to give a daily amount.
        if (tvSelectTimeUnit.getText().toString().equalsIgnoreCase("hours")) {
            tvResult.setText(String.format(Locale.ENGLISH, "%.02f", clearance));
            tvResult2.setText(String.format(Locale.ENGLISH, "%.02f", clearance * 24));
            tvResultUnit2.setText(String.format(Locale.ENGLISH, "%s", "mL/24" + tvSelectTimeUnit.getText().toString()));
            tvResultUnit2.setVisibility(View.VISIBLE);
        } else {
            // Any other unit shows the rate per minute as the only result, and the daily line is
            // emptied and hidden.
            tvResult.setText(String.format(Locale.ENGLISH, "%.02f", clearance));
            tvResult2.setText("");
            tvResultUnit2.setVisibility(View.GONE);
        }

        // Shown on each successful calculation, since clearInputs() hides it.
        tvResultUnit.setVisibility(View.VISIBLE);
    }

    /**
     * The title goes into tvTitle, so the action bar's own title is turned off; the back-arrow
     * home button is handled in onOptionsItemSelected().
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        tvTitle.setText(R.string.formula_5_short);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Each listener acts only when its field loses focus (b is false) and uses the same bounds as
     * calculate(), so an out-of-range value is reported before the user taps calculate.
     */
    private void setupInputListeners() {
        etPlasmaNa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    RangeValidator.isInRangeShowingError(EFWCDetailActivity.this, etPlasmaNa.getText().toString().trim(), 70d, 200d, getResources().getString(R.string.v_valid_plasma_naplus), true);
                }
            }
        });
        etVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    RangeValidator.isInRangeShowingError(EFWCDetailActivity.this, etVolume.getText().toString().trim(), 0d, 30000d, getResources().getString(R.string.v_valid_volume), true);
                }
            }
        });
        etTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // The limit follows the unit shown at the moment focus leaves: 48 for hours,
                    // 1440 otherwise; switching the unit afterwards is not rechecked until
                    // calculate() runs.
                    RangeValidator.isInRangeShowingError(EFWCDetailActivity.this, etTime.getText().toString().trim(), 0d, tvSelectTimeUnit.getText().toString().equalsIgnoreCase("hours") ? 48d : 1440d, tvSelectTimeUnit.getText().toString().equalsIgnoreCase("hours") ? getString(R.string.v_valid_time_hrs) : getString(R.string.v_valid_time_min), true);
                }
            }
        });
        etUrineNa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // The lower bound for urine Na+ is 0.5, not zero, the same as in calculate().
                    RangeValidator.isInRangeShowingError(EFWCDetailActivity.this, etUrineNa.getText().toString().trim(), 0.5, 500.0d, getResources().getString(R.string.v_valid_urine_na_plus), true);
                }
            }
        });
        etUrineK.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    RangeValidator.isInRangeShowingError(EFWCDetailActivity.this, etUrineK.getText().toString().trim(), 5d, 500d, getResources().getString(R.string.v_valid_urine_k_plus), true);
                }
            }
        });
    }

    /**
     * SwipeListener reports a plain tap as onNoGesture(); a tap or a swipe right, down or up
     * calculates, while a left swipe opens the EFWC info page. onTouchDown() darkens the view as
     * press feedback and every finished gesture sets it back to green.
     */
    private void setupCalculateTouch() {
        tvCalculate.setOnTouchListener(new SwipeListener(this) {
            @Override
            public void onNoGesture() {
                calculate();
                tvCalculate.setBackgroundColor(ContextCompat.getColor(EFWCDetailActivity.this, R.color.green));
            }

            @Override
            public void onTouchDown() {
                tvCalculate.setBackgroundColor(ContextCompat.getColor(EFWCDetailActivity.this, R.color.colorPrimaryDark));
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
                // Green is restored here too, because onTouchDown() darkened the view for this
                // gesture as well.
                openFormulaInfo(AssetUrls.efwcPageUrl);
                tvCalculate.setBackgroundColor(ContextCompat.getColor(EFWCDetailActivity.this, R.color.green));
            }
        });
    }

    /**
     * Checks fields in form order and stops at the first problem: an empty field shows its enter
     * message, an out-of-range one its valid-range message, and that field takes focus. Values are
     * parsed only when all ten checks pass; for example, plasma Na+ 250 with an empty volume
     * reports the plasma range, not the volume.
     */
    private void calculate() {
        if (etPlasmaNa.getText().toString().trim().isEmpty()) {
            messageHelper.showMessage(toolbar, getString(R.string.v_enter_plasma_naplus));
            etPlasmaNa.requestFocus();

        } else if (!RangeValidator.isInRange(this, etPlasmaNa.getText().toString().trim(), 70d, 200d)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_plasma_naplus));
            etPlasmaNa.requestFocus();

        } else if (etVolume.getText().toString().trim().isEmpty()) {
            messageHelper.showMessage(toolbar, getString(R.string.v_enter_volume));
            etVolume.requestFocus();

        } else if (!RangeValidator.isInRange(this, etVolume.getText().toString().trim(), 0d, 30000d)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_volume));
            etVolume.requestFocus();

        } else if (etTime.getText().toString().trim().isEmpty()) {
            messageHelper.showMessage(toolbar, getString(R.string.v_enter_time));
            etTime.requestFocus();

        } else if (!RangeValidator.isInRange(this, etTime.getText().toString().trim(), 0d, tvSelectTimeUnit.getText().toString().equalsIgnoreCase("hours") ? 48d : 1440d)) {
            messageHelper.showMessage(toolbar, tvSelectTimeUnit.getText().toString().equalsIgnoreCase("hours") ? getString(R.string.v_valid_time_hrs) : getString(R.string.v_valid_time_min));
            etTime.requestFocus();

        } else if (etUrineNa.getText().toString().trim().isEmpty()) {
            messageHelper.showMessage(toolbar, getString(R.string.v_enter_urine_na_plus));
            etUrineNa.requestFocus();

        } else if (!RangeValidator.isInRange(this, etUrineNa.getText().toString().trim(), 0.5, 500.0d)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_urine_na_plus));
            etUrineNa.requestFocus();
        } else if (etUrineK.getText().toString().trim().isEmpty()) {
            messageHelper.showMessage(toolbar, getString(R.string.v_enter_urine_k_plus));
            etUrineK.requestFocus();

        } else if (!RangeValidator.isInRange(this, etUrineK.getText().toString().trim(), 5d, 500d)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_urine_k_plus));
            etUrineK.requestFocus();
        } else {

            try {
                double plasmaNa = Double.parseDouble(etPlasmaNa.getText().toString().trim());
                double volume = Double.parseDouble(etVolume.getText().toString().trim());
                double time = Float.parseFloat(etTime.getText().toString());
                double urineNa = Float.parseFloat(etUrineNa.getText().toString());
                double urineK = Float.parseFloat(etUrineK.getText().toString());
                // A second guard after the range checks; the first negative value, or a zero
                // time, stops the calculation.
                if (plasmaNa < 0d) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etPlasmaNa.requestFocus();
                } else if (volume < 0d) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etVolume.requestFocus();
                } else if (time <= 0d) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etTime.requestFocus();
                } else if (urineNa < 0d) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etUrineNa.requestFocus();
                } else if (urineK < 0d) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etUrineK.requestFocus();
                } else {
                    calculateClearance(plasmaNa, volume, time, urineNa, urineK);
                }
            } catch (Exception e) {
                messageHelper.showMessage(toolbar, getString(R.string.invalid_entry));
            }

        }
    }

    /**
     * Empties the five inputs and both result lines, hides the unit labels and focuses the first
     * field; the chosen volume and time units stay as they are.
     */
    private void clearInputs() {
        etPlasmaNa.setText("");
        etVolume.setText("");
        etTime.setText("");
        etUrineNa.setText("");
        etUrineK.setText("");
        tvResult.setText("");
        tvResultUnit.setVisibility(View.GONE);
        tvResult2.setText("");
        tvResultUnit2.setVisibility(View.GONE);
        etPlasmaNa.requestFocus();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.info_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity; the info item opens the same page as a left swipe on the
        // calculate view.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_info:
                openFormulaInfo(AssetUrls.efwcPageUrl);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reached through the listeners set in EFWCDetailActivity_ViewBinding; the two selectors open
     * their popups and the reset button clears the form.
     */
    @OnClick({R.id.tv_select_volume, R.id.tv_select_time_unit, R.id.fab_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_volume:
                showUnit(tvSelectVolume);
                break;
            case R.id.tv_select_time_unit:
                showTime(tvSelectTimeUnit);
                break;
            case R.id.fab_reset:
                clearInputs();
                break;
        }
    }

    /**
     * Works as a toggle: if the time popup is showing it is dismissed, otherwise a new popup is
     * built and dropped below view. A fresh layout is inflated on every call, and the option
     * listeners are attached to it in both cases.
     */
    public void showTime(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_efwc_select_time, null, false);
        final TextView hoursView = popupView.findViewById(R.id.tv_hours);
        final TextView minsView = popupView.findViewById(R.id.tv_mins);
        if (timePopup != null && timePopup.isShowing()) {
            timePopup.dismiss();
        } else {
            timePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            timePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), ""));
            timePopup.setFocusable(true);
            timePopup.setOutsideTouchable(false);

            timePopup.showAsDropDown(view);
        }
        // Picking an option closes the popup and copies the option's text into the selector, where
        // calculate(), the time focus check and calculateClearance() read it.
        hoursView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timePopup != null && timePopup.isShowing()) {
                    timePopup.dismiss();
                }
                tvSelectTimeUnit.setText(hoursView.getText().toString());
            }
        });

        minsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timePopup != null && timePopup.isShowing()) {
                    timePopup.dismiss();
                }
                tvSelectTimeUnit.setText(minsView.getText().toString());
            }
        });
    }

    /**
     * Same toggle pattern as showTime(), for the volume unit with its own popup layout and the
     * unitPopup field.
     */
    public void showUnit(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_fwc_select_volume, null, false);
        final TextView literView = popupView.findViewById(R.id.tv_liter);
        final TextView milliLiterView = popupView.findViewById(R.id.tv_milli_liter);
        if (unitPopup != null && unitPopup.isShowing()) {
            unitPopup.dismiss();
        } else {
            unitPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            unitPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), ""));
            unitPopup.setFocusable(true);
            unitPopup.setOutsideTouchable(false);

            unitPopup.showAsDropDown(view);
        }
        milliLiterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (unitPopup != null && unitPopup.isShowing()) {
                    unitPopup.dismiss();
                }
                // The copied text is what calculateClearance() compares with "L".
                tvSelectVolume.setText(milliLiterView.getText().toString());
            }
        });
        literView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (unitPopup != null && unitPopup.isShowing()) {
                    unitPopup.dismiss();
                }
                tvSelectVolume.setText(literView.getText().toString());
            }
        });
    }
}
