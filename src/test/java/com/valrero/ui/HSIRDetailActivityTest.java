/*
 * Checks the screen that takes observed and target plasma sodium, the hours to reach the target,
 * body weight and a correction factor picked from a popup. It shows a rate per hour, per minute
 * and per 24 hours, each to one decimal. It also checks the reset and the order of the field
 * checks, with the factor checked last.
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
public class HSIRDetailActivityTest {

    @Test
    public void showsTheInfusionRatePerHourMinuteAnd24Hours() {
        CalculatorScreen screen = new CalculatorScreen(HSIRDetailActivity.class)
                .type(R.id.et_opna, "120").type(R.id.et_tpna, "130").type(R.id.et_hat, "24").type(R.id.et_bw, "70")
                .pick(R.id.tv_select_factor, R.id.tv_child)
                .calculate();

        // The picker takes the label of the option chosen in its popup.
        assertEquals("Child", screen.text(R.id.tv_select_factor));
        assertEquals("34.1", screen.text(R.id.tv_result));
        // 0.6 is the hourly rate over 60 minutes. 818.7 is 24 times the unrounded hourly figure of
        // about 34.1125, not 24 times the shown 34.1, which would give 818.4.
        assertEquals("0.6", screen.text(R.id.tv_result_2));
        assertEquals("818.7", screen.text(R.id.tv_result_3));
        assertTrue(screen.shown(R.id.tv_result_unit_3));

        screen.click(R.id.fab_reset);
        assertEquals("", screen.text(R.id.tv_result));
        assertEquals("", screen.text(R.id.et_factor));
        // Reset also empties et_factor and hides the unit labels.
        assertFalse(screen.shown(R.id.tv_result_unit));
    }

    @Test
    public void checksEachFieldInOrderThenAsksForTheFactor() {
        CalculatorScreen screen = new CalculatorScreen(HSIRDetailActivity.class).expectChecks(R.id.tv_result,
                R.id.et_opna, R.string.v_enter_observed_plasma_na_plus, "69", R.string.v_valid_observed_plasma_na_plus, "120",
                R.id.et_tpna, R.string.v_enter_target_plasma_na_plus, "201", R.string.v_valid_target_plasma_na_plus, "130",
                R.id.et_hat, R.string.v_enter_house_to_achieve_target, "49", R.string.v_valid_house_to_achieve_target, "24",
                R.id.et_bw, R.string.v_enter_wt, "251", R.string.v_valid_wt, "70");

        // With all four fields good but no factor picked, the factor message appears and nothing
        // is computed.
        assertEquals(screen.activity.getString(R.string.v_select_correction_factor), screen.calculate().message());
        assertEquals("", screen.text(R.id.tv_result));
    }
}
