/*
 * Collects the inputs for sizing memory pools once, at construction. These are the
 * ActivityManager, a MultiAdapter built from the display metrics, and a multiplier that starts at
 * 1.0 and drops to 0 on devices the system reports as low-RAM.
 */
package app.cache2;

import android.app.ActivityManager;
import android.content.Context;

import app.adapter.MultiAdapter;

/**
 * A calculator that helps determine how much memory should be allocated to various pools.
 */
public final class MemorySizeCalculator {
  public final Context context;
  public final ActivityManager activityManager;
  public final MultiAdapter poolSizeCalculator;
  public float memoryMultiplier;
  
  public MemorySizeCalculator(final Context context) {
    this.memoryMultiplier = 1.0f;
    this.context = context;
    // "activity" is the Context.ACTIVITY_SERVICE name, which is why the result can be cast to
    // ActivityManager.
    this.activityManager = (ActivityManager)context.getSystemService("activity");
    this.poolSizeCalculator = new MultiAdapter(context.getResources().getDisplayMetrics(), 9);
    // On a low-RAM device the multiplier becomes 0.0, so any size scaled by it comes out as 0.
    if (this.activityManager.isLowRamDevice()) {
      this.memoryMultiplier = 0.0f;
    }
  }
}
