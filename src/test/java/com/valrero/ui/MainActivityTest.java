/*
 * Starts the main activity under Robolectric and checks its toolbar title, its formula list and
 * its menu, reusing assertion helpers from HomeActivityTest so both screens are held to the same
 * checks.
 */
package com.valrero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valrero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheFormulaListUnderItsTitleAndItsMenu() {
        Intent explicit = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // resolveActivity returns null when no manifest entry matches the explicit intent, so a
        // missing declaration fails here rather than inside the activity builder.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(explicit, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, explicit).setup().get();

        assertEquals(main.getString(R.string.electrolyte_calculator),
                ((TextView) main.findViewById(R.id.toolbar_tv_title)).getText().toString());
        HomeActivityTest.assertListOpensTheCalculatorsInOrder(main,
                (RecyclerView) main.findViewById(R.id.activity_main_rv_formulas));
        HomeActivityTest.assertMenuOpensHelpAndAbout(main);
    }
}
