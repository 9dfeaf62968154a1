/*
 * Tests StatsUtils against a listener that records each call as one string in got, so the
 * assertions compare exact sequences. The tests cover forwarding of each event kind, sampled
 * events through onRandomEvent and isRandomCollect, and silence when no listener is set. The
 * @After step sets the listener back to null so one test's listener cannot reach the next.
 */
package com.braroRia.Fixed.A.s.t;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class StatsUtilsTest {
    private final List<String> got = new ArrayList<>();
    private final HashMap<String, String> params = new HashMap<>();
    private final StatsUtils.StatsListener listener = new StatsUtils.StatsListener() {
        public void onStats(String event) { got.add(event); }
        // Each overload encodes its arguments differently (boolean appended, map's toString
        // appended, "end " prefix), so the expected list shows which overload ran.
        public void onStats(String event, boolean isFacebook) { got.add(event + isFacebook); }
        public void onStats(String event, Map<String, String> param) { got.add(event + param); }
        public void endTimedEvent(String event) { got.add("end " + event); }
    };

    @After
    public void silence() {
        StatsUtils.init(null);
    }

    @Test
    public void eventsGoToTheListener() {
        StatsUtils.init(listener);
        StatsUtils.stats("open");
        StatsUtils.stats("pay", true);
        StatsUtils.stats("buy", Collections.singletonMap("k", "v"));
        // statsBan runs here, but nothing from it appears in the expected list, so it reaches none
        // of the listener's methods.
        StatsUtils.statsBan("ban");
        StatsUtils.endTimedEvent("open");
        assertEquals(Arrays.asList("open", "paytrue", "buy{k=v}", "end open"), got);
    }

    @Test
    public void sampledEventsGoOnlyWhenCollected() {
        StatsUtils.init(listener);
        // The asserted list shows which calls pass: a rate of 1 and 5 of 5 go through, while 0, 0
        // of 5 and 6 of 5 do not.
        StatsUtils.onRandomEvent("one", params, 1);
        StatsUtils.onRandomEvent("all", params, 5, 5);
        StatsUtils.onRandomEvent("zero", params, 0);
        StatsUtils.onRandomEvent("none", params, 0, 5);
        StatsUtils.onRandomEvent("over", params, 6, 5);
        assertEquals(Arrays.asList("one{}", "all{}"), got);
        // isRandomCollect(1, 4) should pass about a quarter of 2000 tries, near 500. The 350 to
        // 650 window leaves room for chance.
        int passed = 0;
        for (int i = 0; i < 2000; i++) {
            passed += StatsUtils.isRandomCollect(1, 4) ? 1 : 0;
        }
        assertTrue(passed > 350 && passed < 650);
    }

    @Test
    public void withoutListenerNothingIsCalled() {
        StatsUtils.init(listener);
        StatsUtils.init(null);
        StatsUtils.stats("a");
        StatsUtils.stats("a", true);
        StatsUtils.onRandomEvent("a", params);
        StatsUtils.endTimedEvent("a");
        assertTrue(got.isEmpty());
    }
}
