/*
 * Forwards analytics events to one listener registered through init, and can sample some events at
 * random before forwarding them. Every stats and endTimedEvent call reads the shared static
 * listener and does nothing while it is null, so events sent before init are dropped. The
 * onRandomEvent overloads filter through isRandomCollect and then go on to the map-based stats
 * call.
 */
package com.braroRia.Fixed.A.s.t;

import android.support.v4.net.pD;

import com.OM7753.Keys;
import com.dorberio.yo.seckey.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import top.oply.opuslib.qh;

public class StatsUtils {

    // Encoded character data for the class's strings, decoded by offset, length and key
    private static final short[] stringData = new short[]{3191, 3152, 3141, 3152, 3159, 3185, 3152, 3149, 3144, 3159, 536, 523, 529, 527,
            574, 574, 546, 551, 557, 559, 570, 551, 545, 544, 529, 545, 544, 525, 572, 555, 559, 570,
            555, 1280, 1281, 1322, 1305, 1290, 1281, 1307, 1351, 1350, 1365, 1359, 804, 771, 790, 771,
            772, 802, 771, 798, 795, 772, 1679, 1678, 1714, 1665, 1678, 1668, 1679, 1677, 1701, 1686,
            1669, 1678, 1684, 1736, 1737, 1754, 1728, 1017, 1013, 956, 955, 947, 954, 1013, 1000, 1013,
            395, 428, 441, 428, 427, 397, 428, 433, 436, 427, 2138, 2140, 2132, 2137, 1026, 1027, 1040,
            1039, 1029, 1027, 1081, 1039, 1026, 2504, 2521, 2521, 2550, 2496, 2509, 1528, 1513, 1513,
            1478, 1519, 1532, 1515, 1478, 1527, 1528, 1524, 1532, 714, 731, 731, 756, 733, 718, 729,
            756, 712, 708, 719, 718, 2412, 2416, 2396, 2421, 2406, 2417, 2076, 2065, 2078, 2071, 2053,
            2065, 2071, 2069, 2103, 2107, 2081, 2106, 2080, 2086, 2093, 998, 1005, 1020, 983, 1020,
            1009, 1016, 1005, 1777, 1774, 1779, 1781, 1760, 1773, 1686, 1687, 1724, 1679, 1692, 1687,
            1677, 1745, 1744, 1731, 1753, 2760, 2756, 2701, 2698, 2690, 2699, 2756, 2777, 2756, 2298,
            2269, 2248, 2269, 2266, 2300, 2269, 2240, 2245, 2266, 1643, 1642, 1601, 1650, 1633, 1642,
            1648, 1580, 1581, 1598, 1572, 1551, 1539, 1610, 1616, 1655, 1610, 1614, 1606, 1607, 1539,
            1566, 1539, 1551, 1576, 1597, 1576, 1583, 1545, 1576, 1589, 1584, 1583, 2522, 2509, 2505,
            2523, 2503, 2502, 2959, 2969, 2983, 2970, 2969, 2966};

    private static final String TAG = StringDecoder.decode(stringData, 0, Keys.lengthKey ^ 0xffffffae, 3108);

    /**
     * Public event name, built from the shared character data when the class initializes, starting
     * at offset 10.
     */
    public static final String event_application_create = pD.wi(stringData, 10, qh.cU ^ 0xfffffe42, 590);

    /**
     * Holds only one listener: calling init again replaces the previous one, and passing null
     * stops forwarding.
     */
    private static StatsListener statsListener;

    /**
     * Receiver for forwarded events; each onStats overload is reached from the stats method with
     * the matching parameters.
     */
    public interface StatsListener {
        void onStats(String event);

        void onStats(String event, boolean isFacebook);

        void onStats(String event, Map<String, String> param);

        void endTimedEvent(String event);
    }

    public static void init(StatsListener statsListener) {
        StatsUtils.statsListener = statsListener;
    }

    public static void stats(String event) {
        if (statsListener != null) {
            statsListener.onStats(event);
        }
    }

    /**
     * Math.random() times totalRate, truncated, gives an int from 0 to totalRate-1, and values
     * below randomRate pass. For 1 and 4, only 0 of 0..3 passes, a one in four chance. Equal rates
     * always pass, while non-positive rates or randomRate above totalRate always fail.
     */
    public static boolean isRandomCollect(int randomRate, int totalRate) {
        if (totalRate <= 0 || randomRate <= 0 || randomRate > totalRate) {
            return false;
        }
        return ((int) (Math.random() * totalRate)) < randomRate;
    }

    /**
     * Keeps about one call in size; a size of 1 always forwards and a size of 0 or below never
     * does.
     */
    public static void onRandomEvent(String event, HashMap params, int size) {
        if (!isRandomCollect(1, size)) {
            return;
        }
        onRandomEvent(event, params);
    }

    /**
     * Keeps about optRate calls out of delayRate, under the same limits as isRandomCollect.
     */
    public static void onRandomEvent(String event, HashMap params, int optRate, int delayRate) {
        if (!isRandomCollect(optRate, delayRate)) {
            return;
        }
        onRandomEvent(event, params);
    }

    /**
     * Both sampled overloads end here, so this one forwards without any sampling.
     */
    public static void onRandomEvent(String event, HashMap params) {
        stats(event, params);
    }

    /**
     * The raw Map reaches the listener's Map<String, String> parameter unchecked, so keys and
     * values are not verified to be strings.
     */
    public static void stats(String event, Map param) {
        if (statsListener != null) {
            statsListener.onStats(event, param);
        }
    }

    public static void stats(String event, boolean isFacebook) {
        if (statsListener != null) {
            statsListener.onStats(event, isFacebook);
        }
    }

    public static void statsBan(String event) {
    }

    public static void endTimedEvent(String event) {
        if (statsListener != null) {
            statsListener.endTimedEvent(event);
        }
    }
}
