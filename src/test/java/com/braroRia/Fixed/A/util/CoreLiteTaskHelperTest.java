/*
 * Tests the two ways CoreLiteTaskHelper runs work. Main-looper posts (immediate, delayed or
 * cancelled) are checked by advancing Robolectric's paused main looper clock. Background runs,
 * with or without a delay, are checked with a latch and measured times.
 */
package com.braroRia.Fixed.A.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreLiteTaskHelperTest {
    @Test
    public void postsToTheMainLooperDelayedAndCancellable() {
        List<String> ran = new ArrayList<>();
        Runnable cancelled = () -> ran.add("cancelled");
        CoreLiteTaskHelper.runOnUIThread(() -> ran.add("now"));
        CoreLiteTaskHelper.runOnUIThread(() -> ran.add("late"), 1000);
        CoreLiteTaskHelper.runOnUIThread(cancelled, 10);
        // Cancelling the same Runnable instance before its 10 ms pass means it never runs.
        CoreLiteTaskHelper.cancelRunOnUIThread(cancelled);
        // After 999 ms only the immediate post has run; one more ms reaches the 1000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(Arrays.asList("now"), ran);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("now", "late"), ran);
    }

    @Test
    public void runsOnThePoolAfterTheDelay() throws Exception {
        CountDownLatch done = new CountDownLatch(2);
        long[] delayed = new long[1];
        Thread[] on = new Thread[1];
        long start = System.nanoTime();
        CoreLiteTaskHelper.runThread(() -> {
            on[0] = Thread.currentThread();
            done.countDown();
        });
        CoreLiteTaskHelper.runThread(() -> {
            delayed[0] = System.nanoTime() - start;
            done.countDown();
        }, 200);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), on[0]);
        // The delay is measured from before either call, so at least 200 ms must have passed.
        assertTrue(delayed[0] >= TimeUnit.MILLISECONDS.toNanos(200));
    }
}
