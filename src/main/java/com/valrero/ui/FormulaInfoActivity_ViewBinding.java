/*
 * Binds FormulaInfoActivity's web view and progress bar after the base binding; Butter Knife's
 * required lookups throw at bind time if either id is absent from the layout.
 */
package com.valrero.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.valrero.R;

public class FormulaInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FormulaInfoActivity target;

  public FormulaInfoActivity_ViewBinding(FormulaInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_formula_info_webview, "field 'webView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_formula_info_progressbar, "field 'mProgressBar'", ProgressBar.class);
  }
}
