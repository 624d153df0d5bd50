/*
 * Shows the user's medicine reminder dialog by passing HealthReminderDialog the DaroyarPlan
 * object, its labels and its texts. DaroyarPlan is built with the medicine API path and a portal
 * page path. It reads a JSON object into a DaroyarSchedule and decides when there is nothing to
 * remind about. It also stores or clears the medicines as daroyar_schedule rows through the Room
 * DAO and sets the restore-pending flag in DaroyarAlarmPrefs.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composable
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.DaroyarScheduleEntity
import org.json.JSONObject

// «داروهای من» — بک‌اند: GET /api/daroyar/me (بر اساس توکن), as DaroyarSchedule and DaroyarMed read it.

@Composable
fun DaroyarAlarmDialog(onDismiss: () -> Unit) {
    // %1 receives the number of medicines and %2 the total length of all their times lists; for
    // example, two medicines with 2 and 3 times give 2 and 5.
    HealthReminderDialog(
        plan = DaroyarPlan,
        labels = ReminderDialogLabels(
            ComposableSingletonsMyDaroyarActivityKt.closeIcon,
            ComposableSingletonsMyDaroyarActivityKt.openPageText,
            ComposableSingletonsMyDaroyarActivityKt.saveText,
            ComposableSingletonsMyDaroyarActivityKt.cancelText,
            ComposableSingletonsMyDaroyarActivityKt.volumeTitleText,
            ComposableSingletonsMyDaroyarActivityKt.volumeUpIcon,
        ),
        title = tr("daroyar.title", "💊  داروهای من"),
        emptyText = tr("daroyar.empty", "دارویی برای تو ثبت نشده."),
        reminderTitle = tr("miniapp.remind_meds", "🔔 یادآورِ دارو"),
        onText = { s ->
            tr("daroyar.reminder_on", "روشن — %1 دارو، %2 نوبت در شبانه‌روز")
                .replace("%1", guardFaDigits(s.meds.size.toString()))
                .replace("%2", guardFaDigits(s.meds.sumOf { it.times.size }.toString()))
        },
        onDismiss = onDismiss,
    )
}

/** The medicine plan of a patient: one daroyar_schedule row per medicine. */
private object DaroyarPlan : ReminderPlan<DaroyarSchedule>("/api/daroyar/me", "/daroyar?app=1") {
    override fun parse(o: JSONObject): DaroyarSchedule {
        val arr = o.optJSONArray("meds")
        // A missing meds array gives the empty range 0 until 0, so arr!! is never reached on null.
        // Entries that are not objects are dropped by mapNotNull, and tol defaults to 60 when it
        // is absent.
        val meds = (0 until (arr?.length() ?: 0)).mapNotNull { arr!!.optJSONObject(it) }.map { m ->
            DaroyarMed(
                id = m.optString("id"), name = m.optString("name"), times = m.optJSONArray("times").strings(),
                days = m.optJSONArray("days").ints(), tol = m.optInt("tol", 60), unit = m.optString("unit"),
                doseAmount = m.optString("doseAmount"), outOfStock = m.optBoolean("outOfStock"), photo = m.optString("photo"),
            )
        }
        // Missing strings fall back to optString's empty string, except emoji, which has its own
        // default.
        return DaroyarSchedule(o.optBoolean("isPatient"), o.optString("personId"), o.optString("name"),
            o.optString("emoji", "\uD83D\uDC8A"), meds)
    }
    /**
     * A non-patient counts as empty even when medicines are listed.
     */
    override fun isEmpty(plan: DaroyarSchedule) = !plan.isPatient || plan.meds.isEmpty()
    override suspend fun hasRows(db: AppDatabase) = db.daroyarScheduleDao().count() > 0
    override suspend fun save(db: AppDatabase, plan: DaroyarSchedule) = db.daroyarScheduleDao().replaceAll(plan.meds.map {
        // Times and days are stored as comma-joined text, so times ["08:00","20:00"] become
        // "08:00,20:00". Every row repeats the schedule's personId, name and emoji.
        DaroyarScheduleEntity(it.id, plan.personId, plan.name, plan.emoji, it.name, it.times.joinToString(","),
            it.days.joinToString(","), it.tol, it.unit, it.doseAmount, it.outOfStock, it.photo)
    })
    override suspend fun clear(db: AppDatabase) = db.daroyarScheduleDao().clear()
    override fun setRestorePending(ctx: Context, value: Boolean) = DaroyarAlarmPrefs.INSTANCE.setRestorePending(ctx, value)
}
