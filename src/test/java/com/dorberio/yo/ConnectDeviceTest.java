/*
 * Checks that a ConnectDevice view starts companion registration only when its id is div2. The one
 * in the preferences screen opens RegisterAsCompanionActivity, while a new instance given another
 * id starts nothing.
 */
package com.dorberio.yo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dorberio.R;
import com.dorberio.companionmode.registration.RegisterAsCompanionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import id.nusantara.activities.PreferenceActivity;

@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceTest {
    @Test
    public void div2StartsCompanionRegistrationOtherIdsDoNothing() {
        PreferenceActivity prefs = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        prefs.findViewById(R.id.div2).performClick();
        assertEquals(RegisterAsCompanionActivity.class.getName(), shadowOf(prefs).getNextStartedActivity().getComponent().getClassName());
        // A second instance built in code, so only its id differs from the one in the layout.
        ConnectDevice other = new ConnectDevice(prefs);
        other.setId(R.id.container);
        other.performClick();
        // Null means the click with the container id started no activity.
        assertNull(shadowOf(prefs.getApplication()).getNextStartedActivity());
    }
}
