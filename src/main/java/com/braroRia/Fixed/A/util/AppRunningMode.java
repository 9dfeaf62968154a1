/*
 * Tracks whether the app process as a whole is in the foreground by observing the process-wide
 * lifecycle, and passes each switch to registered callbacks. init must run before any switch is
 * reported, and the isInited flag makes any later call return at once. ON_START and ON_STOP drive
 * the two notify methods. These share the isAppRunningForeground flag, and each one notifies
 * listeners only when the flag actually changes.
 */
package com.braroRia.Fixed.A.util;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dorberio.yo.seckey.SecKeyConstants;
import com.cat.ereza.customactivityoncrash.DX;

import java.util.HashSet;
import java.util.Set;

public class AppRunningMode {
    // The tag is kept encoded and decoded when the class loads.
    private static final String TAG = DX.rb(new short[] { 2096, 2049, 2049, 2083, 2052, 2079, 2079, 2072, 2079, 2070, 2108, 2078, 2069, 2068 }, 0, SecKeyConstants.lengthKey ^ 0x284, 2161);
    
    
    /**
     * Registered callbacks, shared by all notifications; as a HashSet it stores an equal listener
     * once and iterates in no set order.
     */
    private static final Set<AppActiveCallBack> sCallbacks = new HashSet<>();
    
    /**
     * Starts false, so the first ON_START after init counts as a switch to the foreground.
     */
    public static boolean isAppRunningForeground = false;
    
    public static boolean isInited = false;
    
    private AppRunningMode() {
    }
    
    public static void init(final Application application) {
        if (AppRunningMode.isInited) {
            return;
        }
        AppRunningMode.isInited = true;
        // ProcessLifecycleOwner reports one lifecycle for the whole process, so activity changes
        // within the app do not look like leaving it.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        // Every event other than ON_START and ON_STOP is ignored.
                        switch (event) {
                            case ON_START:
                                AppRunningMode.notifyAppForeground();
                                break;
                            case ON_STOP:
                                AppRunningMode.notifyAppBackground();
                                break;
                        } 
                    }
                });
    }
    
    private static void notifyAppForeground() {
        // Returns early on a repeated start, so listeners hear each transition once.
        if (isAppRunningForeground)
            return; 
        isAppRunningForeground = true;
        for (AppActiveCallBack callback : sCallbacks)
            callback.onSwitchForeground(); 
    }
    
    private static void notifyAppBackground() {
        // Mirrors the foreground check: no notification unless the app was marked foreground.
        if (!isAppRunningForeground)
            return; 
        isAppRunningForeground = false;
        for (AppActiveCallBack callback : sCallbacks)
            callback.onSwitchBackground(); 
    }
    
    public static void addListener(AppActiveCallBack listener) {
        sCallbacks.add(listener);
    }
    
    public static void removeListener(AppActiveCallBack listener) {
        sCallbacks.remove(listener);
    }
    
    /**
     * Both methods are empty, so a subclass overrides only the switch it cares about.
     */
    public static class AppActiveCallBack {
        private static final short[] short_ = new short[] { 790, 807, 807, 773, 802, 825, 825, 830, 825, 816, 794, 824, 819, 818, 508, 509, 448,
                484, 506, 487, 496, 507, 465, 498, 496, 504, 500, 481, 508, 486, 509, 503, 451, 498, 498, 464, 503,
                492, 492, 491, 492, 485, 463, 493, 486, 487, 808, 809, 788, 816, 814, 819, 804, 815, 769, 808, 821,
                802, 800, 821, 808, 818, 809, 803 };
        
        public void onSwitchForeground() {}
        
        public void onSwitchBackground() {}
    }
}
