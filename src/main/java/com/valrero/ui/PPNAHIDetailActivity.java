/*
 * Screen that predicts plasma sodium after an infusion. The user enters plasma Na, body weight and
 * infusate Na and K, picks a correction factor from a popup, and then taps or swipes the calculate
 * view. onCreate binds the views, limits the numeric fields to unsigned decimals and installs
 * range checks that run when a field loses focus. validateAndCalculate checks the fields in a
 * fixed order and stops at the first problem; only when all pass does it hand parsed values to
 * calculate, which writes two results and reveals their unit labels. The factor field cannot be
 * typed into and is filled by showFactorPopup; resetForm clears inputs and hides results again.
 */
package com.valrero.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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

public class PPNAHIDetailActivity extends BaseActivity {


    /**
     * These fields are assigned by PPNAHIDetailActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and they are null before that.
     */
    @BindView(R.id.tv_calculate)
    CustomTextView tvCalculate;
    @BindView(R.id.fab_reset)
    FloatingActionButton fabReset;
    @BindView(R.id.et_plasma_na)
    CustomEditText etPlasmaNa;
    @BindView(R.id.et_bw)
    CustomEditText etBw;
    @BindView(R.id.et_factor)
    CustomEditText etFactor;
    @BindView(R.id.tv_select_factor)
    CustomTextView tvSelectFactor;
    @BindView(R.id.et_volume)
    CustomEditText etVolume;
    @BindView(R.id.et_na_infused)
    CustomEditText etNaInfused;
    @BindView(R.id.et_k_infused)
    CustomEditText etKInfused;
    @BindView(R.id.tv_result_1)
    CustomTextView tvResult1;

    @BindView(R.id.tv_result_unit_predicted_change_plasma_na)
    CustomTextView tvResultUnitPredictedChangePlasmaNa;
    @BindView(R.id.tv_result_unit_predicted_plasma_na)
    CustomTextView tvResultUnitPredictedPlasmaNa;
    @BindView(R.id.tv_result_unit_1)
    CustomTextView tvResultUnit1;
    @BindView(R.id.tv_result_2)
    CustomTextView tvResult2;
    @BindView(R.id.tv_result_unit_2)
    CustomTextView tvResultUnit2;

    /**
     * Kept between calls so that a second tap on the selector dismisses the open popup instead of
     * opening another one.
     */
    PopupWindow factorPopup;


    /**
     * plasmaNa, bw and factor arrive already parsed from validateAndCalculate, while volume, Na
     * and K are read here. Example: plasmaNa 140, bw 70, factor 0.6, volume 1, Na 77, K 0 gives
     * (77 - 140) / 43 = -1.465, shown as -1.47, and round(138.535) = 139 for the second result.
     */
    private void calculate(double plasmaNa, double bw, double factor) {
        // Empty text maps to "0" because Double.parseDouble throws on an empty string; other
        // non-numeric text still throws, and the catch in validateAndCalculate reports it.
        double volume = Double.parseDouble(etVolume.getText().toString().isEmpty() ? "0" : etVolume.getText().toString());
        double na = Double.parseDouble(etNaInfused.getText().toString().isEmpty() ? "0" : etNaInfused.getText().toString());
        double k = Double.parseDouble(etKInfused.getText().toString().isEmpty() ? "0" : etKInfused.getText().toString());

        // Predicted change in plasma Na: infused (Na + K) minus plasma Na, divided by total body water + 1
        double result = ((na * volume) + (k * volume) - plasmaNa) / ((bw * factor) + 1);

        Log.e("Result", "Predicted plasma Na after hypotonic infusion : " + String.format("%.02f", result));

        // Locale.ENGLISH keeps a dot as the decimal separator on any device locale, whereas the
        // log line above formats with the default locale.
        tvResult1.setText(String.format(Locale.ENGLISH, "%.02f", result));
        // Math.round returns a long, which is why %d is used; this second value is the predicted
        // change added back to the starting plasma Na.
        tvResult2.setText(String.format(Locale.ENGLISH, "%d", Math.round(result + plasmaNa)));

        // The unit labels stay hidden until a result exists, and resetForm hides them again.
        tvResultUnit1.setVisibility(View.VISIBLE);
        tvResultUnit2.setVisibility(View.VISIBLE);
        tvResultUnitPredictedChangePlasmaNa.setVisibility(View.VISIBLE);
        tvResultUnitPredictedPlasmaNa.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the toolbar and tvTitle fields that this class inherits. The default title is turned
     * off so that only tvTitle shows the formula name, and the up arrow set here is handled in
     * onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        tvTitle.setText(R.string.formula_2_short);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because binding looks the views up in
        // the inflated layout and fails if a required one is missing.
        setContentView(R.layout.activity_ppnahi_detail);
        ButterKnife.bind(this);

        setupToolbar();

        // With (false, true) the key listener accepts digits and a decimal point but no sign, so
        // negative values cannot be typed. setFilters replaces any filters the view already had.
        etPlasmaNa.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etPlasmaNa.setFilters(new InputFilter[]{new PatternInputFilter(2)});

        etBw.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etBw.setFilters(new InputFilter[]{new PatternInputFilter(2)});

        etVolume.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etVolume.setFilters(new InputFilter[]{new PatternInputFilter(2)});

        // The infused volume is always kept at "1"
        etVolume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Setting the text from inside afterTextChanged fires this watcher again, and the
            // equals check ends that second pass because the text is then "1". Whatever is typed,
            // the field ends up as "1", so calculate uses volume 1 once the field has been edited.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!etVolume.getText().toString().equals("1")) {
                    etVolume.setText("1");
                }
            }
        });

        etNaInfused.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etNaInfused.setFilters(new InputFilter[]{new PatternInputFilter(2)});

        etKInfused.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etKInfused.setFilters(new InputFilter[]{new PatternInputFilter(2)});

        // Disabled so that the factor comes only from showFactorPopup, which means its text is
        // either empty or one of the values set there.
        etFactor.setEnabled(false);

        // Both setups use the bound views, so they have to run after ButterKnife.bind.
        setupCalculateButton();
        setupFocusListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.info_menu, menu);
        return true;
    }

    /**
     * Returns true for the two items handled here and passes anything else to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        switch (item.getItemId()) {
            case R.id.menu_info:
                openFormulaInfo(AssetUrls.ppncaPageUrl);
                break;

            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
            default:
                b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    /**
     * Each listener validates its field when focus leaves it (b is false) and shows an error for
     * out-of-range text. The bounds match those in validateAndCalculate: plasma Na 70-200, weight
     * 1-250, volume 0-20, and infused Na and K 0-1000, so a change to one set has to be made in
     * the other.
     */
    private void setupFocusListeners() {
        etPlasmaNa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b)
                    RangeValidator.isInRangeShowingError(PPNAHIDetailActivity.this, etPlasmaNa.getText().toString().trim(), 70, 200,
                            getResources().getString(R.string.v_valid_plasma_naplus), true);
            }
        });

        etBw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b)
                    RangeValidator.isInRangeShowingError(PPNAHIDetailActivity.this, etBw.getText().toString().trim(), 1, 250,
                            getResources().getString(R.string.v_valid_wt), true);
            }
        });

        etVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b)
                    RangeValidator.isInRangeShowingError(PPNAHIDetailActivity.this, etVolume.getText().toString().trim(), 0, 20,
                            getResources().getString(R.string.v_valid_volume_infused), true);
            }
        });

        etNaInfused.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b)
                    RangeValidator.isInRangeShowingError(PPNAHIDetailActivity.this, etNaInfused.getText().toString().trim(), 0, 1000,
                    getResources().getString(R.string.v_valid_na_plus_infused), true);
            }
        });

        etKInfused.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b)
                    RangeValidator.isInRangeShowingError(PPNAHIDetailActivity.this, etKInfused.getText().toString().trim(), 0, 1000,
                            getResources().getString(R.string.v_valid_k_plus_infused), true);
            }
        });
    }

    /**
     * A tap, or a swipe right, down or up, runs validateAndCalculate, while a swipe left opens the
     * formula info page instead. Touch down darkens the view, and each of the five completion
     * handlers restores the green background.
     */
    private void setupCalculateButton() {
        tvCalculate.setOnTouchListener(new SwipeListener(this) {
            @Override
            public void onNoGesture() {
                validateAndCalculate();
                tvCalculate.setBackgroundColor(ContextCompat.getColor(PPNAHIDetailActivity.this, R.color.green));
            }

            @Override
            public void onTouchDown() {
                tvCalculate.setBackgroundColor(ContextCompat.getColor(PPNAHIDetailActivity.this, R.color.colorPrimaryDark));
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
                openFormulaInfo(AssetUrls.ppncaPageUrl);
                tvCalculate.setBackgroundColor(ContextCompat.getColor(PPNAHIDetailActivity.this, R.color.green));
            }
        });
    }

    /**
     * Checks run in a fixed order and only the first failure is reported; focus moves only when
     * plasma Na or weight fails. Plasma Na, weight and factor are required. Volume, Na and K are
     * optional and are range-checked only when non-empty, since calculate treats empty ones as 0.
     */
    private void validateAndCalculate() {
        if (etPlasmaNa.getText().toString().trim().isEmpty()) {
            messageHelper.showMessage(toolbar, getString(R.string.v_enter_plasma_naplus));
            etPlasmaNa.requestFocus();
        } else if (!RangeValidator.isInRange(this, etPlasmaNa.getText().toString().trim(), 70, 200)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_plasma_naplus));
            etPlasmaNa.requestFocus();
        } else if (etBw.getText().toString().trim().isEmpty()) {
            messageHelper.showMessage(toolbar, getString(R.string.v_enter_wt));
            etBw.requestFocus();
        } else if (!RangeValidator.isInRange(this, etBw.getText().toString().trim(), 1, 250)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_wt));
            etBw.requestFocus();
        } else if (etFactor.getText().toString().trim().isEmpty()) {
            messageHelper.showMessage(toolbar, getString(R.string.v_select_correction_factor));
        } else if (etVolume.getText().toString().trim().length() > 0 && !RangeValidator.isInRange(this, etVolume.getText().toString().trim(), 0, 20)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_volume_infused));
        } else if (etNaInfused.getText().toString().trim().length() > 0 && !RangeValidator.isInRange(this, etNaInfused.getText().toString().trim(), 0, 1000)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_na_plus_infused));
        } else if (etKInfused.getText().toString().trim().length() > 0 && !RangeValidator.isInRange(this, etKInfused.getText().toString().trim(), 0, 1000)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_k_plus_infused));
        } else {
            // The catch also covers a NumberFormatException thrown by the parses here or inside
            // calculate, reporting it as an invalid entry instead of letting it propagate.
            try {
                double plasmaNa = Double.parseDouble(etPlasmaNa.getText().toString().trim());
                double bw = Double.parseDouble(etBw.getText().toString().trim());
                // Parsed as float and widened to double by calculate's parameter. The popup writes
                // only 0.6, 0.5 or 0.4 here, and the empty text left by resetForm is rejected by
                // the factor check above.
                float factor = Float.parseFloat(etFactor.getText().toString());

                // Negative parsed values are rejected once more before any computation takes
                // place.
                if (plasmaNa < 0) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etPlasmaNa.requestFocus();
                } else if (bw < 0) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etBw.requestFocus();
                } else {
                    calculate(plasmaNa, bw, factor);
                }

            } catch (Exception ex) {
                messageHelper.showMessage(toolbar, getString(R.string.invalid_entry));
            }
        }
    }

    /**
     * etVolume is not cleared here, since clearing it would only make its watcher write "1" back.
     * The factor value and its label are both cleared, so validateAndCalculate asks for a new
     * selection.
     */
    private void resetForm() {
        etPlasmaNa.setText("");
        etBw.setText("");
        etFactor.setText("");
        tvSelectFactor.setText("");
        etNaInfused.setText("");
        etKInfused.setText("");
        tvResult1.setText("");
        tvResult2.setText("");
        tvResultUnit1.setVisibility(View.GONE);
        tvResultUnit2.setVisibility(View.GONE);
        tvResultUnitPredictedChangePlasmaNa.setVisibility(View.GONE);
        tvResultUnitPredictedPlasmaNa.setVisibility(View.GONE);
        etPlasmaNa.requestFocus();
    }

    /**
     * Works as a toggle: if the popup is already showing it is dismissed, otherwise a new popup is
     * shown below anchor. A fresh popup view is inflated on every call, and the option listeners
     * below set both the anchor label and the numeric factor text that validateAndCalculate parses
     * later.
     */
    public void showFactorPopup(final TextView anchor) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.popup_hsir_select_factor, null, false);
        final TextView tvAdultMale = popupView.findViewById(R.id.tv_adult_male);
        final TextView tvAdultFemale = popupView.findViewById(R.id.tv_adult_female);
        final TextView tvElderlyMale = popupView.findViewById(R.id.tv_elderly_male);
        final TextView tvElderlyFemale = popupView.findViewById(R.id.tv_elderly_female);
        final TextView tvChild = popupView.findViewById(R.id.tv_child);
        // The child option in this layout is hidden, leaving four choices.
        tvChild.setVisibility(View.GONE);

        if (factorPopup != null && factorPopup.isShowing()) {
            factorPopup.dismiss();
        } else {
            factorPopup = new PopupWindow(
                    popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false
            );

            factorPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), ""));
            factorPopup.setFocusable(true);
            factorPopup.setOutsideTouchable(false);
            factorPopup.showAsDropDown(anchor);
        }

        // Each option shows its own label in anchor and stores its factor: adult male 0.6, adult
        // female and elderly male 0.5, elderly female 0.4. The isShowing check avoids dismissing a
        // popup that is already closed.
        tvAdultMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchor.setText(tvAdultMale.getText().toString());
                etFactor.setText("0.6");

                if (factorPopup != null && factorPopup.isShowing()) {
                    factorPopup.dismiss();
                }

            }
        });

        tvAdultFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchor.setText(tvAdultFemale.getText().toString());
                etFactor.setText("0.5");

                if (factorPopup != null && factorPopup.isShowing()) {
                    factorPopup.dismiss();
                }
            }
        });

        tvElderlyMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchor.setText(tvElderlyMale.getText().toString());
                etFactor.setText("0.5");

                if (factorPopup != null && factorPopup.isShowing()) {
                    factorPopup.dismiss();
                }
            }
        });

        tvElderlyFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchor.setText(tvElderlyFemale.getText().toString());
                etFactor.setText("0.4");

                if (factorPopup != null && factorPopup.isShowing()) {
                    factorPopup.dismiss();
                }
            }
        });
    }

    /**
     * Two overloads share this name. The binding routes the factor selector to this no-argument
     * one and the reset button to the View version below.
     */
    @OnClick({R.id.tv_select_factor})
    public void onViewClicked() {
        showFactorPopup(tvSelectFactor);
    }

    @OnClick({R.id.fab_reset})
    public void onViewClicked(View view) {
        // The switch matches only fab_reset, the one id bound to this overload.
        switch (view.getId()) {
            case R.id.fab_reset:
                resetForm();
                break;
        }
    }
}
