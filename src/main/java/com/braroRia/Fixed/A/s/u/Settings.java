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

/**
 * Wraps one SharedPreferences file and its Editor, both taken from getSettings when the object is
 * built.
 */
public class Settings {

    private static final String TAG;
	private static final String DEFAULT_NAME;

	/**
	 * Shared cache keyed by file name; weak references let an unused preferences/editor pair be
	 * garbage collected.
	 */
	private static HashMap<String, WeakReference<Pair<SharedPreferences, SharedPreferences.Editor>>> mSPHashMap;

	/**
	 * Initialized at declaration, which runs before the static block below, so the decode calls
	 * there already see the filled array.
	 */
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
        // Slice 8..16 of the array, directly after DEFAULT_NAME's slice 0..8.
        TAG = SecurityKeys.decode(encodedChars, 8, 8, 1965);
		DEFAULT_NAME = ListenerStrings.decode(encodedChars, 0, 8, 1229);
		// Must exist before any constructor calls getSettings, which the static block guarantees.
		mSPHashMap = new HashMap<>();
    }

	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;

	/**
	 * Uses the DEFAULT_NAME file.
	 */
	public Settings(Context context){
		
		Pair<SharedPreferences, SharedPreferences.Editor> settings = getSettings(context, DEFAULT_NAME);

		// The result is used right away, so a null Pair from getSettings would fail here with
		// NullPointerException.
		mSharedPreferences = settings.first;
		mEditor = settings.second; 
	}

	public Settings(Context context, String name){

		Pair<SharedPreferences, SharedPreferences.Editor> settings = getSettings(context, name);

		mSharedPreferences = settings.first;
		mEditor = settings.second; 

	}

	/**
	 * Returns a raw Pair that is read as preferences first and editor second.
	 */
	private static native Pair getSettings(Context context, String name);

	public native void apply();

	public native void clear();

	public native void commit();

	public native boolean contains(String key);

	public native Map getAll();

	public native boolean getBoolean(String key);

	public native boolean getBoolean(String key, boolean defaultValue);

	public native boolean getRealBoolean(String key, boolean defaultValue);
	
	public native int getInt(String key);

	public native int getInt(String key, int defaultValue);

	public native long getLong(String key);

	public native long getLong(String key, long defaultValue);

	public native String get(String key);

	public native String get(String key, String defaultValue);

	public native void remove(String key);

	/**
	 * Returns an int, which sets it apart from the void remove.
	 */
	public native int removeAll(List keys);

 	public native boolean set(String key, String val);

 	/**
 	 * The isCommit flag lets the caller choose how each write is saved; the two-argument forms
 	 * leave that choice to native code.
 	 */
 	public native boolean set(String key, String val, boolean isCommit);

 	public native boolean setBoolean(String key, boolean val);

	public native boolean setBoolean(String key, boolean val, boolean isCommit);

 	public native boolean setInt(String key, int val);

	public native boolean setInt(String key, int val, boolean isCommit);

	public native boolean setLong(String key, long val);

	public native boolean setLong(String key, long val, boolean isCommit);

}
