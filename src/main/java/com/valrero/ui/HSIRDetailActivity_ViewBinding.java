/*
 * Connects the calculator activity's annotated fields and click handlers to views in a given
 * source view. The constructor first lets the BaseActivity binding run, then finds each required
 * view by id, casts it and assigns it straight into the activity's fields. Two views also get
 * debounced click listeners that forward to the activity's two onViewClicked overloads.
 */
package com.valrero.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrero.R;
import com.valrero.widgets.CustomEditText;
import com.valrero.widgets.CustomTextView;

public class HSIRDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields and methods this binding fills in and calls.
   */
  private HSIRDetailActivity target;

  /**
   * The selector and reset views keep a reference here because they are the only ones given
   * listeners.
   */
  private View selectFactorView;

  private View resetView;

  public HSIRDetailActivity_ViewBinding(final HSIRDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is a required one: a missing id or wrong type makes ButterKnife throw. The
    // quoted text names the field in that error.
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvResultUnit = Utils.findRequiredViewAsType(source, R.id.tv_result_unit, "field 'tvResultUnit'", TextView.class);
    target.tvResult2 = Utils.findRequiredViewAsType(source, R.id.tv_result_2, "field 'tvResult2'", TextView.class);
    target.tvResultUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_result_unit_2, "field 'tvResultUnit2'", TextView.class);
    target.tvResult3 = Utils.findRequiredViewAsType(source, R.id.tv_result_3, "field 'tvResult3'", TextView.class);
    target.tvResultUnit3 = Utils.findRequiredViewAsType(source, R.id.tv_result_unit_3, "field 'tvResultUnit3'", TextView.class);
    target.etOpna = Utils.findRequiredViewAsType(source, R.id.et_opna, "field 'etOpna'", CustomEditText.class);
    target.etTpna = Utils.findRequiredViewAsType(source, R.id.et_tpna, "field 'etTpna'", CustomEditText.class);
    target.etHat = Utils.findRequiredViewAsType(source, R.id.et_hat, "field 'etHat'", CustomEditText.class);
    target.etBw = Utils.findRequiredViewAsType(source, R.id.et_bw, "field 'etBw'", CustomEditText.class);
    target.etFactor = Utils.findRequiredViewAsType(source, R.id.et_factor, "field 'etFactor'", CustomEditText.class);
    // The selector view is fetched once, stored in a field, and then given a listener, because it
    // serves both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_select_factor, "field 'tvSelectFactor' and method 'onViewClicked'");
    target.tvSelectFactor = Utils.castView(view, R.id.tv_select_factor, "field 'tvSelectFactor'", CustomTextView.class);
    selectFactorView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not toggle the popup open and shut.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvCalculate = Utils.findRequiredViewAsType(source, R.id.tv_calculate, "field 'tvCalculate'", CustomTextView.class);
    // The reset button is not stored in any activity field; it is used only to route clicks to
    // onViewClicked(View), which checks the id.
    view = Utils.findRequiredView(source, R.id.fab_reset, "method 'onViewClicked'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
