/*
 * Downloads the remote configuration on its own thread. It reads the endpoint from the stored
 * settings, parses the response body as one JSON object and copies its entries into the cache
 * through RemoteConfig's access methods. Only a fully successful fetch records the sync time. Any
 * failure is logged, and the busy flag is cleared either way so a later sync can start again.
 */
package com.braroRia.Fixed.A.s.u;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

import np.dcc.protect.EntryPoint;

import org.json.JSONObject;

/**
 * A one-off worker thread that fetches the remote configuration into the cache.
 */
public final class RemoteConfig$1 extends Thread {

	private static final short[] encodedChars;

	static {
		// Binds the native method bodies of this class
		EntryPoint.stub(14);
		// No decode calls appear in this class; nothing reads this array.
		encodedChars = new short[]{
			1747, 1732, 1740, 1742, 1749, 1732, 1790, 1730, 1728, 1730, 1737, 1732, 1790, 1748, 1747,
			1741, 290, 318, 318, 314, 313, 368, 357, 357, 301, 296, 317, 290, 318, 299, 313, 356, 313, 377, 356,
			313, 299, 359, 303, 299, 313, 318, 359, 379, 356, 299, 295, 299, 304, 293, 292, 299, 317, 313, 356, 297,
			293, 295, 357, 297, 293, 292, 300, 291, 301, 356, 288, 313, 293, 292, 907, 905, 920, 1626, 1622, 1623,
			1623, 1628, 1626, 1613, 1616, 1622, 1623, 1561, 1626, 1622, 1629, 1628, 1539, 1561, 2414, 2381, 2396,
			2379, 2368, 2312, 2395, 2397, 2379, 2379, 2381, 2395, 2395, 2312, 2394, 2381, 2373, 2375, 2396, 2381,
			2312, 2370, 2395, 2375, 2374, 2322, 2312, 2367, 2332, 2317, 2330, 2321, 2393, 2335, 2328, 2320, 2325,
			2371, 2393, 2330, 2326, 2333, 2332, 2393, 2372, 2393, 2594, 2617, 2676, 2684, 2666, 2666, 2680, 2686,
			2684, 2617, 2596, 2617, 1995, 2024, 2041, 2030, 2021, 1965, 2030, 2018, 2019, 2027, 2020, 2026, 1965,
			2024, 2047, 2047, 2018, 2047, 1975, 1965
		};
	}

	public RemoteConfig$1(){
	}

	@Override
	public void run() {
		try {
			Settings settings = RemoteConfig.access$000();
			// The stored URL wins, and the built-in default is used only while nothing is saved
			// under that key; if init never ran, settings is null and the exception lands in the
			// catch below.
			HttpURLConnection connection = (HttpURLConnection) new URL(
					settings.get(RemoteConfig.KEY_REMOTE_CACHE_URL, RemoteConfig.REMOTE_CACHE_URL)).openConnection();
			try {
				// The whole body is read and parsed before any key is written, so a read error or
				// malformed JSON leaves the cache untouched.
				RemoteConfig.access$200(new JSONObject(RemoteConfig.access$100(connection.getInputStream())));
			} finally {
				connection.disconnect();
			}
			// Committed synchronously and skipped on failure, so a failed fetch does not wait out
			// the expiry before the next sync retries.
			settings.setLong(RemoteConfig.KEY_SYNC_TIME, System.currentTimeMillis(), true);
		} catch (Exception e) {
			Log.w(RemoteConfig.TAG, e);
		} finally {
			// Cleared in finally so even a failed fetch releases the flag that sync checks.
			RemoteConfig.access$302(false);
		}
	}
}
