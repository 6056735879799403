/*
 * Wires EFWCDetailActivity's views into its fields and routes clicks on three of them to
 * onViewClicked(). The constructor first lets the base binding handle the shared views, then finds
 * each required view by id under source and casts it to its field's type. The reset button, the
 * volume selector and the time unit selector each also get a DebouncingOnClickListener, and those
 * three views are kept in fields.
 */
package com.valrero.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrero.R;
import com.valrero.widgets.CustomEditText;
import com.valrero.widgets.CustomTextView;

public class EFWCDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EFWCDetailActivity target;

  private View fabResetView;

  private View selectVolumeView;

  private View selectTimeUnitView;

  public EFWCDetailActivity_ViewBinding(final EFWCDetailActivity target, View source) {
    // The base binding runs first, so the shared views it handles are set before this class's
    // fields.
    super(target, source);

    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws with this description if the id is absent under
    // source, so a layout lacking the view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.fab_reset, "field 'fabReset' and method 'onViewClicked'");
    target.fabReset = Utils.castView(view, R.id.fab_reset, "field 'fabReset'", FloatingActionButton.class);
    fabResetView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCalculate = Utils.findRequiredViewAsType(source, R.id.tv_calculate, "field 'tvCalculate'", CustomTextView.class);
    target.etPlasmaNa = Utils.findRequiredViewAsType(source, R.id.et_plasma_na, "field 'etPlasmaNa'", CustomEditText.class);
    target.etVolume = Utils.findRequiredViewAsType(source, R.id.et_volume, "field 'etVolume'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_volume, "field 'tvSelectVolume' and method 'onViewClicked'");
    target.tvSelectVolume = Utils.castView(view, R.id.tv_select_volume, "field 'tvSelectVolume'", CustomTextView.class);
    selectVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_time_unit, "field 'tvSelectTimeUnit' and method 'onViewClicked'");
    target.tvSelectTimeUnit = Utils.castView(view, R.id.tv_select_time_unit, "field 'tvSelectTimeUnit'", CustomTextView.class);
    selectTimeUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etUrineNa = Utils.findRequiredViewAsType(source, R.id.et_urine_na, "field 'etUrineNa'", CustomEditText.class);
    target.etUrineK = Utils.findRequiredViewAsType(source, R.id.et_urine_k, "field 'etUrineK'", CustomEditText.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", CustomTextView.class);
    target.tvResultUnit = Utils.findRequiredViewAsType(source, R.id.tv_result_unit, "field 'tvResultUnit'", CustomTextView.class);
    target.tvResult2 = Utils.findRequiredViewAsType(source, R.id.tv_result_2, "field 'tvResult2'", CustomTextView.class);
    target.tvResultUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_result_unit_2, "field 'tvResultUnit2'", CustomTextView.class);
  }
}
