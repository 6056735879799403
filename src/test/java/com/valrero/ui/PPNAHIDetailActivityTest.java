/*
 * Drives the PPNAHI calculator through CalculatorScreen by typing inputs, picking a correction
 * factor from a popup, calculating and reading results back. It also checks that reset clears
 * fields, that the volume field is held, which factors are offered, and the order of the
 * validation messages.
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
public class PPNAHIDetailActivityTest {

    @Test
    public void showsTheChangeAndThePredictedPlasmaNa() {
        CalculatorScreen screen = new CalculatorScreen(PPNAHIDetailActivity.class)
                .type(R.id.et_plasma_na, "140").type(R.id.et_bw, "70")
                .pick(R.id.tv_select_factor, R.id.tv_adult_male)
                .type(R.id.et_na_infused, "130").type(R.id.et_k_infused, "20")
                .calculate();

        // 0.23 agrees with (130 + 20 − 140) / (70 × 0.6 + 1), taking 0.6 as the adult male factor
        // shown in the water deficit test and 1 as the held volume; 140 is 140 + 0.23 shown
        // without decimals.
        assertEquals("0.23", screen.text(R.id.tv_result_1));
        assertEquals("140", screen.text(R.id.tv_result_2));
        assertTrue(screen.shown(R.id.tv_result_unit_predicted_change_plasma_na));
        assertTrue(screen.shown(R.id.tv_result_unit_predicted_plasma_na));

        screen.click(R.id.fab_reset);
        assertEquals("", screen.text(R.id.tv_result_1));
        assertEquals("", screen.text(R.id.et_na_infused));
        assertFalse(screen.shown(R.id.tv_result_unit_2));
    }

    @Test
    public void holdsTheVolumeAtOneAndOffersNoChildFactor() {
        // The volume field still reads 1 after 5 is typed.
        CalculatorScreen screen = new CalculatorScreen(PPNAHIDetailActivity.class).type(R.id.et_volume, "5");
        assertEquals("1", screen.text(R.id.et_volume));

        screen.click(R.id.tv_select_factor);
        assertFalse(screen.popup().findViewById(R.id.tv_child).isShown());
    }

    @Test
    public void checksEachFieldInOrderThenTheFactorThenTheInfusedValues() {
        // Each field group gives the field, the message expected first, a value expected to raise
        // the second message, and a value left in the field; the kept 140 and 70 let the later
        // steps reach the factor check.
        CalculatorScreen screen = new CalculatorScreen(PPNAHIDetailActivity.class).expectChecks(R.id.tv_result_1,
                R.id.et_plasma_na, R.string.v_enter_plasma_naplus, "69", R.string.v_valid_plasma_naplus, "140",
                R.id.et_bw, R.string.v_enter_wt, "0.5", R.string.v_valid_wt, "70");

        assertEquals(screen.activity.getString(R.string.v_select_correction_factor), screen.calculate().message());
        screen.pick(R.id.tv_select_factor, R.id.tv_adult_female).type(R.id.et_na_infused, "1001");
        assertEquals(screen.activity.getString(R.string.v_valid_na_plus_infused), screen.calculate().message());
        screen.type(R.id.et_na_infused, "154").type(R.id.et_k_infused, "1001");
        assertEquals(screen.activity.getString(R.string.v_valid_k_plus_infused), screen.calculate().message());
        // A failed check leaves no result behind.
        assertEquals("", screen.text(R.id.tv_result_1));

        // Infused values left out count as 0.
        screen.type(R.id.et_k_infused, "").calculate();
        assertEquals("0.39", screen.text(R.id.tv_result_1));
    }
}
