/*
 * Checks the screen that turns a volume with its unit, a time with its unit, and urine and plasma
 * osmolality into a clearance per hour or per minute. It covers results in hours and in minutes,
 * the reset, the time limit of each unit, and the order in which empty and out-of-range fields are
 * refused.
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
public class FwcDetailActivityTest {

    @Test
    public void showsTheClearancePerHourAndPer24HoursWithLitresTakenAsMillilitres() {
        CalculatorScreen screen = new CalculatorScreen(FwcDetailActivity.class)
                .type(R.id.et_volume, "1").pick(R.id.tv_select_volume, R.id.tv_liter)
                .type(R.id.et_time, "10")
                .type(R.id.et_urine_osmolality, "150").type(R.id.et_plasma_osmolality, "300")
                .calculate();

        // The picked unit shows as L on its picker, and the reset below leaves that pick in place
        // while emptying the fields.
        assertEquals("L", screen.text(R.id.tv_select_volume));
        assertEquals("50.00", screen.text(R.id.tv_result));
        assertEquals("mL/hours", screen.text(R.id.tv_result_volume));
        // 1200.00 is the hourly 50.00 over 24 hours, and it is shown only when time is in hours.
        assertEquals("1200.00", screen.text(R.id.tv_result_2));
        assertEquals("mL/24hours", screen.text(R.id.tv_result_volume_2));

        screen.click(R.id.fab_reset);
        assertEquals("", screen.text(R.id.tv_result));
        assertEquals("", screen.text(R.id.et_volume));
        assertEquals("L", screen.text(R.id.tv_select_volume));
    }

    @Test
    public void inMinutesShowsTheRateThatTheTimeGivesAndTakesUpTo1440() {
        CalculatorScreen screen = new CalculatorScreen(FwcDetailActivity.class)
                .type(R.id.et_volume, "2000").pick(R.id.tv_select_volume, R.id.tv_milli_liter)
                .type(R.id.et_time, "1440")
                .type(R.id.et_urine_osmolality, "150").type(R.id.et_plasma_osmolality, "300");
        // 1440 is over the hours limit, so the hours message comes first. Once minutes is picked
        // the same value is accepted.
        assertEquals(screen.activity.getString(R.string.v_valid_time_hrs), screen.calculate().message());

        screen.pick(R.id.tv_select_time_unit, R.id.tv_mins).calculate();
        assertEquals("0.69", screen.text(R.id.tv_result));
        assertEquals("mL/mins", screen.text(R.id.tv_result_volume));
        // In minutes the per-24-hours result stays empty, and 1441 minutes is refused with the
        // minutes message.
        assertEquals("", screen.text(R.id.tv_result_2));
        assertEquals(screen.activity.getString(R.string.v_valid_time_min),
                screen.type(R.id.et_time, "1441").calculate().message());
    }

    @Test
    public void checksEachFieldInOrder() {
        // The empty-field messages here are the v_fwc strings, while the range messages are
        // v_valid ones. The refused values are 30001 for volume, 49 hours, 5 for urine osmolality
        // and 451 for plasma osmolality.
        new CalculatorScreen(FwcDetailActivity.class).expectChecks(R.id.tv_result,
                R.id.et_volume, R.string.v_fwc_volume, "30001", R.string.v_valid_volume, "1000",
                R.id.et_time, R.string.v_fwc_time, "49", R.string.v_valid_time_hrs, "10",
                R.id.et_urine_osmolality, R.string.v_fwc_urine_osmolality, "5", R.string.v_valid_urine_osmolality, "150",
                R.id.et_plasma_osmolality, R.string.v_fwc_plasma_osmolality, "451", R.string.v_valid_plasma_osmolality, "300");
    }
}
