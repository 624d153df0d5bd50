package ir.telvevo

import android.content.Context
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.NobatScheduleEntity
import java.util.Calendar
import java.util.Locale

// ══════════════════════════════════════════════════════════════════
// «یادآوری نوبت‌ها» — بدون پوش، فقط دستگاه خودِ کاربر
// ══════════════════════════════════════════════════════════════════
// اپ زمانِ نوبت‌ها را از Room محلی ([NobatScheduleEntity]) می‌خواند و
// زنگ را روی دستگاهِ همان کاربر می‌اندازد.
//
// برای هر نوبت دو لحظه: «۱ روز پیش» و «۱ ساعت پیش»؛ هر کدام فقط در
// بازهٔ ۱۰ دقیقه‌ای بعد از آن لحظه می‌زند، و هر (نوبت، لحظه) فقط یک بار
// زنگ می‌خورد (ثبت در SharedPreferences).
object NobatAlarmWatcher {

    private const val FIRE_WINDOW_MIN = 10
    private const val PREF = "nobat_alarm_fire"

    /** جلوتر از شروعِ نوبت چند دقیقه/ساعت/روز زنگ بخوره */
    private val LEAD_MINUTES = intArrayOf(24 * 60, 60)

    private fun dateKey(c: Calendar): String = String.format(
        Locale.US,
        "%04d-%02d-%02d",
        c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)
    )

    private fun eventMillis(s: NobatScheduleEntity): Long? {
        val parts = s.date.split("-")
        if (parts.size != 3) return null
        val y = parts[0].toIntOrNull() ?: return null
        val mo = parts[1].toIntOrNull() ?: return null
        val d = parts[2].toIntOrNull() ?: return null
        // Built in the device's default time zone. Calendar months are zero-based, hence mo - 1.
        return Calendar.getInstance().apply {
            set(y, mo - 1, d, s.startMin / 60, s.startMin % 60, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    private fun maybeFire(
        context: Context, s: NobatScheduleEntity, lead: Int, myMobile: String
    ) {
        val prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        val key = "fired_${s.bookingId}_$lead"
        // The key combines bookingId and lead, so each of the two reminders per booking fires at
        // most once across all checks.
        if (prefs.getBoolean(key, false)) return
        // اول علامت بزن تا همین لحظه دوباره زنگ نخوره
        prefs.edit().putBoolean(key, true).apply()
        val kw = if (lead >= 24 * 60) {
            tr("nobat.tomorrow_at", "فردا ساعتِ %s")
                .replace("%s", s.time)
        } else {
            tr("nobat.at", "ساعتِ %s")
                .replace("%s", s.time)
        }
        // Blank parts are dropped; if none remain, the body is just the time text.
        val title = listOf(s.bizTitle, s.staffName, s.service).filter { it.isNotBlank() }
            .joinToString(" · ")
        val line = if (title.isNotBlank()) "$title — $kw" else kw
        BrushAlarmActivity.fire(
            context = context,
            name = if (s.role == "owner")
                s.customerName.ifBlank { tr("nobat.customer", "مشتری") } else "",
            slot = line,
            emoji = "📅",
            mobile = myMobile,
            kind = BrushAlarmActivity.KIND_NOBAT
        )
    }

    suspend fun check(context: Context) {
        val db = AppDatabase.getInstance(context)
        val dao = db.nobatScheduleDao()
        val schedules = dao.all()
        if (schedules.isEmpty()) return
        val now = Calendar.getInstance()
        // نوبتِ گذشته هیچ‌وقت فایر نمی‌شه → فقط حجمِ مفید تو DB
        val today = dateKey(now)
        // A prune failure is ignored. Schedules were already read, and past ones are skipped by
        // the untilMin check.
        try {
            dao.prunePast(today)
        } catch (e: Exception) {
        }
        val myMobile = try {
            db.userProfileDao().getUserProfile()?.mobile.orEmpty()
        } catch (e: Exception) {
            ""
        }
        val nowMs = now.timeInMillis
        for (s in schedules) {
            val eventMs = eventMillis(s) ?: continue
            // Counts whole minutes, truncated, so 59 min 59 s away counts as 59.
            val untilMin = ((eventMs - nowMs) / 60_000L).toInt()
            if (untilMin < 0) continue // گذشته
            for (lead in LEAD_MINUTES) {
                // هر دو لحظهٔ «۲۴ ساعت قبل» و «۱ ساعت قبل» داخلِ بازهٔ ۱۰ دقیقه‌ای
                // می‌افتند، چون هیچ‌وقت دقیق به «دقیقهٔ صفر ساعتِ x» نمی‌رسیم؛
                // دداپِ محلی جلوی زنگ تکراری رو می‌گیره اگر حلقه بین دو چکِ همین بازه بیفته
                val leadDiff = untilMin - lead
                // Fires when the event is lead to lead + 10 minutes away, both ends included; for
                // example, 1445 minutes before, the 1440 lead gives 5 and fires.
                if (leadDiff in 0..FIRE_WINDOW_MIN) maybeFire(context, s, lead, myMobile)
            }
        }
    }
}
