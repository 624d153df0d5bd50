package ir.telvevo

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import ir.telvevo.core.database.AppDatabase
import java.util.Calendar
import java.util.TimeZone

/**
 * The banoo reminder kept in the local database (the one banoo_schedule row that BanooReminderDialog saves).
 * From reminderDays days before nextStart up to that day, it posts one silent notification a day: no
 * full-screen alarm and no sound. Nothing once the date has passed.
 */
object BanooAlarmWatcher {

    /** Preference file that records the day number on which the reminder was last posted. */
    private const val PREF = "banoo_alarm_fire"
    private const val CHANNEL_ID = "banoo_reminder_v1"
    private const val NOTIF_ID = 770005

    /** Whole days since the epoch in local time, so the value changes at local midnight. */
    private fun dayNumber(ms: Long): Int = ((ms + TimeZone.getDefault().getOffset(ms)) / 86_400_000L).toInt()

    suspend fun check(ctx: Context) {
        if (!PlayStore.INSTANCE.healthFeatures) return
        val s = AppDatabase.getInstance(ctx).banooScheduleDao().get() ?: return
        // nextStart is YYYY-MM-DD; noon of that day in the local zone gives its day number.
        val ymd = s.nextStart.split("-").mapNotNull { it.trim().toIntOrNull() }
        if (ymd.size != 3) return
        val startMs = Calendar.getInstance().apply { set(ymd[0], ymd[1] - 1, ymd[2], 12, 0, 0) }.timeInMillis
        val today = dayNumber(System.currentTimeMillis())
        val daysLeft = dayNumber(startMs) - today
        if (daysLeft !in 0..s.reminderDays) return
        val prefs = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        if (prefs.getInt("fired", -1) == today) return   // already reminded today
        prefs.edit().putInt("fired", today).apply()
        notify(ctx, daysLeft)
    }

    private fun notify(ctx: Context, daysLeft: Int) {
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Low importance: the channel plays no sound and shows no heads-up banner.
        nm.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, tr("banoo.reminder", "🔔 یادآوریِ من"), NotificationManager.IMPORTANCE_LOW)
        )
        val text = if (daysLeft == 0) tr("banoo.notify_today", "شروعِ بعدی امروز است")
        else tr("banoo.notify_days", "%s روز تا شروعِ بعدی").replace("%s", String.format(digitLocale(), "%d", daysLeft))
        val b = NotificationCompat.Builder(ctx, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(tr("banoo.title", "🗓️  یادآوریِ من"))
            .setContentText(text)
            .setSilent(true)
            .setAutoCancel(true)
        // Tapping it opens the app.
        ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)?.let {
            b.setContentIntent(PendingIntent.getActivity(ctx, NOTIF_ID, it, PendingIntent.FLAG_IMMUTABLE))
        }
        nm.notify(NOTIF_ID, b.build())
    }
}
