/*
 * Handles taps on the alarm notification's actions and passes them to the alarm's companion
 * object. A repost action sends the alarm details from the intent extras back to the companion.
 * Any other action stops the alarm.
 */
package ir.telvevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles STOP (and Repost) from the notification. No UI needed.
 */
public final class BrushAlarmStopReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, which takes the stop path instead of failing.
        String action = intent != null ? intent.getAction() : null;
        if (action == null) { BrushAlarmActivity.Companion.stopAlarm(context); return; }
        switch (action) {
            case BrushAlarmActivity.ACTION_REPOST: {
                // Any missing extra gets a default: an empty string, "morning" for the slot, or
                // the brush kind.
                BrushAlarmActivity.Companion.repost(context,
                        intent.getStringExtra("name") != null ? intent.getStringExtra("name") : "",
                        intent.getStringExtra("slot") != null ? intent.getStringExtra("slot") : "morning",
                        intent.getStringExtra("emoji") != null ? intent.getStringExtra("emoji") : "",
                        intent.getStringExtra("mobile") != null ? intent.getStringExtra("mobile") : "",
                        intent.getStringExtra("kind") != null ? intent.getStringExtra("kind") : BrushAlarmActivity.KIND_BRUSH
                );
                break;
            }
            default:
                BrushAlarmActivity.Companion.stopAlarm(context);
                break;
        }
    }
}
