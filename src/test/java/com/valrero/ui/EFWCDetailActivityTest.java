/*
 * Checks the screen that turns plasma sodium, a volume with its unit, a time with its unit, and
 * urine sodium and potassium into a clearance per hour or per minute. It covers the result and
 * units in hours and in minutes, the reset, the time limit of each unit, and the order in which
 * empty and out-of-range fields are refused.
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
public class EFWCDetailActivityTest {

    @Test
    public void showsTheClearancePerHourAndPer24HoursWithLitresTakenAsMillilitres() {
        // 2 picked as litres gives 41.67, which is half of 2000 / 24. The minutes test gives 0.69,
        // half of 2000 / 1440, so the litre value is used as 2000 mL.
        CalculatorScreen screen = new CalculatorScreen(EFWCDetailActivity.class)
                .type(R.id.et_plasma_na, "140")
                .type(R.id.et_volume, "2").pick(R.id.tv_select_volume, R.id.tv_liter)
                .type(R.id.et_time, "24")
                .type(R.id.et_urine_na, "50").type(R.id.et_urine_k, "20")
                .calculate();

        assertEquals("41.67", screen.text(R.id.tv_result));
        assertEquals("mL/hours", screen.text(R.id.tv_result_unit));
        // 1000.00 is the hourly 41.67 over 24 hours, and it is shown only when time is in hours.
        assertEquals("1000.00", screen.text(R.id.tv_result_2));
        assertEquals("mL/24hours", screen.text(R.id.tv_result_unit_2));
        assertTrue(screen.shown(R.id.tv_result_unit_2));

        screen.click(R.id.fab_reset);
        assertEquals("", screen.text(R.id.tv_result));
        assertEquals("", screen.text(R.id.et_urine_k));
        // Reset hides the unit labels along with clearing the result and the fields.
        assertFalse(screen.shown(R.id.tv_result_unit));
    }

    @Test
    public void inMinutesShowsTheRateThatTheTimeGivesAndTakesUpTo1440() {
        CalculatorScreen screen = new CalculatorScreen(EFWCDetailActivity.class)
                .type(R.id.et_plasma_na, "140")
                .type(R.id.et_volume, "2000").pick(R.id.tv_select_volume, R.id.tv_milli_liter)
                .type(R.id.et_time, "1440")
                .type(R.id.et_urine_na, "50").type(R.id.et_urine_k, "20");
        // 1440 is too large as hours, so the hours range message comes first. Only picking minutes
        // makes the same value acceptable.
        assertEquals(screen.activity.getString(R.string.v_valid_time_hrs), screen.calculate().message());

        screen.pick(R.id.tv_select_time_unit, R.id.tv_mins).calculate();
        assertEquals("0.69", screen.text(R.id.tv_result));
        assertEquals("mL/mins", screen.text(R.id.tv_result_unit));
        // In minutes no per-24-hours unit is shown. 1441, one more than the minutes in a day, is
        // refused with the minutes message.
        assertFalse(screen.shown(R.id.tv_result_unit_2));
        assertEquals(screen.activity.getString(R.string.v_valid_time_min),
                screen.type(R.id.et_time, "1441").calculate().message());
    }

    @Test
    public void checksEachFieldInOrder() {
        // Fields are checked in screen order, and each later field is reached only after the
        // earlier ones hold good values. The refused values are 201 for plasma sodium, 30001 for
        // volume, 49 hours, 0.4 for urine sodium and 4 for urine potassium.
        new CalculatorScreen(EFWCDetailActivity.class).expectChecks(R.id.tv_result,
                R.id.et_plasma_na, R.string.v_enter_plasma_naplus, "201", R.string.v_valid_plasma_naplus, "140",
                R.id.et_volume, R.string.v_enter_volume, "30001", R.string.v_valid_volume, "2000",
                R.id.et_time, R.string.v_enter_time, "49", R.string.v_valid_time_hrs, "24",
                R.id.et_urine_na, R.string.v_enter_urine_na_plus, "0.4", R.string.v_valid_urine_na_plus, "50",
                R.id.et_urine_k, R.string.v_enter_urine_k_plus, "4", R.string.v_valid_urine_k_plus, "20");
    }
}
