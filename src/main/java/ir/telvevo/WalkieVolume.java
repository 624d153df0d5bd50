/*
 * Stores the walkie volume as one float in private preferences. The value is clamped to 0..1 on
 * both write and read, so a missing value reads as 1 and a value set to 1.5 is stored as 1.
 */
package ir.telvevo;

import android.content.Context;

import kotlin.ranges.RangesKt;

public final class WalkieVolume {
   public static final int $stable = 0;
   private static final String PREF = "walkie_prefs";
   private static final String KEY = "walkie_volume";
   public static final WalkieVolume INSTANCE = new WalkieVolume();

   private WalkieVolume() {
   }

   public final float get(Context context) {
      return RangesKt.coerceIn(context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getFloat(KEY, 1.0F), 0.0F, 1.0F);
   }

   public final void set(Context context, float v) {
      context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putFloat(KEY, RangesKt.coerceIn(v, 0.0F, 1.0F)).apply();
   }
}
