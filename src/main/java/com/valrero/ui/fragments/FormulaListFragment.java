/*
 * Shows a list of formulas in a RecyclerView, built from two parallel string-array resources, and
 * opens a detail screen for the tapped row. The host must be a HomeActivity: onAttach casts and
 * stores it, and onCreateView later uses it for the toolbar, the layout manager and the adapter.
 * The view, the list and the adapter are built only on the first onCreateView, and later calls
 * return the cached view. updateAdapter creates the adapter once over the shared formulas list and
 * afterwards only notifies it of changes.
 */
package com.valrero.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrero.R;
import com.valrero.adapter.FormulaListAdapter;
import com.valrero.model.Formula;
import com.valrero.ui.CPODetailActivity;
import com.valrero.ui.EFWCDetailActivity;
import com.valrero.ui.FwcDetailActivity;
import com.valrero.ui.HSIRDetailActivity;
import com.valrero.ui.HomeActivity;
import com.valrero.ui.PPNAHIDetailActivity;
import com.valrero.ui.UPERDetailActivity;
import com.valrero.ui.WDDetailActivity;

import java.util.ArrayList;

public class FormulaListFragment extends Fragment
{
    private HomeActivity activity;
    private View rootView;

    private FormulaListAdapter adapter;
    /**
     * The adapter is given this same list instance, so it must be refilled in place and never
     * replaced, or the adapter would keep showing the old list.
     */
    private ArrayList<Formula> formulas = new ArrayList<>();

    private RecyclerView recyclerView;

    /**
     * Needs recyclerView found and activity attached first, so it runs only from onCreateView.
     */
    private void initRecyclerView()
    {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        updateAdapter();
    }

    /*
    Populate formulas ArrayList.
     */
    private void loadFormulas()
    {
        // Clearing first stops a repeat call from appending a second copy of every formula to the
        // list the adapter shows.
        formulas.clear();

        String[] titlesArr = getResources().getStringArray(R.array.Formulas);
        // Descriptions are read by the titles' indexes, so this array needs at least as many
        // entries as the titles: fewer throws ArrayIndexOutOfBoundsException, and extra entries
        // are ignored.
        String[] descriptionsArr = getResources().getStringArray(R.array.FormulasDescription);

        for(int i = 0; i < titlesArr.length; i++)
        {
            Formula formula = new Formula();

            // The key is the row index as text, so the third title gets key "2".
            formula.setKey(String.valueOf(i));
            formula.setTitle(titlesArr[i]);
            formula.setDescription(descriptionsArr[i]);

            formulas.add(formula);
        }
    }

    public void updateAdapter()
    {
        // The adapter is built once around the formulas list; later calls reuse it and call
        // notifyDataSetChanged() on it instead.
        if(adapter == null)
        {
            // The anonymous subclass supplies the click behaviour through the adapter's
            // onItemClick hook.
            adapter = new FormulaListAdapter(activity, formulas)
            {
                @Override
                protected void onItemClick(int position)
                {
                    // Rows map to screens purely by position: row 0 opens WDDetailActivity and row
                    // 6 opens HSIRDetailActivity, so the order of the Formulas array must match
                    // these cases, and a tap on row 7 or higher does nothing.
                    switch(position)
                    {
                        case 0:
                            activity.startActivity(new Intent(activity, WDDetailActivity.class));
                            break;
                        case 1:
                            activity.startActivity(new Intent(activity, PPNAHIDetailActivity.class));
                            break;
                        case 2:
                            activity.startActivity(new Intent(activity, CPODetailActivity.class));
                            break;
                        case 3:
                            activity.startActivity(new Intent(activity, FwcDetailActivity.class));
                            break;
                        case 4:
                            activity.startActivity(new Intent(activity, EFWCDetailActivity.class));
                            break;
                        case 5:
                            activity.startActivity(new Intent(activity, UPERDetailActivity.class));
                            break;
                        case 6:
                            activity.startActivity(new Intent(activity, HSIRDetailActivity.class));
                            break;
                    }
                }
            };

            // The adapter is attached only in this branch, so the RecyclerView receives it exactly
            // once.
            recyclerView.setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A cached view is returned as it is, so the formulas are not reloaded and the toolbar is
        // not set again.
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);

            recyclerView = rootView.findViewById(R.id.rvFormulasHome);

            //Configure the toolbar
            Toolbar toolbar = rootView.findViewById(R.id.toolbarFragmentHome);
            // Makes the layout's toolbar the host's action bar.
            activity.setSupportActionBar(toolbar);

            //Load RecyclerView
            loadFormulas();
            // Runs after loadFormulas, so the adapter is first built over a filled list.
            initRecyclerView();
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a HomeActivity.
        activity = (HomeActivity) context;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
