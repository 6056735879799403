/*
 * Binds MainActivity's formula list: after the superclass binds the shared views, it looks up the
 * RecyclerView by id and assigns it to rvFormulas, failing if that id is missing or has another
 * type.
 */
package com.valrero.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valrero.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rvFormulas = Utils.findRequiredViewAsType(source, R.id.activity_main_rv_formulas, "field 'rvFormulas'", RecyclerView.class);
    }
}
