/*
 * Hosts a four-page pager that leads from a splash page through two intro pages to the formula
 * list. Fragments live in a fixed array that the inner adapter reads by position. Swiping starts
 * out under CustomViewPager's control and is switched on by onSplashDelayElapsed. The options menu
 * opens the help or about page in FormulaInfoActivity, passing a URL and a title.
 */
package com.valrero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrero.R;
import com.valrero.helpers.AssetUrls;
import com.valrero.ui.fragments.FormulaListFragment;
import com.valrero.ui.fragments.IntroOneFragment;
import com.valrero.ui.fragments.IntroTwoFragment;
import com.valrero.ui.fragments.SplashFragment;
import com.valrero.widgets.CustomViewPager;

public class HomeActivity extends BaseActivity {

    /**
     * Applied to every menu item in onCreateOptionsMenu. It is private and starts as true, and
     * nothing in this class changes it.
     */
    private boolean menuVisible = true;
    /**
     * Page order: 0 splash, 1 first intro, 2 second intro, 3 formula list. getCount returns this
     * array's length.
     */
    private Fragment[] fragments = new Fragment[4];
    @BindView(R.id.vpHome)
    public CustomViewPager vpHome;
    @BindView(R.id.indicator1)
    public View indicator1;
    @BindView(R.id.indicator2)
    public View indicator2;
    @BindView(R.id.indicator3)
    public View indicator3;
    @BindView(R.id.indicator4)
    public View indicator4;
    @BindView(R.id.llIndicator)
    public LinearLayout llIndicator;

    /**
     * The adapter is attached before the array is filled. This works only because getItem reads
     * the array when the pager asks for a page, not when the adapter is created.
     */
    private void setupPager() {
        // vpHome is bound as optional and can be null if the layout lacks it. The fragments are
        // still created either way.
        if (vpHome != null) {
            vpHome.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        }
        fragments[0] = new SplashFragment();
        fragments[1] = new IntroOneFragment();
        fragments[2] = new IntroTwoFragment();
        fragments[3] = new FormulaListFragment();
    }

    /**
     * Moves the pager to the given page index, 0 to 3. vpHome must be non-null here.
     */
    public void showPage(int position) {
        vpHome.setCurrentItem(position);
    }

    /**
     * Shows a swipe hint and turns on swiping in the custom pager.
     */
    public void onSplashDelayElapsed() {
        Toast.makeText(this, "<< S w i p e >>", Toast.LENGTH_SHORT).show();
        vpHome.setSwipeEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        setupPager();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Loop through each menu item and set its visibility
        for (int i = 0, size = menu.size(); i < size; i++) {
            menu.getItem(i).setVisible(menuVisible);
        }

        return true;
    }

    /**
     * Help and about both open FormulaInfoActivity and differ only in the URL and the title extra.
     * Unknown items go to the superclass.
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

    /**
     * Serves the pre-built fragments from the array by index instead of creating new ones in
     * getItem.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {
        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
