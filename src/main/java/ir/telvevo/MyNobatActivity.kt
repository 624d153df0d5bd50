/*
 * Shows the user's appointment reminder dialog by passing HealthReminderDialog the NobatPlan
 * object, its labels and its texts. NobatPlan is built with the bookings API path and a portal
 * page path. It reads the bookings array into NobatBooking values, writes them as nobat_schedule
 * rows through the Room DAO, clears them, and sets the restore-pending flag in NobatAlarmPrefs.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composable
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.NobatScheduleEntity
import org.json.JSONObject

// «نوبت‌های من» — بک‌اند: GET /api/nobat/me (بر اساس توکن), {"bookings":[...]} as NobatBooking reads each.

@Composable
fun NobatAlarmDialog(onDismiss: () -> Unit) {
    HealthReminderDialog(
        plan = NobatPlan,
        labels = ReminderDialogLabels(
            ComposableSingletonsMyNobatActivity.closeIconLambda, ComposableSingletonsMyNobatActivity.openPageTextLambda,
            ComposableSingletonsMyNobatActivity.saveTextLambda, ComposableSingletonsMyNobatActivity.cancelTextLambda,
            ComposableSingletonsMyNobatActivity.volumeTitleTextLambda, ComposableSingletonsMyNobatActivity.volumeUpIconLambda,
        ),
        title = tr("nobat.title", "📅  نوبت‌های من"),
        emptyText = tr("nobat.empty", "نوبتی برای تو ثبت نشده."),
        reminderTitle = tr("miniapp.remind_appointment", "🔔 یادآورِ نوبت"),
        onText = { list ->
            tr("nobat.reminder_on", "روشن — یک روز و یک ساعت پیش از هر نوبت (%s نوبت)")
                .replace("%s", guardFaDigits(list.size.toString()))
        },
        onDismiss = onDismiss,
    )
}

/** The user's bookings: one nobat_schedule row each. */
private object NobatPlan : ReminderPlan<List<NobatBooking>>("/api/nobat/me", "/nobat-man?app=1") {
    override fun parse(o: JSONObject): List<NobatBooking> {
        val arr = o.optJSONArray("bookings")
        // A missing bookings array yields an empty list without reaching arr!!. role defaults to
        // "customer" and startMin to 0.
        return (0 until (arr?.length() ?: 0)).mapNotNull { arr!!.optJSONObject(it) }.map { b ->
            NobatBooking(
                bookingId = b.optString("bookingId"), role = b.optString("role", "customer"),
                bizTitle = b.optString("bizTitle"), staffName = b.optString("staffName"), service = b.optString("service"),
                date = b.optString("date"), time = b.optString("time"), startMin = b.optInt("startMin"),
                customerName = b.optString("customerName"),
            )
        }.filter { it.bookingId.isNotBlank() }
    }
    /**
     * There is no patient flag here, so only an empty list counts as empty.
     */
    override fun isEmpty(plan: List<NobatBooking>) = plan.isEmpty()
    override suspend fun hasRows(db: AppDatabase) = db.nobatScheduleDao().count() > 0
    override suspend fun save(db: AppDatabase, plan: List<NobatBooking>) = db.nobatScheduleDao().replaceAll(plan.map {
        // Each booking maps field by field to one row, in the order the NobatScheduleEntity
        // constructor takes them.
        NobatScheduleEntity(it.bookingId, it.role, it.bizTitle, it.staffName, it.service, it.date, it.time, it.startMin,
            it.customerName)
    })
    override suspend fun clear(db: AppDatabase) = db.nobatScheduleDao().clear()
    override fun setRestorePending(ctx: Context, value: Boolean) = NobatAlarmPrefs.INSTANCE.setRestorePending(ctx, value)
}
