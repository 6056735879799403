/*
 * Exercises the water deficit calculator through CalculatorScreen: picking a correction factor
 * fills its label and value, the result appears in litres and millilitres, and reset clears
 * inputs, factor and results. A missing factor stops the calculation once the field checks pass.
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
public class WDDetailActivityTest {

    @Test
    public void showsTheWaterDeficitInLitresAndMillilitres() {
        CalculatorScreen screen = new CalculatorScreen(WDDetailActivity.class)
                .type(R.id.et_plasma_na, "154").type(R.id.et_bw, "70")
                .pick(R.id.tv_select_factor, R.id.tv_adult_male)
                .calculate();

        assertEquals("Adult male", screen.text(R.id.tv_select_factor));
        assertEquals("0.6", screen.text(R.id.et_factor));
        // 4.20 agrees with 70 × 0.6 × (154 / 140 − 1) = 4.2 litres, and 4200 is the same amount in
        // millilitres.
        assertEquals("4.20", screen.text(R.id.tv_result_liters));
        assertEquals("4200", screen.text(R.id.tv_result_ml));
        assertTrue(screen.shown(R.id.tv_result_unit_liters));
        assertTrue(screen.shown(R.id.tv_result_unit_ml));

        screen.click(R.id.fab_reset);
        assertEquals("", screen.text(R.id.tv_result_liters));
        assertEquals("", screen.text(R.id.et_plasma_na));
        assertEquals("", screen.text(R.id.et_factor));
        assertFalse(screen.shown(R.id.tv_result_unit_ml));
    }

    @Test
    public void checksEachFieldInOrderThenAsksForTheFactor() {
        // The values 126 and 70 stay in their fields after the checks, so only the factor is
        // missing when calculate runs next.
        CalculatorScreen screen = new CalculatorScreen(WDDetailActivity.class).expectChecks(R.id.tv_result_liters,
                R.id.et_plasma_na, R.string.v_enter_plasma_naplus, "201", R.string.v_valid_plasma_naplus, "126",
                R.id.et_bw, R.string.v_enter_wt, "251", R.string.v_valid_wt, "70");

        assertEquals(screen.activity.getString(R.string.v_select_correction_factor), screen.calculate().message());
        assertEquals("", screen.text(R.id.tv_result_liters));
        // With plasma Na at 126, below the 140 implied by the first test's numbers, the deficit
        // comes out negative.
        assertEquals("-2.80", screen.pick(R.id.tv_select_factor, R.id.tv_elderly_female).calculate()
                .text(R.id.tv_result_liters));
    }
}
