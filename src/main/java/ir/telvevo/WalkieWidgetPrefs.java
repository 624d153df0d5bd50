/*
 * Keeps each widget's name, mobile and ad id in one private preferences file under keys suffixed
 * with the widget id. For example, widget 7 uses name_7, mobile_7 and adid_7. Reads never return
 * null: a missing key yields an empty string, which the renderer treats as not set up. Writes and
 * deletes go through apply, so they are committed asynchronously.
 */
package ir.telvevo;

import android.content.Context;
import android.content.SharedPreferences;

public final class WalkieWidgetPrefs {
   public static final int $stable = 0;
   private static final String PREF = "walkie_widget";
   public static final WalkieWidgetPrefs INSTANCE = new WalkieWidgetPrefs();

   private WalkieWidgetPrefs() {
   }

   private final SharedPreferences sp(Context context) {
      return context.getSharedPreferences("walkie_widget", Context.MODE_PRIVATE);
   }

   public final void save(Context context, int appWidgetId, String name, String mobile, String adId) {
      this.sp(context).edit().putString("name_" + appWidgetId, name).putString("mobile_" + appWidgetId, mobile).putString("adid_" + appWidgetId, adId).apply();
   }

   public final String name(Context context, int appWidgetId) {
      String value = this.sp(context).getString("name_" + appWidgetId, "");
      return value == null ? "" : value;
   }

   public final String mobile(Context context, int appWidgetId) {
      String value = this.sp(context).getString("mobile_" + appWidgetId, "");
      return value == null ? "" : value;
   }

   public final String adId(Context context, int appWidgetId) {
      String value = this.sp(context).getString("adid_" + appWidgetId, "");
      return value == null ? "" : value;
   }

   /**
    * Removes only this id's three keys; other widgets' entries are untouched.
    */
   public final void delete(Context context, int appWidgetId) {
      this.sp(context).edit().remove("name_" + appWidgetId).remove("mobile_" + appWidgetId).remove("adid_" + appWidgetId).apply();
   }
}
