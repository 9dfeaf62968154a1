/*
 * Shares one process-wide configuration, backed by a Settings store, among all callers through
 * static state. init must run first to open the store from the running application. sync then
 * compares the saved sync time with an expiry in seconds. When the data is stale and no fetch is
 * running, it starts a RemoteConfig$1 worker that writes fetched values back through the access
 * methods. The typed getters read raw values and parse them, falling back to the caller's default
 * when the store is missing, the key is absent or the text does not parse.
 */
package com.braroRia.Fixed.A.s.u;

import android.content.Context;

import com.dorberio.yo.autoschedreply.ScheduleStrings;
import com.dorberio.yo.seckey.KeyStrings;
import com.dorberio.yo.seckey.SecurityKeys;
import com.dorberio.youbasha.ui.lockV2.patternlockview.PatternStrings;
import com.mod.ColorTools.ColorStrings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import np.dcc.protect.EntryPoint;

import okhttp3.internal.connection.jp;

import org.json.JSONObject;

/**
 * Holds cache and sync state as statics, so every caller shares one configuration.
 */
public class RemoteConfig {

	/**
	 * Set by init; read by others only through access$000.
	 */
	private static Settings settings;

	private static final short[] encodedChars;

	/**
	 * Filled once in the static block below, each from its own slice of encodedChars.
	 */
	public static final String KEY_CONFIG_CACHE_EXPIRATION;
	public static final String KEY_REMOTE_CACHE_URL;
	public static String CONFIG_CACHE_NAME;
	public static String KEY_SYNC_TIME;
	public static String TAG;

	public static final String REMOTE_CACHE_URL;

	/**
	 * 60 * 60 * 4 = 14400 seconds.
	 */
	public static long CACHE_EXPIRATION = 60 * 60 * 4;

	static {
		// Binds the native method bodies of this class
		EntryPoint.stub(15);
		encodedChars = new short[]{
			912, 903, 911, 909, 918, 903, 957, 897, 909, 908, 900, 907, 901, 957, 897, 899,
			897, 906, 903, 1151, 1139, 1138, 1146, 1141, 1147, 1091, 1151, 1149, 1151, 1140, 1145, 1091,
			1145, 1124, 1132, 1141, 1134, 1149, 1128, 1141, 1139, 1138, 2728, 2751, 2743, 2741, 2734,
			2751, 2693, 2745, 2747, 2745, 2738, 2751, 2693, 2735, 2728, 2742, 2810, 2797, 2789, 2791,
			2812, 2797, 2775, 2795, 2791, 2790, 2798, 2785, 2799, 2775, 2795, 2793, 2795, 2784, 2797,
			2775, 2812, 2785, 2789, 2797, 1712, 1708, 1708, 1704, 1707, 1762, 1783, 1783, 1727, 1722,
			1711, 1712, 1708, 1721, 1707, 1782, 1707, 1771, 1782, 1707, 1721, 1781, 1725, 1721, 1707,
			1708, 1781, 1769, 1782, 1721, 1717, 1721, 1698, 1719, 1718, 1721, 1711, 1707, 1782, 1723,
			1719, 1717, 1783, 1723, 1719, 1718, 1726, 1713, 1727, 1782, 1714, 1707, 1719, 1718, 986,
			1005, 997, 999, 1020, 1005, 971, 999, 998, 1006, 993, 1007, 426, 420, 440, 481, 508, 481,
			2186, 2182, 2256, 2247, 2250, 2259, 2243, 2182, 2203, 2182, 1257, 1253, 1185, 1184, 1187,
			1188, 1200, 1193, 1201, 1253, 1272, 1253, 2026, 2020, 2040, 1953, 1980, 1953, 667, 663, 705,
			726, 731, 706, 722, 663, 650, 663, 2423, 2427, 2367, 2366, 2365, 2362, 2350, 2359, 2351,
			2427, 2406, 2427, 3130, 3124, 3112, 3185, 3180, 3185, 1228, 1216, 1174, 1153, 1164, 1173,
			1157, 1216, 1245, 1216, 1872, 1884, 1816, 1817, 1818, 1821, 1801, 1808, 1800, 1884, 1857,
			1884, 1176, 1174, 1162, 1235, 1230, 1235, 926, 914, 964, 979, 990, 967, 983, 914, 911, 914,
			1768, 1764, 1696, 1697, 1698, 1701, 1713, 1704, 1712, 1764, 1785, 1764, 559, 545, 573, 612,
			633, 612, 1744, 1756, 1674, 1693, 1680, 1673, 1689, 1756, 1729, 1756, 3000, 2996, 3056,
			3057, 3058, 3061, 3041, 3064, 3040, 2996, 2985, 2996, 311, 304, 311, 298, 3312, 3322, 3309,
			3296, 615, 619, 618, 610, 621, 611, 603, 615, 613, 615, 620, 609, 603, 609, 636, 628, 621,
			630, 613, 624, 621, 619, 618, 1332, 1342, 1321, 1316, 1387, 1383, 1321, 1320, 1331, 1383,
			1326, 1321, 1383, 1331, 1326, 1322, 1314, 1795, 1798, 1811, 1798, 2125, 2113, 2139, 2112,
			2138, 2140, 2135, 1794, 1811, 1811, 1852, 1813, 1798, 1809, 1808, 1802, 1804, 1805, 1967,
			1970, 1974, 1982, 1960, 1967, 1978, 1974, 1963, 2508, 2505, 2514, 2511, 2526, 2543, 2516,
			2552, 2522, 2520, 2515, 2526, 2433, 2459, 2504, 2522, 2518, 2526, 2459, 2509, 2526, 2505,
			2504, 2514, 2516, 2517, 1654, 1651, 1640, 1653, 1636, 1621, 1646, 1602, 1632, 1634, 1641,
			1636, 1595, 1569, 1647, 1636, 1654, 1569, 1655, 1636, 1651, 1650, 1640, 1646, 1647, 1363,
			1370, 1352, 1397, 1374, 1347, 1359, 1392, 1374, 1346, 641, 655, 659, 720, 3068, 3058, 3054,
			2999, 3070, 3044, 2999, 3043, 3070, 3066, 3058, 3044, 3043, 3062, 3066, 3047, 3003, 2999,
			3060, 3064, 3065, 3043, 3070, 3065, 3042, 3058, 3048, 3071, 3058, 3051, 3067, 3006, 2980,
			3006, 3022, 3015, 3029, 2950, 3015, 3030, 3030, 3065, 3024, 3011, 3028, 3029, 3023, 3017,
			3016, 2972, 2950, 1397, 1401, 1327, 1340, 1323, 1303, 1336, 1332, 1340, 1379, 1076, 1085,
			1071, 1148, 1085, 1068, 1068, 1027, 1066, 1081, 1070, 1071, 1077, 1075, 1074, 1148, 1087,
			1075, 1074, 1064, 1085, 1077, 1074, -1210, 1148, 1736, 1729, 1747, 1664, 1731, 1743, 1749,
			1742, 1748, 1746, 1753, 1690, 1664, 1189, 1193, 1258, 1254, 1276, 1255, 1277, 1275, 1264,
			1226, 1254, 1261, 1260, 1203, 476, 469, 455, 404, 471, 475, 449, 474, 448, 454, 461, 404,
			471, 475, 474, 448, 469, 477, 474, -338, 404, 3182, 3175, 3189, 3110, 3170, 3175, 3186,
			3175, -3300, 3110, 1160, 1165, 1174, 1163, 1178, 1195, 1168, 1212, 1182, 1180, 1175, 1178,
			1235, 1247, 1172, 1178, 1158, 1221, 1247, 1256, 1267, 1189, 1202, 1215, 1190, 1206, 1257,
			1267, 1677, 1672, 1683, 1678, 1695, 1710, 1685, 1721, 1691, 1689, 1682, 1695, 1750, 1754,
			1695, 1672, 1672, 1685, 1672, 1728, 1754
		};
		// Slices run back to back: 0+19=19 starts the next, then 19+23=42, 42+16=58, 58+24=82 and
		// 82+54=136, so the six values use the first 148 entries.
		CONFIG_CACHE_NAME = ColorStrings.decode(encodedChars, 0, 19, 994);
		KEY_CONFIG_CACHE_EXPIRATION = PatternStrings.decode(encodedChars, 19, 23, 1052);
		KEY_REMOTE_CACHE_URL = jp.tO(encodedChars, 42, 16, 2778);
		KEY_SYNC_TIME = KeyStrings.decode(encodedChars, 58, 24, 2696);
		REMOTE_CACHE_URL = SecurityKeys.decode(encodedChars, 82, 54, 1752);
		TAG = ScheduleStrings.decode(encodedChars, 136, 12, 904);
	}

	public RemoteConfig(){
	}

	/**
	 * Lets the worker thread reach the private store; returns null until init has run.
	 */
	public static Settings access$000() {
		return settings;
	}

	/**
	 * Bridge to the private streamToString for the worker thread.
	 */
	public static String access$100(InputStream stream) {
		return streamToString(stream);
	}

	/**
	 * Lets outside code reach the private writeToCache.
	 */
	public static void access$200(JSONObject object) {
		writeToCache(object);
	}

	/**
	 * Writes the busy flag and hands back the same value, as an assignment expression would.
	 */
	public static boolean access$302(boolean inSync) {
		RemoteConfig.inSync = inSync;
		return inSync;
	}

	public static void init() {
		try {
			// The running application, as the platform holds it.
			Context app = (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			// Calling init again swaps in a new Settings for the same file name.
			settings = new Settings(app, CONFIG_CACHE_NAME);
		} catch (ReflectiveOperationException e) {
			// Reflection failures are rethrown unchecked, so a failed init reaches the caller
			// instead of leaving settings null unnoticed.
			throw new IllegalStateException(e);
		}
	}

	public static void sync() {
		// The expiry is in seconds. A remote value under the expiry key overrides the 14400
		// default, and an absent or non-numeric value falls back to it.
		sync(getLong(KEY_CONFIG_CACHE_EXPIRATION, CACHE_EXPIRATION));
	}

	/**
	 * True while a fetch is in flight; volatile so the worker's reset is seen by whichever thread
	 * next calls sync.
	 */
	private static volatile boolean inSync = false;

	public static void sync(long cacheExpiration) {
		// Returns early when a fetch is running or the last success is too recent. With the
		// default 14400 seconds the window is 14,400,000 ms. With no saved sync time the stored
		// value reads as 0, so the elapsed time is the whole clock value and a fetch starts.
		// settings must already be set by init.
		if (inSync || System.currentTimeMillis() - settings.getLong(KEY_SYNC_TIME, 0) < cacheExpiration * 1000) {
			return;
		}
		// The flag is raised before the thread starts, so a second call arriving meanwhile returns
		// early.
		access$302(true);
		new RemoteConfig$1().start();
	}

	/**
	 * Each JSON value is stored as its string form, e.g. 5 becomes "5" and true becomes "true",
	 * which is why the getters parse text. Writes use apply, and keys absent from the response
	 * keep their old values.
	 */
	private static void writeToCache(JSONObject jsonObject) {
		Iterator<String> keys = jsonObject.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			settings.set(key, String.valueOf(jsonObject.opt(key)));
		}
	}

	public static int getInt(String key, int defaultValue) {
		try {
			// A missing key gives null, and Integer.parseInt(null) throws NumberFormatException,
			// so absence and bad text both yield the default.
			return Integer.parseInt(getString(key, null));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static long getLong(String key, long defaultValue) {
		try {
			// Same pattern as getInt: Long.parseLong(null) also throws NumberFormatException, so
			// an absent key returns the default.
			return Long.parseLong(getString(key, null));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static double getDouble(String key, double defaultValue) {
		try {
			// Unlike the integer parsers, Double.parseDouble(null) throws NullPointerException,
			// hence the wider catch.
			return Double.parseDouble(getString(key, null));
		} catch (NullPointerException | NumberFormatException e) {
			return defaultValue;
		}
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		// Delegates to the lenient reader, so a remote "true" stored as a string counts as true.
		return settings == null ? defaultValue : settings.getRealBoolean(key, defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		// Reads through getAll rather than a typed getter. A value of any stored type, such as the
		// long sync time, comes back as text without a ClassCastException.
		Object value = settings == null ? null : settings.getAll().get(key);
		return value == null ? defaultValue : value.toString();
	}

	private static String streamToString(InputStream is) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies 4096-byte chunks until read returns -1; an empty body yields an empty string.
			for (int n; (n = is.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			// Decoding once over all bytes keeps a multi-byte UTF-8 character intact even when it
			// straddles two chunks.
			return out.toString("UTF-8");
		} catch (IOException e) {
			// Wrapped unchecked so the helper needs no throws clause; the worker's catch of
			// Exception still handles it.
			throw new RuntimeException(e);
		}
	}

}
