/*
 * Connects the system widget lifecycle to the walkie helpers. Each update redraws every listed
 * widget from its saved settings, and each deletion erases that widget's saved entries.
 */
package ir.telvevo;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

public final class WalkieWidgetProvider extends AppWidgetProvider {
   public static final int $stable = 8;

   @Override
   public void onUpdate(Context context, AppWidgetManager mgr, int[] ids) {
      for (int id : ids) {
         WalkieWidget.renderWalkieWidget(context, mgr, id);
      }

   }

   @Override
   public void onDeleted(Context context, int[] ids) {
      for (int id : ids) {
         WalkieWidgetPrefs.INSTANCE.delete(context, id);
      }

   }
}
