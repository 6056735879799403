/*
 * Looks up each view that UPERDetailActivity needs in the inflated layout and assigns it to the
 * matching activity field, after the base binding has run. The reset button also gets a click
 * listener that forwards to onViewClicked, and its view is kept in fabResetView next to the
 * target.
 */
package com.valrero.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrero.R;
import com.valrero.widgets.CustomEditText;

public class UPERDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UPERDetailActivity target;
    private View fabResetView;

    public UPERDetailActivity_ViewBinding(final UPERDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if the id is absent from the
        // layout or the view has another type.
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvResultUnit = Utils.findRequiredViewAsType(source, R.id.tv_result_unit, "field 'tvResultUnit'", TextView.class);
        target.tvCalculate = Utils.findRequiredViewAsType(source, R.id.tv_calculate, "field 'tvCalculate'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.fab_reset, "field 'fabReset' and method 'onViewClicked'");
        target.fabReset = Utils.castView(view, R.id.fab_reset, "field 'fabReset'", FloatingActionButton.class);
        this.fabResetView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a
        // single tap resets only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etUrinaryNa = Utils.findRequiredViewAsType(source, R.id.et_urinary_na, "field 'etUrinaryNa'", CustomEditText.class);
        target.etUrineK = Utils.findRequiredViewAsType(source, R.id.et_urine_k, "field 'etUrineK'", CustomEditText.class);
        target.etPlasmaNa = Utils.findRequiredViewAsType(source, R.id.et_plasma_na, "field 'etPlasmaNa'", CustomEditText.class);
    }
}
