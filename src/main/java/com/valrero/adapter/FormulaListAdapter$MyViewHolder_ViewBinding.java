/*
 * Connects a formula row's two text views to its holder's fields, and clears them on unbind. The
 * stored target also marks whether the bindings are still live.
 */
package com.valrero.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrero.R;

public class FormulaListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FormulaListAdapter.MyViewHolder target;

  public FormulaListAdapter$MyViewHolder_ViewBinding(FormulaListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a TextView, and the quoted
    // field name appears in that error.
    target.tvFormulaTitle = Utils.findRequiredViewAsType(source, R.id.item_formula_tv_title, "field 'tvFormulaTitle'", TextView.class);
    target.tvFormulaDesc = Utils.findRequiredViewAsType(source, R.id.item_formula_tv_desc, "field 'tvFormulaDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    FormulaListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call hit the exception above.
    this.target = null;

    target.tvFormulaTitle = null;
    target.tvFormulaDesc = null;
  }
}
