/*
 * Runs one calculator screen where four numeric fields and a correction factor feed a single
 * formula, and the result is shown in three forms. Taps and swipes on the calculate control, and
 * the info menu, lead either into validateAndCalculate or to the formula's info page.
 * validateAndCalculate checks the fields in a fixed order and calls calculateResult only when
 * every check passes. Focus listeners give early range feedback per field but never block
 * calculation. The factor field is disabled and filled only through showFactorPopup, and resetForm
 * returns every input, label and result to empty.
 */
package com.valrero.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
 * toolbar, tvTitle, messageHelper and openFormulaInfo are not declared here and are inherited
 * through BaseActivity, so that class must have set them up before setupToolbar or any message is
 * shown.
 */
public class HSIRDetailActivity extends BaseActivity {

    /**
     * tvResult, tvResult2 and tvResult3 show the computed rate, that rate divided by 60, and that
     * rate times 24. Each paired unit view stays hidden until a calculation succeeds.
     */
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_result_unit)
    TextView tvResultUnit;
    @BindView(R.id.tv_result_2)
    TextView tvResult2;
    @BindView(R.id.tv_result_unit_2)
    TextView tvResultUnit2;
    @BindView(R.id.tv_result_3)
    TextView tvResult3;
    @BindView(R.id.tv_result_unit_3)
    TextView tvResultUnit3;
    @BindView(R.id.et_opna)
    CustomEditText etOpna;
    @BindView(R.id.et_tpna)
    CustomEditText etTpna;
    @BindView(R.id.et_hat)
    CustomEditText etHat;
    @BindView(R.id.et_bw)
    CustomEditText etBw;
    /**
     * Holds the numeric correction factor as text. onCreate disables it, so only the popup rows in
     * showFactorPopup ever write to it.
     */
    @BindView(R.id.et_factor)
    CustomEditText etFactor;
    /**
     * Shows the label of the chosen popup row and is also the anchor the popup drops down from.
     */
    @BindView(R.id.tv_select_factor)
    CustomTextView tvSelectFactor;
    @BindView(R.id.tv_calculate)
    CustomTextView tvCalculate;

    /**
     * The popup most recently created by showFactorPopup. A second tap on the selector or a row
     * click uses it to dismiss the popup. It is null until the popup is first opened.
     */
    PopupWindow factorPopup;

    /**
     * Inputs must already be validated: hAT must be above zero, because it is in the divisor. The
     * raw rate is rounded only for display, and the same unrounded value is the base for all three
     * outputs.
     */
    private void calculateResult(double oPNA, double tPNA, double hAT, double BW, double F) {
        // Example: oPNA 120, tPNA 130, BW 70, F 0.6, hAT 24 gives 10*70*0.6*1000 = 420000 over
        // 513*24 = 12312, about 34.113.
        double infusionRate = (tPNA - oPNA) * BW * F * 1000.0 / (513.0 * hAT);

        Log.e("Result", "Hypertonic Saline Infusion Rate : " + String.format("%.02f", infusionRate));

        // Locale.ENGLISH keeps a '.' decimal separator on every device locale. With the example
        // above the three views read 34.1, 0.6 (34.113/60) and 818.7 (34.113*24).
        tvResult.setText(String.format(Locale.ENGLISH, "%.01f", infusionRate));
        tvResult2.setText(String.format(Locale.ENGLISH, "%.01f", infusionRate / 60));
        tvResult3.setText(String.format(Locale.ENGLISH, "%.01f", infusionRate * 24));

        // Units appear only together with a result; resetForm hides them again.
        tvResultUnit.setVisibility(View.VISIBLE);
        tvResultUnit2.setVisibility(View.VISIBLE);
        tvResultUnit3.setVisibility(View.VISIBLE);
    }

    /**
     * The built-in title is turned off because the short formula name goes into the custom tvTitle
     * view. The up arrow produces android.R.id.home, which onOptionsItemSelected handles by
     * finishing the activity.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        tvTitle.setText(R.string.formula_7_short);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Each numeric field is checked when it loses focus, with the same bounds validateAndCalculate
     * uses. These checks only report problems; they do not stop the user from leaving the field.
     * The factor field has no listener because it cannot be typed into.
     */
    private void setupFocusListeners(){
        etOpna.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    RangeValidator.isInRangeShowingError(HSIRDetailActivity.this,
                            etOpna.getText().toString().trim(),
                            70,
                            200,
                            getResources().getString(R.string.v_valid_observed_plasma_na_plus),
                            true);
                }
            }
        });

        etTpna.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    RangeValidator.isInRangeShowingError(HSIRDetailActivity.this,
                            etTpna.getText().toString().trim(),
                            70,
                            200,
                            getResources().getString(R.string.v_valid_target_plasma_na_plus),
                            true);
                }
            }
        });

        etHat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hours bound starts at 0. A zero that passes here is still rejected later by
                // the hAT <= 0 check.
                if(!hasFocus){
                    RangeValidator.isInRangeShowingError(HSIRDetailActivity.this,
                            etHat.getText().toString().trim(),
                            0,
                            48,
                            getResources().getString(R.string.v_valid_house_to_achieve_target),
                            true);
                }
            }
        });

        etBw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    RangeValidator.isInRangeShowingError(HSIRDetailActivity.this,
                            etBw.getText().toString().trim(),
                            1,
                            250,
                            getResources().getString(R.string.v_valid_wt),
                            true);
                }
            }
        });
    }

    /**
     * The touch handling comes from SwipeListener. A touch darkens the button, and each later
     * callback puts the green colour back, so the button does not stay dark after a gesture.
     */
    private void setupCalculateButton() {
        tvCalculate.setOnTouchListener(new SwipeListener(this) {
            @Override
            public void onNoGesture() {
                // Validation runs first, then the colour is reset, whatever the validation
                // outcome.
                validateAndCalculate();
                tvCalculate.setBackgroundColor(ContextCompat.getColor(HSIRDetailActivity.this, R.color.green));
            }

            @Override
            public void onTouchDown() {
                tvCalculate.setBackgroundColor(ContextCompat.getColor(HSIRDetailActivity.this, R.color.colorPrimaryDark));
            }

            // Right, down and up swipes behave exactly like a plain tap.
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

            // A left swipe opens the same info page as the menu item and does no calculation.
            @Override
            public void onSwipeLeft() {
                openFormulaInfo(AssetUrls.hsirPageUrl);
                tvCalculate.setBackgroundColor(ContextCompat.getColor(HSIRDetailActivity.this, R.color.green));
            }
        });
    }

    /**
     * Checks are evaluated top to bottom and the first failure wins: each field gets an emptiness
     * check and then a range check, in the order observed Na, target Na, hours, weight, factor. A
     * failure shows a message and moves focus to the offending field.
     */
    private void validateAndCalculate() {
        // The emptiness test uses the untrimmed text, so whitespace-only input skips it and is
        // left to the range check, which trims.
        if(etOpna.getText().toString().isEmpty()){
            messageHelper.showMessage(toolbar, getString(R.string.v_enter_observed_plasma_na_plus));
            etOpna.requestFocus();
        }else if(!RangeValidator.isInRange(this,etOpna.getText().toString().trim(),70,200)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_observed_plasma_na_plus));
            etOpna.requestFocus();
        }else if(etTpna.getText().toString().isEmpty()){
            messageHelper.showMessage(toolbar, getString(R.string.v_enter_target_plasma_na_plus));
            etTpna.requestFocus();
        }else if(!RangeValidator.isInRange(this,etTpna.getText().toString().trim(),70,200)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_target_plasma_na_plus));
            etTpna.requestFocus();
        }else if(etHat.getText().toString().isEmpty()){
            messageHelper.showMessage(toolbar, getString(R.string.v_enter_house_to_achieve_target));
            etHat.requestFocus();
        }else if(!RangeValidator.isInRange(this,etHat.getText().toString().trim(),0,48)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_house_to_achieve_target));
            etHat.requestFocus();
        }else if(etBw.getText().toString().isEmpty()){
            messageHelper.showMessage(toolbar, getString(R.string.v_enter_wt));
            etBw.requestFocus();
        }else if(!RangeValidator.isInRange(this,etBw.getText().toString().trim(),1,250)) {
            messageHelper.showMessage(toolbar, getString(R.string.v_valid_wt));
            etBw.requestFocus();
        }else if(etFactor.getText().toString().isEmpty()) {
            messageHelper.showMessage(toolbar, getString(R.string.v_select_correction_factor));
        }else {
            // parseDouble can still throw for text such as a lone "." that the key listener lets
            // through. The catch below turns that into an invalid-entry message.
            try {
                double oPNA = Double.parseDouble(etOpna.getText().toString().trim());
                double tPNA = Double.parseDouble(etTpna.getText().toString().trim());
                double hAT = Double.parseDouble(etHat.getText().toString().trim());
                double BW = Double.parseDouble(etBw.getText().toString().trim());
                // The factor is not trimmed because it only ever holds constants written by the
                // popup rows.
                double F = Double.parseDouble(etFactor.getText().toString());

                if (oPNA < 0) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etOpna.requestFocus();
                } else if (tPNA < 0) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etTpna.requestFocus();
                } else if (hAT <= 0) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etHat.requestFocus();
                } else if (BW < 0) {
                    messageHelper.showMessage(toolbar, getString(R.string.please_enter_valid_input));
                    etBw.requestFocus();
                }else {
                    calculateResult(oPNA, tPNA, hAT, BW, F);
                }
            } catch (Exception e){
                messageHelper.showMessage(toolbar, getString(R.string.invalid_entry));
            }
        }
    }

    /**
     * Clears the inputs, the factor and its selector label, and all three results. It hides the
     * units and puts focus back on the first field, leaving the screen in its start state.
     */
    private void resetForm(){
        etOpna.setText("");
        etTpna.setText("");
        etHat.setText("");
        etBw.setText("");
        etFactor.setText("");
        tvSelectFactor.setText("");
        tvResult.setText("");
        tvResultUnit.setVisibility(View.GONE);
        tvResult2.setText("");
        tvResultUnit2.setVisibility(View.GONE);
        tvResult3.setText("");
        tvResultUnit3.setVisibility(View.GONE);
        etOpna.requestFocus();
    }

    /**
     * Works as a toggle: if the popup is showing, this call only dismisses it; otherwise it opens
     * a new one below the anchor. Each row click writes the row's factor into etFactor, copies the
     * row's label onto the anchor, and closes the popup.
     */
    public void showFactorPopup(TextView anchor) {

        // A new layout is inflated on every call, so the row listeners set below belong to that
        // call's layout.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_hsir_select_factor, null, false);

        TextView tvAdultMale = layout.findViewById(R.id.tv_adult_male);
        TextView tvAdultFemale = layout.findViewById(R.id.tv_adult_female);
        TextView tvElderlyMale = layout.findViewById(R.id.tv_elderly_male);
        TextView tvElderlyFemale = layout.findViewById(R.id.tv_elderly_female);
        TextView tvChild = layout.findViewById(R.id.tv_child);

        if (factorPopup != null && factorPopup.isShowing()) {
            factorPopup.dismiss();
        } else {
            // The popup is built non-focusable and then made focusable, so it takes input focus
            // while it is shown.
            factorPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            factorPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), ""));
            factorPopup.setFocusable(true);
            factorPopup.setOutsideTouchable(false);
            factorPopup.showAsDropDown(anchor);
        }

        // Row-to-factor mapping: adult male 0.6, adult female 0.5, elderly male 0.5, elderly
        // female 0.4, child 0.6.
        tvAdultMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anchor.setText(tvAdultMale.getText().toString());
                etFactor.setText("0.6");
                if (factorPopup != null && factorPopup.isShowing()) {
                    factorPopup.dismiss();
                }
            }
        });

        tvAdultFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anchor.setText(tvAdultFemale.getText().toString());
                etFactor.setText("0.5");
                if (factorPopup != null && factorPopup.isShowing()) {
                    factorPopup.dismiss();
                }
            }
        });

        tvElderlyMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anchor.setText(tvElderlyMale.getText().toString());
                etFactor.setText("0.5");
                if (factorPopup != null && factorPopup.isShowing()) {
                    factorPopup.dismiss();
                }
            }
        });

        tvElderlyFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anchor.setText(tvElderlyFemale.getText().toString());
                etFactor.setText("0.4");
                if (factorPopup != null && factorPopup.isShowing()) {
                    factorPopup.dismiss();
                }
            }
        });

        tvChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anchor.setText(tvChild.getText().toString());
                etFactor.setText("0.6");
                if (factorPopup != null && factorPopup.isShowing()) {
                    factorPopup.dismiss();
                }
            }
        });
    }

    /**
     * setContentView must come before ButterKnife.bind, and bind before everything else, because
     * every later step uses the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hsir_detail);
        ButterKnife.bind(this);
        setupToolbar();
        etFactor.setEnabled(false);
        // DigitsKeyListener.getInstance(false, true) accepts digits and a decimal point but no
        // sign, so negative values cannot be typed into these four fields.
        etOpna.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etOpna.setFilters(new InputFilter[] {new PatternInputFilter(2)});
        etTpna.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etTpna.setFilters(new InputFilter[] {new PatternInputFilter(2)});
        etHat.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etHat.setFilters(new InputFilter[] {new PatternInputFilter(2)});
        etBw.setKeyListener(DigitsKeyListener.getInstance(false, true));
        etBw.setFilters(new InputFilter[] {new PatternInputFilter(2)});
        setupCalculateButton();
        setupFocusListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.info_menu, menu);
        return true;
    }

    /**
     * The info item opens the formula page and the up arrow closes the screen; any other item goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_info:
                openFormulaInfo(AssetUrls.hsirPageUrl);
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Bound to fab_reset by the view binding; the switch only acts on that id.
     */
    @OnClick(R.id.fab_reset)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_reset:
                resetForm();
                break;
        }
    }

    /**
     * Bound to the factor selector; it toggles the popup anchored on that same view.
     */
    @OnClick(R.id.tv_select_factor)
    public void onViewClicked() {
        showFactorPopup(tvSelectFactor);
    }
}
