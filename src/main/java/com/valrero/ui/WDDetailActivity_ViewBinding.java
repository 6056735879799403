/*
 * Binds each view that WDDetailActivity uses from the inflated layout to its field, after the base
 * binding has run, and gives the factor selector and the reset button their click listeners. The
 * two onViewClicked overloads are told apart here. The selector calls the no-argument one, which
 * toggles the factor popup, and the reset button calls the one that takes the view. Both clickable
 * views are kept in fields next to the target.
 */
package com.valrero.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrero.R;
import com.valrero.widgets.CustomEditText;
import com.valrero.widgets.CustomTextView;

public class WDDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WDDetailActivity target;
    private View selectFactorView;
    private View fabResetView;

    public WDDetailActivity_ViewBinding(final WDDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if an id is absent from the
        // layout or the view has another type.
        target.etPlasmaNa = Utils.findRequiredViewAsType(source, R.id.et_plasma_na, "field 'etPlasmaNa'", CustomEditText.class);
        target.etBw = Utils.findRequiredViewAsType(source, R.id.et_bw, "field 'etBw'", CustomEditText.class);
        target.etFactor = Utils.findRequiredViewAsType(source, R.id.et_factor, "field 'etFactor'", CustomEditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_select_factor, "field 'tvSelectFactor' and method 'onViewClicked'");
        target.tvSelectFactor = Utils.castView(view, R.id.tv_select_factor, "field 'tvSelectFactor'", CustomTextView.class);
        this.selectFactorView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so one tap
        // toggles the popup once instead of opening it and closing it again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvResultLiters = Utils.findRequiredViewAsType(source, R.id.tv_result_liters, "field 'tvResultLiters'", CustomTextView.class);
        target.tvResultUnitLiters = Utils.findRequiredViewAsType(source, R.id.tv_result_unit_liters, "field 'tvResultUnitLiters'", CustomTextView.class);
        target.tvResultMl = Utils.findRequiredViewAsType(source, R.id.tv_result_ml, "field 'tvResultMl'", CustomTextView.class);
        target.tvResultUnitMl = Utils.findRequiredViewAsType(source, R.id.tv_result_unit_ml, "field 'tvResultUnitMl'", CustomTextView.class);
        // The same local variable now holds the reset button; the selector's listener above does
        // not read it.
        view = Utils.findRequiredView(source, R.id.fab_reset, "field 'fabReset' and method 'onViewClicked'");
        target.fabReset = Utils.castView(view, R.id.fab_reset, "field 'fabReset'", FloatingActionButton.class);
        this.fabResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCalculate = Utils.findRequiredViewAsType(source, R.id.tv_calculate, "field 'tvCalculate'", CustomTextView.class);
    }
}
