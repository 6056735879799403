/*
 * Shows the calculator's formula list and routes a tap on each row to that formula's detail
 * screen. onCreate sets up the toolbar, fills the formulas list from two string-array resources,
 * and then attaches a list adapter over that same list. The adapter's click callback maps a fixed
 * row position to an activity class. The options menu opens help or about pages in
 * FormulaInfoActivity.
 */
package com.valrero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrero.R;
import com.valrero.adapter.FormulaListAdapter;
import com.valrero.helpers.AssetUrls;
import com.valrero.model.Formula;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    // Adapter
    FormulaListAdapter adapter;

    // View injections
    @BindView(R.id.activity_main_rv_formulas)
    RecyclerView rvFormulas;

    // Model
    private ArrayList<Formula> formulas = new ArrayList<>();

    /**
     * The app name goes into the custom tvTitle view. There is no up arrow because this screen has
     * no parent to go back to.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        tvTitle.setText(R.string.electrolyte_calculator);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Builds one Formula per title, with its index as the key and the description at the same
     * index. The description array must have at least as many entries as the title array, or the
     * loop throws ArrayIndexOutOfBoundsException.
     */
    private void loadFormulas() {
        // Clearing first means a repeat call rebuilds the list instead of appending duplicates.
        formulas.clear();

        String[] formulaTitles = getResources().getStringArray(R.array.Formulas);
        String[] formulaDescriptions = getResources().getStringArray(R.array.FormulasDescription);

        for (int i = 0; i < formulaTitles.length; i++) {
            Formula f = new Formula();
            f.setKey(String.valueOf(i));
            f.setTitle(formulaTitles[i]);
            f.setDescription(formulaDescriptions[i]);
            formulas.add(f);
        }
    }

    private void setupRecyclerView() {
        rvFormulas.setLayoutManager(new LinearLayoutManager(this));
        setupAdapter();
    }

    /**
     * The first call creates and attaches the adapter over the shared formulas list. Later calls
     * only notify it, so list changes show up without replacing the adapter.
     */
    public void setupAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new FormulaListAdapter(this, formulas) {
                @Override
                protected void onItemClick(int position) {
                    // Row positions follow the order of R.array.Formulas: 0 through 6 each open
                    // one detail activity, for example position 6 opens HSIRDetailActivity.
                    switch (position) {
                        case 0:
                            MainActivity.this.startActivity(new Intent(MainActivity.this, WDDetailActivity.class));
                            break;

                        case 1:
                            MainActivity.this.startActivity(new Intent(MainActivity.this, PPNAHIDetailActivity.class));
                            break;

                        case 2:
                            MainActivity.this.startActivity(new Intent(MainActivity.this, CPODetailActivity.class));
                            break;

                        case 3:
                            MainActivity.this.startActivity(new Intent(MainActivity.this, FwcDetailActivity.class));
                            break;

                        case 4:
                            MainActivity.this.startActivity(new Intent(MainActivity.this, EFWCDetailActivity.class));
                            break;

                        case 5:
                            MainActivity.this.startActivity(new Intent(MainActivity.this, UPERDetailActivity.class));
                            break;

                        case 6:
                            MainActivity.this.startActivity(new Intent(MainActivity.this, HSIRDetailActivity.class));
                            break;

                        // Rows beyond position 6 do nothing when tapped.
                        default:
                            break;
                    }
                }
            };
            rvFormulas.setAdapter(adapter);
        }
    }

    /**
     * loadFormulas runs before setupRecyclerView, so the adapter starts out with the full list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setupToolbar();
        loadFormulas();
        setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Same help and about handling as the home screen: each opens FormulaInfoActivity with a URL
     * and a title extra. Unknown items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_help:
                Intent helpIntent = new Intent(this, FormulaInfoActivity.class);
                helpIntent.putExtra(FormulaInfoActivity.FORMULA_URL_KEY, AssetUrls.helpUrl);
                helpIntent.putExtra(FormulaInfoActivity.PAGE_TITLE_KEY,
                        getResources().getString(R.string.menu_help));
                startActivity(helpIntent);
                break;

            case R.id.menu_about:
                Intent aboutIntent = new Intent(this, FormulaInfoActivity.class);
                aboutIntent.putExtra(FormulaInfoActivity.FORMULA_URL_KEY, AssetUrls.aboutUrl);
                aboutIntent.putExtra(FormulaInfoActivity.PAGE_TITLE_KEY,
                        getResources().getString(R.string.about_the_author));
                startActivity(aboutIntent);
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
