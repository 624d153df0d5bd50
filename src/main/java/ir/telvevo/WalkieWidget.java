/*
 * Builds the home-screen widget view for one widget id from the values saved for that id and
 * pushes it to the AppWidgetManager. A blank saved name switches the title and hint to setup text.
 * The whole widget becomes a tap target that opens ChatActivity with the saved name, mobile and id
 * plus a quick-record flag.
 */
package ir.telvevo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import kotlin.text.StringsKt;

public final class WalkieWidget {
   public static final void renderWalkieWidget(Context context, AppWidgetManager mgr, int appWidgetId) {
      String groupName = WalkieWidgetPrefs.INSTANCE.name(context, appWidgetId);
      RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_walkie);
      views.setTextViewText(R.id.walkie_widget_name, StringsKt.isBlank(groupName) ? AppLangKt.tr("widget.walkie_unset", "\u0648\u0627\u06a9\u06cc \u2014 \u062a\u0646\u0638\u06cc\u0645 \u0646\u0634\u062f\u0647") : groupName);
      int hintId = R.id.walkie_widget_hint;
      String hintKey;
      String hintFallback;
      if (StringsKt.isBlank(groupName)) {
         hintKey = "widget.walkie_tap_setup";
         hintFallback = "\u0636\u0631\u0628\u0647 \u0628\u0631\u0627\u06cc \u062a\u0646\u0638\u06cc\u0645";
      } else {
         hintKey = "widget.walkie_tap_talk";
         hintFallback = "\u0636\u0631\u0628\u0647 = \u062d\u0631\u0641 \u0628\u0632\u0646";
      }

      views.setTextViewText(hintId, AppLangKt.tr(hintKey, hintFallback));
      // The same saved name serves as both the widget title and the username extra.
      String username = WalkieWidgetPrefs.INSTANCE.name(context, appWidgetId);
      String mobile = WalkieWidgetPrefs.INSTANCE.mobile(context, appWidgetId);
      String adId = WalkieWidgetPrefs.INSTANCE.adId(context, appWidgetId);
      Character first = StringsKt.firstOrNull(adId);
      // group ids start with one of these marker characters
      boolean isGroup = false;
      // An empty adId has no first character and stays non-group. For example "#team" gives true
      // and "abc" gives false.
      if (first != null) {
         char firstChar = first;
         if (firstChar == '@' || firstChar == '#' || firstChar == '$' || firstChar == '%' || firstChar == '&') {
            isGroup = true;
         }
      }
      // The widget id in the action keeps each widget's intent distinct. PendingIntent matching
      // ignores extras, so without it FLAG_UPDATE_CURRENT would overwrite one widget's extras with
      // another's. The adId is sent both as uniqueId and as groupId.
      Intent intent = (new Intent(context, ChatActivity.class)).setAction("ir.telvevo.WALKIE_WIDGET_TAP_" + appWidgetId).putExtra("username", username).putExtra("usermobile", mobile).putExtra("uniqueId", adId).putExtra("isGroup", isGroup).putExtra("groupId", adId).putExtra("walkie_quick_record", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
      // The widget id is also the request code, and FLAG_IMMUTABLE stops the launcher from
      // altering the extras.
      PendingIntent pi = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      views.setOnClickPendingIntent(R.id.walkie_widget_root, pi);
      mgr.updateAppWidget(appWidgetId, views);
   }
}
