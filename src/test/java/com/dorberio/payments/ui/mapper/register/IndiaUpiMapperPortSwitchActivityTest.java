/*
 * Robolectric tests for the port-switch prompt: tap builds and sets up a new activity, clicks one
 * button and requires the activity to be finishing. The continue button is expected to finish with
 * RESULT_OK and the exit button with RESULT_CANCELED.
 */
package com.dorberio.payments.ui.mapper.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dorberio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndiaUpiMapperPortSwitchActivityTest {
    private static Activity tap(int buttonId) {
        Activity activity = Robolectric.buildActivity(IndiaUpiMapperPortSwitchActivity.class).setup().get();
        activity.findViewById(buttonId).performClick();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void continueCarriesOnWithThePortSwitch() {
        assertEquals(Activity.RESULT_OK, shadowOf(tap(R.id.mapper_port_switch_continue)).getResultCode());
    }

    @Test
    public void exitLeavesWithoutSwitching() {
        assertEquals(Activity.RESULT_CANCELED, shadowOf(tap(R.id.mapper_port_exit)).getResultCode());
    }
}
