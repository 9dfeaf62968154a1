/*
 * Drives activities through Robolectric to check that AppRunningMode tracks the whole process
 * moving between foreground and background, not single activities. It calls init twice and expects
 * no doubled callbacks. It also checks that a removed listener hears nothing more while the
 * foreground flag still updates.
 */
package com.braroRia.Fixed.A.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppRunningModeTest {
    @Test
    public void listenersHearEachProcessSwitchOnce() {
        List<String> heard = new ArrayList<>();
        AppRunningMode.AppActiveCallBack listener = new AppRunningMode.AppActiveCallBack() {
            public void onSwitchForeground() { heard.add("fg"); }
            public void onSwitchBackground() { heard.add("bg"); }
        };
        // The platform starts the process tracker from the library's manifest entry.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppRunningMode.init(RuntimeEnvironment.getApplication());
        AppRunningMode.init(RuntimeEnvironment.getApplication());
        AppRunningMode.addListener(listener);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Stopping only the first of two started activities leaves the process in the foreground,
        // so only the fg from startup is heard. Idling a second lets any delayed lifecycle
        // dispatch run.
        first.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("fg"), heard);
        second.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("fg", "bg"), heard);
        assertFalse(AppRunningMode.isAppRunningForeground);
        AppRunningMode.removeListener(listener);
        // A new activity sets the flag back to foreground, but the removed listener adds nothing,
        // so heard stays at two entries.
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(AppRunningMode.isAppRunningForeground);
        assertEquals(2, heard.size());
    }
}
