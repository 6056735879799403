/*
 * Binds PPNAHIDetailActivity's views from source by id after the superclass has bound its own,
 * storing each one in the matching target field. Utils.findRequiredView and findRequiredViewAsType
 * throw if an id is missing or has the wrong type, and the description strings name the field in
 * that error. The reset button and the factor selector also get debouncing click listeners that
 * call the two onViewClicked overloads.
 */
package com.valrero.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrero.R;
import com.valrero.widgets.CustomEditText;
import com.valrero.widgets.CustomTextView;

public class PPNAHIDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PPNAHIDetailActivity target;

    /**
     * Holds references to the two views that receive click listeners in the constructor.
     */
    private View fabResetView;

    private View selectFactorView;

    public PPNAHIDetailActivity_ViewBinding(final PPNAHIDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView followed by castView is used here, instead of findRequiredViewAsType,
        // because the untyped view is also needed for attaching the listener.
        view = Utils.findRequiredView(source, R.id.fab_reset, "field 'fabReset' and method 'onViewClicked'");
        target.fabReset = Utils.castView(view, R.id.fab_reset, "field 'fabReset'", FloatingActionButton.class);
        fabResetView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click has
        // finished dispatching, so rapid repeated taps do not stack resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passes the clicked view along, since onViewClicked(View) switches on its id.
                target.onViewClicked(clicked);
            }
        });
        target.tvCalculate = Utils.findRequiredViewAsType(source, R.id.tv_calculate, "field 'tvCalculate'", CustomTextView.class);
        target.etPlasmaNa = Utils.findRequiredViewAsType(source, R.id.et_plasma_na, "field 'etPlasmaNa'", CustomEditText.class);
        target.etBw = Utils.findRequiredViewAsType(source, R.id.et_bw, "field 'etBw'", CustomEditText.class);
        target.etFactor = Utils.findRequiredViewAsType(source, R.id.et_factor, "field 'etFactor'", CustomEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_select_factor, "field 'tvSelectFactor' and method 'onViewClicked'");
        target.tvSelectFactor = Utils.castView(view, R.id.tv_select_factor, "field 'tvSelectFactor'", CustomTextView.class);
        selectFactorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Calls the no-argument overload, which opens the factor popup anchored on
                // tvSelectFactor.
                target.onViewClicked();
            }
        });
        target.etVolume = Utils.findRequiredViewAsType(source, R.id.et_volume, "field 'etVolume'", CustomEditText.class);
        target.etNaInfused = Utils.findRequiredViewAsType(source, R.id.et_na_infused, "field 'etNaInfused'", CustomEditText.class);
        target.etKInfused = Utils.findRequiredViewAsType(source, R.id.et_k_infused, "field 'etKInfused'", CustomEditText.class);
        target.tvResult1 = Utils.findRequiredViewAsType(source, R.id.tv_result_1, "field 'tvResult1'", CustomTextView.class);
        target.tvResultUnitPredictedChangePlasmaNa = Utils.findRequiredViewAsType(source, R.id.tv_result_unit_predicted_change_plasma_na, "field 'tvResultUnitPredictedChangePlasmaNa'", CustomTextView.class);
        target.tvResultUnitPredictedPlasmaNa = Utils.findRequiredViewAsType(source, R.id.tv_result_unit_predicted_plasma_na, "field 'tvResultUnitPredictedPlasmaNa'", CustomTextView.class);
        target.tvResultUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_result_unit_1, "field 'tvResultUnit1'", CustomTextView.class);
        target.tvResult2 = Utils.findRequiredViewAsType(source, R.id.tv_result_2, "field 'tvResult2'", CustomTextView.class);
        target.tvResultUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_result_unit_2, "field 'tvResultUnit2'", CustomTextView.class);
    }
}
