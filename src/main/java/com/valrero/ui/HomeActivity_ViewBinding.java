/*
 * Assigns the home screen's pager, page indicators and indicator row from the source view, all as
 * optional lookups. A view absent from the layout leaves its field null rather than raising an
 * error.
 */
package com.valrero.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.valrero.R;
import com.valrero.widgets.CustomViewPager;

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findOptionalViewAsType and findViewById both yield null for a missing id, which is why
    // setupPager checks vpHome before use.
    target.vpHome = Utils.findOptionalViewAsType(source, R.id.vpHome, "field 'vpHome'", CustomViewPager.class);
    target.indicator1 = source.findViewById(R.id.indicator1);
    target.indicator2 = source.findViewById(R.id.indicator2);
    target.indicator3 = source.findViewById(R.id.indicator3);
    target.indicator4 = source.findViewById(R.id.indicator4);
    target.llIndicator = Utils.findOptionalViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
  }
}
