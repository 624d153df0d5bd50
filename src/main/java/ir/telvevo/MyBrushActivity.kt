/*
 * The kid's brushing plan is shown through the shared HealthReminderDialog. BrushAlarmDialog gives
 * it the texts, and BrushPlan tells it how to read the plan from the JSON reply, when the plan
 * counts as empty, and how to store or clear it in the single brush_schedule row.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composable
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.BrushScheduleEntity
import org.json.JSONObject

// «مسواکِ من» — بک‌اند: GET /api/brush/me (بر اساس توکن), as BrushSchedule reads it.

@Composable
fun BrushAlarmDialog(onDismiss: () -> Unit) {
    // The dialog runs on BrushPlan's fetch, parse and save hooks. onText fills in the reminder
    // times once the reminder is on.
    HealthReminderDialog(
        plan = BrushPlan,
        labels = ReminderDialogLabels(
            ComposableSingletonsMyBrushActivityKt.closeIcon, ComposableSingletonsMyBrushActivityKt.openPageText,
            ComposableSingletonsMyBrushActivityKt.saveText, ComposableSingletonsMyBrushActivityKt.cancelText,
            ComposableSingletonsMyBrushActivityKt.volumeTitleText, ComposableSingletonsMyBrushActivityKt.volumeUpIcon,
        ),
        title = tr("brush.title", "🦷  مسواکِ من"),
        emptyText = tr("brush.empty", "برنامهٔ مسواکی برای تو ثبت نشده."),
        reminderTitle = tr("miniapp.remind_brush", "🔔 یادآورِ مسواک"),
        onText = { s ->
            tr("brush.reminder_on", "روشن — صبح %1 و شب %2")
                .replace("%1", reminderClock(s.morningMin)).replace("%2", reminderClock(s.nightMin))
        },
        onDismiss = onDismiss,
    )
}

/** The brush plan of a kid: one row (id 1) in brush_schedule. */
private object BrushPlan : ReminderPlan<BrushSchedule>("/api/brush/me", "/brush?app=1") {
    /**
     * The second argument of each opt call is the value used when the key is missing. days goes
     * through ints() on a possibly null array.
     */
    override fun parse(o: JSONObject) = BrushSchedule(
        isKid = o.optBoolean("isKid"), kidId = o.optString("kidId"), name = o.optString("name"),
        emoji = o.optString("emoji", "🦷"), morningMin = o.optInt("morningMin", 450), nightMin = o.optInt("nightMin", 1230),
        tol = o.optInt("tol", 90), days = o.optJSONArray("days").ints(), stars = o.optInt("stars"),
        streak = o.optInt("streak"),
    )
    /**
     * A plan counts as empty when the account is not a kid, or is a kid without an id.
     */
    override fun isEmpty(plan: BrushSchedule) = !plan.isKid || plan.kidId.isBlank()
    override suspend fun hasRows(db: AppDatabase) = db.brushScheduleDao().get() != null
    /**
     * The id is always 1, so upsert overwrites the one row. The days are stored as a comma-joined
     * string.
     */
    override suspend fun save(db: AppDatabase, plan: BrushSchedule) = db.brushScheduleDao().upsert(
        BrushScheduleEntity(1, plan.kidId, plan.name, plan.emoji, plan.morningMin, plan.nightMin, plan.tol,
            plan.days.joinToString(","), plan.stars, plan.streak)
    )
    override suspend fun clear(db: AppDatabase) = db.brushScheduleDao().clear()
    override fun setRestorePending(ctx: Context, value: Boolean) = BrushAlarmPrefs.setRestorePending(ctx, value)
}
