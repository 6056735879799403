/*
 * Checks the plasma osmolality screen through CalculatorScreen. Three typed values give a
 * two-decimal result with its unit and message shown. Reset empties the result and the fields and
 * hides a unit. Each field is refused first when empty and then when out of range, and only a good
 * value lets the next field be checked.
 */
package com.valrero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CPODetailActivityTest {

    @Test
    public void showsTheCalculatedPlasmaOsmolality() {
        CalculatorScreen screen = new CalculatorScreen(CPODetailActivity.class)
                .type(R.id.et_sn, "140").type(R.id.et_bun, "28").type(R.id.et_glucose, "180")
                .calculate();

        // Sodium 140, BUN 28 and glucose 180 must come out as 300.00, with two decimals kept even
        // for a whole number.
        assertEquals("300.00", screen.text(R.id.tv_result1));
        assertTrue(screen.shown(R.id.tv_result_unit1));
        assertTrue(screen.shown(R.id.tv_result_msg));

        // Reset clears the typed fields as well as the result, and hides the serum osmolality
        // unit.
        screen.click(R.id.fab_reset);
        assertEquals("", screen.text(R.id.tv_result1));
        assertEquals("", screen.text(R.id.et_glucose));
        assertFalse(screen.shown(R.id.tv_result_unit_serum_osmolality));
    }

    @Test
    public void checksEachFieldInOrder() {
        // Each group of five is a field, its empty message, a refused value, its range message and
        // a good value. The refused values here are 69 for sodium, 301 for BUN and 4 for glucose.
        new CalculatorScreen(CPODetailActivity.class).expectChecks(R.id.tv_result1,
                R.id.et_sn, R.string.v_enter_plasma_naplus, "69", R.string.v_valid_plasma_naplus, "140",
                R.id.et_bun, R.string.v_enter_bun, "301", R.string.v_valid_bun, "28",
                R.id.et_glucose, R.string.v_enter_glucose, "4", R.string.v_valid_glucose, "180");
    }
}
