/*
 * Fills the urine and plasma electrolyte fields of the UPER calculator through CalculatorScreen,
 * checks the rounded ratio, its unit label and the reset button, then checks that each field is
 * validated in turn.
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
public class UPERDetailActivityTest {

    @Test
    public void showsTheUrinePlasmaElectrolyteRatio() {
        CalculatorScreen screen = new CalculatorScreen(UPERDetailActivity.class)
                .type(R.id.et_urinary_na, "60").type(R.id.et_urine_k, "40").type(R.id.et_plasma_na, "140")
                .calculate();

        // 0.71 is (60 + 40) / 140 = 0.714 rounded to two decimals.
        assertEquals("0.71", screen.text(R.id.tv_result));
        assertTrue(screen.shown(R.id.tv_result_unit));

        screen.click(R.id.fab_reset);
        assertEquals("", screen.text(R.id.tv_result));
        assertEquals("", screen.text(R.id.et_urinary_na));
        assertFalse(screen.shown(R.id.tv_result_unit));
    }

    @Test
    public void checksEachFieldInOrder() {
        // Fields are checked top to bottom; each group names the field, the message expected
        // first, a value expected to raise the second message, and a value left in place.
        new CalculatorScreen(UPERDetailActivity.class).expectChecks(R.id.tv_result,
                R.id.et_urinary_na, R.string.v_enter_urinary_na_plus, "501", R.string.v_valid_urine_na_plus, "60",
                R.id.et_urine_k, R.string.v_enter_urinary_k_plus, "501", R.string.v_valid_urine_k_plus, "40",
                R.id.et_plasma_na, R.string.v_enter_plasma_naplus, "69", R.string.v_valid_plasma_naplus, "140");
    }
}
