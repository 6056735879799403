/*
 * Fills the activity's bound view fields from a source view hierarchy, after the base binding
 * constructor handles the inherited fields. Each lookup goes by resource id and casts to the
 * field's declared type. findRequiredViewAsType fails with an error naming the field through the
 * description string when a view is missing or has another type, so a layout change that drops one
 * of these ids breaks binding in onCreate.
 */
package com.valrero.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valrero.R;
import com.valrero.widgets.CustomTextView;

public class FwcDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FwcDetailActivity target;

    public FwcDetailActivity_ViewBinding(FwcDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        target.etVolume = Utils.findRequiredViewAsType(source, R.id.et_volume, "field 'etVolume'", EditText.class);
        target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", EditText.class);
        target.tvSelectTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_select_time_unit, "field 'tvSelectTimeUnit'", CustomTextView.class);
        target.etUrineOsmolality = Utils.findRequiredViewAsType(source, R.id.et_urine_osmolality, "field 'etUrineOsmolality'", EditText.class);
        target.etPlasmaOsmolality = Utils.findRequiredViewAsType(source, R.id.et_plasma_osmolality, "field 'etPlasmaOsmolality'", EditText.class);
        target.tvSelectVolume = Utils.findRequiredViewAsType(source, R.id.tv_select_volume, "field 'tvSelectVolume'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvResultVolume = Utils.findRequiredViewAsType(source, R.id.tv_result_volume, "field 'tvResultVolume'", TextView.class);
        target.tvResult2 = Utils.findRequiredViewAsType(source, R.id.tv_result_2, "field 'tvResult2'", TextView.class);
        target.tvResultVolume2 = Utils.findRequiredViewAsType(source, R.id.tv_result_volume_2, "field 'tvResultVolume2'", TextView.class);
        target.tvCalculate = Utils.findRequiredViewAsType(source, R.id.tv_calculate, "field 'tvCalculate'", TextView.class);
        target.fabReset = Utils.findRequiredViewAsType(source, R.id.fab_reset, "field 'fabReset'", FloatingActionButton.class);
    }
}
