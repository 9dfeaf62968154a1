/*
 * Wraps one named SharedPreferences file together with a single Editor shared by every Settings
 * built for that name while the cached pair lives. A static map, guarded by its own lock, holds
 * each pair only through a weak reference. Reads go straight to the preferences. Writes go through
 * the shared editor and are applied asynchronously unless the caller asks for commit.
 * getRealBoolean also accepts flags stored as text or numbers, such as the string values written
 * by the remote fetch.
 */
package com.braroRia.Fixed.A.s.u;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.dorberio.yo.seckey.SecurityKeys;
import com.dorberio.youbasha.ui.lockV2.patternlockview.listener.ListenerStrings;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import np.dcc.protect.EntryPoint;

public class Settings {

    private static final String TAG;
	private static final String DEFAULT_NAME;

	/**
	 * Keyed by file name; values are weak, so an entry may read back null and must be rebuilt.
	 */
	private static HashMap<String, WeakReference<Pair<SharedPreferences, SharedPreferences.Editor>>> mSPHashMap;

	private static final short[] encodedChars = new short[]{
		1182, 1192, 1209, 1209, 1188, 1187, 1194, 1214, 2046, 1992, 2009, 2009, 1988, 1987, 1994, 2014, 1773, 1755, 1738,
		1738, 1751, 1744, 1753, 1741, 2673, 2597, 2678, 2565, 2622, 2615, 2596, 2611, 2610, 2566, 2596, 2611, 2608, 2611,
		2596, 2611, 2616, 2613, 2611, 2597, 2678, 2623, 2597, 2678, 2616, 2595, 2618, 2618, 2679, 1221, 1267, 1250, 1250,
		1279, 1272, 1265, 1253, 3057, 3059, 3042, 2998, 3059, 2998, 2987, 2998, 2213, 2195, 2178, 2178, 2207, 2200, 2193,
		2181, 1324, 1326, 1343, 1289, 1316, 1316, 1319, 1326, 1322, 1317, 1387, 1326, 1387, 1398, 1387, 2075, 2093, 2108,
		2108, 2081, 2086, 2095, 2107, 2054, 2052, 2069, 2088, 2063, 2069, 2113, 2052, 2113, 2140, 2113, 2546, 2500, 2517,
		2517, 2504, 2511, 2502, 2514, 2533, 2535, 2550, 2507, 2540, 2550, 2466, 2535, 2466, 2495, 2466, 1240, 1262, 1279,
		1279, 1250, 1253, 1260, 1272
	};

	static {
		// Binds the native method bodies of this class
		EntryPoint.stub(8);
        // Slice 0..8 gives DEFAULT_NAME and slice 8..16 gives TAG.
        TAG = SecurityKeys.decode(encodedChars, 8, 8, 1965);
		DEFAULT_NAME = ListenerStrings.decode(encodedChars, 0, 8, 1229);
		mSPHashMap = new HashMap<>();
    }

	private SharedPreferences mSharedPreferences;
	/**
	 * Both come from the shared pair, so unsaved puts made through one Settings are saved by
	 * another's apply or commit on the same editor.
	 */
	private SharedPreferences.Editor mEditor;

	/**
	 * Opens the file named DEFAULT_NAME.
	 */
	public Settings(Context context){
		
		Pair<SharedPreferences, SharedPreferences.Editor> settings = getSettings(context, DEFAULT_NAME);

		mSharedPreferences = settings.first;
		mEditor = settings.second; 
	}

	public Settings(Context context, String name){

		Pair<SharedPreferences, SharedPreferences.Editor> settings = getSettings(context, name);

		mSharedPreferences = settings.first;
		mEditor = settings.second; 

	}

	/**
	 * Each Settings keeps the preferences and editor but not the Pair itself, so only the map's
	 * weak reference points at the Pair. Once it is collected, the next call here creates a new
	 * pair with a fresh editor.
	 */
	private static Pair getSettings(Context context, String name) {
		synchronized (mSPHashMap) {
			WeakReference<Pair<SharedPreferences, SharedPreferences.Editor>> ref = mSPHashMap.get(name);
			Pair<SharedPreferences, SharedPreferences.Editor> pair = ref == null ? null : ref.get();
			if (pair == null) {
				// MODE_PRIVATE keeps the file readable only by this app.
				SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
				pair = new Pair<>(sp, sp.edit());
				mSPHashMap.put(name, new WeakReference<>(pair));
			}
			return pair;
		}
	}

	public void apply() {
		mEditor.apply();
	}

	public void clear() {
		mEditor.clear().apply();
	}

	public void commit() {
		mEditor.commit();
	}

	public boolean contains(String key) {
		return mSharedPreferences.contains(key);
	}

	public Map getAll() {
		return mSharedPreferences.getAll();
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return mSharedPreferences.getBoolean(key, defaultValue);
	}

	public boolean getRealBoolean(String key, boolean defaultValue) {
		// Also reads a flag kept as text or number: "true" or 1 is true.
		Object value = mSharedPreferences.getAll().get(key);
		if (value == null) {
			return defaultValue;
		}
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		// Only "true" in any letter case or exactly "1" pass. A remote JSON true stored as "true"
		// is true, while "yes" or "1.0" is false.
		return "true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString());
	}
	
	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultValue) {
		// Typed reads throw ClassCastException when the stored type differs, e.g. a remote value
		// stored as a string; RemoteConfig avoids this by reading through getAll.
		return mSharedPreferences.getInt(key, defaultValue);
	}

	public long getLong(String key) {
		return getLong(key, 0L);
	}

	public long getLong(String key, long defaultValue) {
		return mSharedPreferences.getLong(key, defaultValue);
	}

	public String get(String key) {
		return get(key, null);
	}

	public String get(String key, String defaultValue) {
		return mSharedPreferences.getString(key, defaultValue);
	}

	public void remove(String key) {
		mEditor.remove(key).apply();
	}

	/**
	 * Removals stay pending until apply, so contains still sees them. A key listed twice is
	 * counted twice, and an empty list returns 0. A non-String element throws ClassCastException.
	 */
	public int removeAll(List keys) {
		int removed = 0;
		for (Object key : keys) {
			if (mSharedPreferences.contains((String) key)) {
				mEditor.remove((String) key);
				removed++;
			}
		}
		// One apply saves every removal together, plus any puts already pending on the shared
		// editor.
		mEditor.apply();
		return removed;
	}

 	public boolean set(String key, String val) {
		return set(key, val, false);
	}

 	/**
 	 * The isCommit flag lets the caller choose how each write is saved; the two-argument forms
 	 * apply.
 	 */
 	public boolean set(String key, String val, boolean isCommit) {
		return save(mEditor.putString(key, val), isCommit);
	}

 	public boolean setBoolean(String key, boolean val) {
		return setBoolean(key, val, false);
	}

	public boolean setBoolean(String key, boolean val, boolean isCommit) {
		return save(mEditor.putBoolean(key, val), isCommit);
	}

 	public boolean setInt(String key, int val) {
		return setInt(key, val, false);
	}

	public boolean setInt(String key, int val, boolean isCommit) {
		return save(mEditor.putInt(key, val), isCommit);
	}

	public boolean setLong(String key, long val) {
		return setLong(key, val, false);
	}

	public boolean setLong(String key, long val, boolean isCommit) {
		return save(mEditor.putLong(key, val), isCommit);
	}

	/**
	 * Commit writes the file before returning and tells whether it worked; apply writes it later.
	 */
	private static boolean save(SharedPreferences.Editor editor, boolean isCommit) {
		if (isCommit) {
			return editor.commit();
		}
		// apply reports true without knowing whether the later disk write succeeds.
		editor.apply();
		return true;
	}

}
