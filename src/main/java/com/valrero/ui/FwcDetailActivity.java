/*
 * Runs a free water clearance calculator screen: four numeric inputs (volume, collection time,
 * urine and plasma osmolality) plus volume and time unit selectors feed a pair of result lines.
 * onCreate binds the views, then sets up the toolbar, key listeners and click handlers, blur-time
 * range checks and the swipe-aware calculate button. A tap or most swipes on the calculate button
 * run validateAndCalculate, which checks fields in a fixed order and calls calculateResult only
 * when all of them pass. The unit popups write their choice into the selector labels, and both
 * validation and calculation read those label texts back, so the displayed unit text is the shared
 * state between them.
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
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrero.R;
import com.valrero.helpers.AssetUrls;
import com.valrero.helpers.PatternInputFilter;
import com.valrero.helpers.RangeValidator;
import com.valrero.helpers.SwipeListener;
import com.valrero.widgets.CustomTextView;

import java.util.Locale;

/**
 * Implements OnClickListener so a single onClick serves the reset button and both unit selectors,
 * all registered in setupInputFilters.
 */
public class FwcDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_volume)
    EditText etVolume;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.tv_select_time_unit)
    CustomTextView tvSelectTimeUnit;
    @BindView(R.id.et_urine_osmolality)
    EditText etUrineOsmolality;
    @BindView(R.id.et_plasma_osmolality)
    EditText etPlasmaOsmolality;
    @BindView(R.id.tv_select_volume)
    TextView tvSelectVolume;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_result_volume)
    TextView tvResultVolume;
    @BindView(R.id.tv_result_2)
    TextView tvResult2;
    @BindView(R.id.tv_result_volume_2)
    TextView tvResultVolume2;
    @BindView(R.id.tv_calculate)
    TextView tvCalculate;
    @BindView(R.id.fab_reset)
    FloatingActionButton fabReset;

    /**
     * Kept between calls so a second tap on a selector dismisses the open popup instead of
     * stacking another one.
     */
    PopupWindow volumePopup = null;
    PopupWindow timePopup = null;
    String[] volumeOptions;
    /**
     * Set together with the volume label when a volume unit is picked, but calculateResult reads
     * the label text, not this field.
     */
    String selectedVolumeUnit = "mL";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fwc_detail);
        ButterKnife.bind(this);

        volumeOptions = getResources().getStringArray(R.array.FwcVolumes);

        // Runs after ButterKnife.bind because every setup helper dereferences the bound view
        // fields.
        setupToolbar();
        setupInputFilters();
        setupFocusListeners();
        setupCalculateTouch();
    }

    /**
     * Takes already validated, parsed values; time is a divisor, so validateAndCalculate rejects
     * zero before calling. Volume is multiplied by 1000 only when the volume label equals "L"
     * ignoring case; any other label text is taken as mL. Example: 2 L over 24 hours with urine
     * 600 and plasma 300 gives (300 - 600) / 300 = -1, times 2000 mL, divided by 24, so -83.33 is
     * shown.
     */
    private void calculateResult(double volume, double time, double urineOsm, double plasmaOsm) {
        // Free water clearance: volume (in mL) * (1 - urine/plasma osmolality) per time unit
        double result = ((plasmaOsm - urineOsm) / plasmaOsm) * (tvSelectVolume.getText().toString().equalsIgnoreCase
                ("L") ? volume * 1000 : volume) / time;
        // The unit label is rebuilt from the current time unit text on each calculation, so a
        // later unit change shows up only after recalculating.
        tvResultVolume.setText(String.format(Locale.ENGLISH, "%s", "mL/" +
                tvSelectTimeUnit.getText().toString()));
        Log.e("FWC Result", String.format(Locale.ENGLISH, "%.02f", result));
        // Only the hours unit gets a per-day line. It re-parses the two-decimal text, so the daily
        // value multiplies the rounded figure: -83.33 * 24 = -1999.92 rather than -2000.00.
        // Locale.ENGLISH keeps a dot separator so Double.parseDouble can read the text back.
        if (tvSelectTimeUnit.getText().toString().equalsIgnoreCase("hours")) {
            tvResult.setText(String.format(Locale.ENGLISH, "%.02f", result));
            double result1 = Double.parseDouble(tvResult.getText().toString());
            tvResult2.setText(String.format(Locale.ENGLISH, "%.02f", result1 * 24));
            tvResultVolume2.setText(String.format(Locale.ENGLISH, "%s", "mL/24" +
                    tvSelectTimeUnit.getText().toString()));
        } else {
            // Any other time unit text clears the daily line so a value from an earlier hours
            // calculation does not stay on screen.
            tvResult.setText(String.format(Locale.ENGLISH, "%.02f", result));
            tvResult2.setText("");
            tvResultVolume2.setText("");
        }
    }

    /**
     * toolbar and tvTitle come from BaseActivity. The built-in title is hidden so tvTitle carries
     * the screen name, and the home button becomes a back arrow that onOptionsItemSelected handles
     * by finishing.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        tvTitle.setText(R.string.formula_4_short);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_vector_arrow_back);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Checks each field when it loses focus, so range errors appear while moving through the form.
     * The bounds here must stay in step with the ones in validateAndCalculate, which repeats every
     * check before calculating.
     */
    private void setupFocusListeners() {
        etVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    RangeValidator.isInRangeShowingError(FwcDetailActivity.this,
                            etVolume.getText().toString().trim(), 0, 30000, getResources().getString(R.string.v_valid_volume), true);
            }
        });
        etTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The upper time bound follows the current unit label: 48 when it reads hours
                // (ignoring case), otherwise 1440 with the minutes message.
                if (!hasFocus)
                    RangeValidator.isInRangeShowingError(FwcDetailActivity.this,
                            etTime.getText().toString().trim(), 0, tvSelectTimeUnit.getText().toString().equalsIgnoreCase("hours") ? 48 : 1440, tvSelectTimeUnit.getText().toString().equalsIgnoreCase("hours") ? getString(R.string.v_valid_time_hrs) : getString(R.string.v_valid_time_min), true);
            }
        });
        etUrineOsmolality.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    RangeValidator.isInRangeShowingError(FwcDetailActivity.this,
                            etUrineOsmolality.getText().toString().trim(), 10, 3000, getResources().getString(R.string.v_valid_urine_osmolality), true);
            }
        });
        etPlasmaOsmolality.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    RangeValidator.isInRangeShowingError(FwcDetailActivity.this,
                            etPlasmaOsmolality.getText().toString().trim(), 150, 450, getResources().getString(R.string.v_valid_plasma_osmolality), true);
            }
        });
    }

    /**
     * SwipeListener maps touches to callbacks: a plain tap or a swipe right, up or down
     * calculates, while a swipe left opens the formula info page instead. onTouchDown darkens the
     * button, and every completion path restores the green background.
     */
    private void setupCalculateTouch() {
        tvCalculate.setOnTouchListener(new SwipeListener(this) {

            @Override
            public void onNoGesture() {
                validateAndCalculate();
                tvCalculate.setBackgroundColor(ContextCompat.getColor(FwcDetailActivity.this, R.color.green));
            }

            @Override
            public void onTouchDown() {
                tvCalculate.setBackgroundColor(ContextCompat.getColor(FwcDetailActivity.this, R.color.colorPrimaryDark));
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
                openFormulaInfo(AssetUrls.fwcPageUrl);
                tvCalculate.setBackgroundColor(ContextCompat.getColor(FwcDetailActivity.this, R.color.green));
            }
        });
    }

    /**
     * Registers this activity as click listener for reset and both selectors, then sets input
     * rules on all four fields. DigitsKeyListener.getInstance(false, true) accepts digits and a
     * decimal point but no sign, and each field also gets a PatternInputFilter built with 2.
     */
    private void setupInputFilters() {
        fabReset.setOnClickListener(this);
        tvSelectVolume.setOnClickListener(this);
        tvSelectTimeUnit.setOnClickListener(this);
        etVolume.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etVolume.setFilters(new InputFilter[]{new PatternInputFilter(2)});
        etTime.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etTime.setFilters(new InputFilter[]{new PatternInputFilter(2)});
        etUrineOsmolality.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etUrineOsmolality.setFilters(new InputFilter[]{new PatternInputFilter(2)});
        etPlasmaOsmolality.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etPlasmaOsmolality.setFilters(new InputFilter[]{new PatternInputFilter(2)});
    }

    /**
     * Checks fields top to bottom and stops at the first problem, showing its message and focusing
     * that field; for each field emptiness is checked before range. Emptiness uses the raw text
     * while range checks and parsing use trimmed text.
     */
    private void validateAndCalculate() {
        double doubleVolume;
        double doubleTime;
        double doubleUrine;
        double doublePlasma;

        if (etVolume.getText().toString().isEmpty()) {
            messageHelper.showMessage(toolbar, getResources().getString(R.string.v_fwc_volume));
            etVolume.requestFocus();
        } else if (!RangeValidator.isInRange(this, etVolume.getText().toString().trim(), 0, 30000)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_volume));
            etVolume.requestFocus();
        } else if (etTime.getText().toString().isEmpty()) {
            messageHelper.showMessage(toolbar, getResources().getString(R.string.v_fwc_time));
            etTime.requestFocus();
        } else if (!RangeValidator.isInRange(this, etTime.getText().toString().trim(), 0, tvSelectTimeUnit.getText().toString().equalsIgnoreCase("hours") ? 48 : 1440)) {
            messageHelper.showMessage(toolbar, tvSelectTimeUnit.getText().toString().equalsIgnoreCase("hours") ? getString(R.string.v_valid_time_hrs) : getString(R.string.v_valid_time_min));
            etTime.requestFocus();
        } else if (etUrineOsmolality.getText().toString().isEmpty()) {
            messageHelper.showMessage(toolbar, getResources().getString(R.string.v_fwc_urine_osmolality));
            etUrineOsmolality.requestFocus();
        } else if (!RangeValidator.isInRange(this, etUrineOsmolality.getText().toString().trim(), 10, 3000)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_urine_osmolality));
            etUrineOsmolality.requestFocus();
        } else if (etPlasmaOsmolality.getText().toString().isEmpty()) {
            messageHelper.showMessage(toolbar, getResources().getString(R.string.v_fwc_plasma_osmolality));
            etPlasmaOsmolality.requestFocus();
        } else if (!RangeValidator.isInRange(this, etPlasmaOsmolality.getText().toString().trim(), 150, 450)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_plasma_osmolality));
            etPlasmaOsmolality.requestFocus();
        } else {
            // Parsing starts only after every range check passes. Any exception thrown while
            // parsing or inside calculateResult lands in the catch below and shows the invalid
            // entry message without touching the results.
            try {
                doubleVolume = Double.parseDouble(etVolume.getText().toString().trim());
                doubleTime = Double.parseDouble(etTime.getText().toString().trim());
                doubleUrine = Double.parseDouble(etUrineOsmolality.getText().toString().trim());
                doublePlasma = Double.parseDouble(etPlasmaOsmolality.getText().toString().trim());
                // A second guard against negatives and a zero time after parsing, independent of
                // the key listener and the range checks.
                if (doubleVolume < 0) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etVolume.requestFocus();
                } else if (doubleTime <= 0) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etTime.requestFocus();
                } else if (doubleUrine < 0) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etUrineOsmolality.requestFocus();
                } else if (doublePlasma < 0) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etPlasmaOsmolality.requestFocus();
                } else
                    calculateResult(doubleVolume, doubleTime, doubleUrine, doublePlasma);
            } catch (Exception e) {
                messageHelper.showMessage(toolbar, getString(R.string.invalid_entry));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.info_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the two handled items; other ids return whatever the superclass
        // reports.
        boolean b = true;
        switch (item.getItemId()) {
            default:
                b = super.onOptionsItemSelected(item);
                break;
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_info:
                openFormulaInfo(AssetUrls.fwcPageUrl);
                break;
        }
        return b;
    }

    /**
     * Clears inputs and both result lines but leaves both unit selectors as chosen, then puts
     * focus back on the first field.
     */
    private void clearFields() {
        etVolume.setText("");
        etTime.setText("");
        etUrineOsmolality.setText("");
        etPlasmaOsmolality.setText("");
        tvResult.setText("");
        tvResultVolume.setText("");
        tvResult2.setText("");
        tvResultVolume2.setText("");
        etVolume.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_reset:
                clearFields();
                break;
            case R.id.tv_select_volume:
                showUnit(v);
                break;
            case R.id.tv_select_time_unit:
                showTime(tvSelectTimeUnit);
                break;
        }
    }

    /**
     * Each call inflates a new popup layout. If the popup is already showing it is only dismissed,
     * giving a toggle; otherwise a new PopupWindow is shown below the anchor. Listeners are
     * attached to the newly inflated rows either way, but only rows in a shown popup can be
     * tapped.
     */
    public void showUnit(View anchor) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popup_fwc_select_volume, null, false);
        final TextView tvLiter = popupView.findViewById(R.id.tv_liter);
        final TextView tvMilliLiter = popupView.findViewById(R.id.tv_milli_liter);
        if (volumePopup != null && volumePopup.isShowing()) {
            volumePopup.dismiss();
        } else {
            volumePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            volumePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), ""));
            volumePopup.setFocusable(true);
            volumePopup.setOutsideTouchable(false);
            volumePopup.showAsDropDown(anchor);
        }
        tvLiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (volumePopup != null && volumePopup.isShowing())
                    volumePopup.dismiss();
                // Both the field and the label get the row text; calculateResult compares the
                // label with "L" to decide on the 1000 factor.
                selectedVolumeUnit = tvLiter.getText().toString();
                tvSelectVolume.setText(selectedVolumeUnit);
            }
        });
        tvMilliLiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (volumePopup != null && volumePopup.isShowing())
                    volumePopup.dismiss();
                selectedVolumeUnit = tvMilliLiter.getText().toString();
                tvSelectVolume.setText(selectedVolumeUnit);
            }
        });
    }

    /**
     * Same toggle pattern as showUnit. The chosen row text goes only into the time unit label,
     * which then sets the time bound in both validators and the unit text of the result lines.
     */
    public void showTime(View anchor) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popup_efwc_select_time, null, false);
        final TextView tvHours = popupView.findViewById(R.id.tv_hours);
        final TextView tvMins = popupView.findViewById(R.id.tv_mins);
        if (timePopup != null && timePopup.isShowing()) {
            timePopup.dismiss();
        } else {
            timePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            timePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), ""));
            timePopup.setFocusable(true);
            timePopup.setOutsideTouchable(false);
            timePopup.showAsDropDown(anchor);
        }
        tvHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (timePopup != null && timePopup.isShowing())
                    timePopup.dismiss();
                tvSelectTimeUnit.setText(tvHours.getText().toString());
            }
        });
        tvMins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (timePopup != null && timePopup.isShowing())
                    timePopup.dismiss();
                tvSelectTimeUnit.setText(tvMins.getText().toString());
            }
        });
    }
}
