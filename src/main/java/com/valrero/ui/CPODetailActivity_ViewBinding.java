/*
 * Binds the calculator's views and the reset click handler into a CPODetailActivity. The
 * superclass binding runs first, so the toolbar and title fields are set before the calculator
 * fields. The calculator views use required lookups, so a layout missing any of them fails while
 * binding rather than later.
 */
package com.valrero.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrero.R;
import com.valrero.widgets.CustomEditText;
import com.valrero.widgets.CustomTextView;

public class CPODetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CPODetailActivity target;

  private View fabResetView;

  public CPODetailActivity_ViewBinding(final CPODetailActivity target, View source) {
    // Must run first so that the base fields are bound and the base target reference is set.
    super(target, source);

    this.target = target;

    View view;
    target.etSn = Utils.findRequiredViewAsType(source, R.id.et_sn, "field 'etSn'", CustomEditText.class);
    target.etBun = Utils.findRequiredViewAsType(source, R.id.et_bun, "field 'etBun'", CustomEditText.class);
    target.etGlucose = Utils.findRequiredViewAsType(source, R.id.et_glucose, "field 'etGlucose'", CustomEditText.class);
    target.tvResult1 = Utils.findRequiredViewAsType(source, R.id.tv_result1, "field 'tvResult1'", CustomTextView.class);
    target.tvResultSerumOsmolality = Utils.findRequiredViewAsType(source, R.id.tv_result_unit_serum_osmolality, "field 'tvResultSerumOsmolality'", CustomTextView.class);
    target.tvResultUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_result_unit1, "field 'tvResultUnit1'", CustomTextView.class);
    target.tvResultMsg = Utils.findRequiredViewAsType(source, R.id.tv_result_msg, "field 'tvResultMsg'", CustomTextView.class);
    // Looked up once as a plain View so the same reference can be cast into the field, kept in
    // fabResetView, and given the click listener.
    view = Utils.findRequiredView(source, R.id.fab_reset, "field 'fabReset' and method 'onViewClicked'");
    target.fabReset = Utils.castView(view, R.id.fab_reset, "field 'fabReset'", FloatingActionButton.class);
    fabResetView = view;
    // ButterKnife's debouncing listener ignores clicks that follow too closely before calling
    // onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCalculate = Utils.findRequiredViewAsType(source, R.id.tv_calculate, "field 'tvCalculate'", CustomTextView.class);
  }
}
