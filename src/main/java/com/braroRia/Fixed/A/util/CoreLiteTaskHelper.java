/*
 * Static helpers that hand Runnables either to the main thread, through a Handler on the main
 * Looper, or to a shared scheduled thread pool. Both are created when the class loads, and every
 * delay is in milliseconds.
 */
package com.braroRia.Fixed.A.util;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.pm.nU;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CoreLiteTaskHelper {
  private static volatile ScheduledExecutorService scheduled = Executors.newScheduledThreadPool(nU.vd ^ 0x17f);
  
  private static volatile Handler mainHandler = new Handler(Looper.getMainLooper());
  
  public static void runOnUIThread(Runnable r) {
    mainHandler.post(r);
  }
  
  public static void runOnUIThread(Runnable r, long delay) {
    mainHandler.postDelayed(r, delay);
  }
  
  /**
   * Removes only pending posts of this same Runnable instance; a run already in progress is not
   * stopped.
   */
  public static void cancelRunOnUIThread(Runnable r) {
    mainHandler.removeCallbacks(r);
  }
  
  public static void runThread(Runnable r) {
    scheduled.execute(r);
  }
  
  /**
   * The returned future is discarded, so this delayed task cannot be cancelled through this
   * helper.
   */
  public static void runThread(Runnable r, long delay) {
    scheduled.schedule(r, delay, TimeUnit.MILLISECONDS);
  }
}
