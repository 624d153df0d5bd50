/*
 * Starts the floating walkie service only when both the draw-over-other-apps permission and the
 * microphone permission are already granted. Otherwise it sends the user toward whichever is
 * missing, checking overlay first. Nothing is retried here, so the user has to trigger the launch
 * again after granting.
 */
package ir.telvevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public final class WalkieFloatingLauncher {

   public static final void launchWalkieFloating(Context context, String username, String mobile, String adId) {
      if (!Settings.canDrawOverlays(context)) {
         ToastUtils.INSTANCE.showWarning(context, AppLangKt.tr("walkie.overlay_perm", "\u0628\u0631\u0627\u06cc \u062f\u06a9\u0645\u0647\u200c\u06cc \u0634\u0646\u0627\u0648\u0631\u060c \u0627\u062c\u0627\u0632\u0647\u200c\u06cc \u00ab\u0646\u0645\u0627\u06cc\u0634 \u0631\u0648\u06cc \u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0647\u0627\u06cc \u062f\u06cc\u06af\u0631\u00bb \u0631\u0627 \u0631\u0648\u0634\u0646 \u06a9\u0646 \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u0628\u0632\u0646"));

         try {
            // The overlay settings page is opened for this package only. NEW_TASK is added because
            // the context may not be an Activity. A failure to open it is ignored, since the
            // warning has already been shown.
            context.startActivity((new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName()))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
         } catch (Exception e) {
            // the overlay settings screen could not be opened; nothing else to do
         }

      } else {
         // This branch is reached only with overlay allowed. A granted microphone starts the
         // service and confirms with an info toast.
         if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            WalkieFloatingService.Companion.start(context, username, mobile, adId);
            ToastUtils.INSTANCE.showInfo(context, AppLangKt.tr("walkie.button_added", "\u062f\u06a9\u0645\u0647\u200c\u06cc \u0648\u0627\u06a9\u06cc \u0631\u0648\u06cc \u0635\u0641\u062d\u0647 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f"));
         } else {
            ToastUtils.INSTANCE.showWarning(context, AppLangKt.tr("walkie.mic_required_for_walkie", "\u0628\u0631\u0627\u06cc \u0648\u0627\u06a9\u06cc\u060c \u062f\u0633\u062a\u0631\u0633\u06cc\u0650 \u0645\u06cc\u06a9\u0631\u0648\u0641\u0648\u0646 \u0644\u0627\u0632\u0645 \u0627\u0633\u062a"));
            // A non-Activity context, such as a service or the application, cannot show the
            // permission dialog. It gets the warning alone.
            Activity act;
            if (context instanceof Activity) {
               act = (Activity)context;
            } else {
               act = null;
            }

            if (act != null) {
               // Request code 101 identifies this microphone request when the Activity receives
               // the permission result.
               act.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 101);
            }
         }

      }
   }
}
