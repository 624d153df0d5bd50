/*
 * Shows one reminder kind's server plan and lets the user switch its device-side reminder on or
 * off. ReminderPlan supplies the pieces: fetch reads the plan over HTTP, hasRows/save/clear work
 * on the local table, and setRestorePending clears the restore flag. HealthReminderDialog fetches
 * once on entry, reads the switch from the table, and only then drops the spinner. Toggling writes
 * or clears the table on the IO dispatcher. The volume dialog edits a local value, plays a preview
 * when the slider is released, and writes it to BrushAlarmPrefs only on save.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.defaultHttpClient
import ir.telvevo.core.network.withAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

// The brush, medicine and appointment reminder dialogs share this body, in GuardAlarmDialog's shape: the user's plan
// comes from the server (GET [ReminderPlan.path]), the switch writes it into its reminder table or clears it, the
// page button opens its web page, and the volume dialog sets the alarm's loudness.

/** A screen's fixed labels (its ComposableSingletons), as GuardAlarmDialog uses its own. */
internal class ReminderDialogLabels(
    val closeIcon: @Composable () -> Unit,
    val openPageText: @Composable RowScope.() -> Unit,
    val saveText: @Composable RowScope.() -> Unit,
    val cancelText: @Composable RowScope.() -> Unit,
    val volumeTitleText: @Composable () -> Unit,
    val volumeUpIcon: @Composable () -> Unit,
)

/** One kind of reminder: where its plan is read, how a reply reads, and its table on the device. */
internal abstract class ReminderPlan<T>(val path: String, val pagePath: String) {
    /**
     * Turns the server reply into a plan. fetch calls it only on a successful response, passing an
     * empty object when the body is missing.
     */
    abstract fun parse(o: JSONObject): T
    /** True when the server holds nothing to remind of. */
    abstract fun isEmpty(plan: T): Boolean
    /**
     * Decides the switch state when the dialog opens: rows present means on.
     */
    abstract suspend fun hasRows(db: AppDatabase): Boolean
    /**
     * Called when the dialog opens, if rows already exist and the plan is non-empty, and again
     * whenever the user turns the switch on.
     */
    abstract suspend fun save(db: AppDatabase, plan: T)
    /**
     * Called only when the user turns the switch off.
     */
    abstract suspend fun clear(db: AppDatabase)
    /**
     * The dialog only ever passes false here, after a user toggle.
     */
    abstract fun setRestorePending(ctx: Context, value: Boolean)

    /** The user's plan; null when there is no session or the request fails. */
    suspend fun fetch(ctx: Context): T? = withContext(Dispatchers.IO) {
        // A failure while reading the token is treated like having no session: the result is null
        // and no request is made.
        val tok = try { authToken(ctx) } catch (_: Exception) { return@withContext null }
        // A blank token also returns null before any network call.
        if (tok.isBlank()) return@withContext null
        try {
            // The URL is the base URL and path joined as plain strings, with no separator added.
            val req = Request.Builder().url(ServerConfig.getBaseUrl(ctx) + path).withAuth(tok).build()
            // execute blocks until the reply arrives, which is why fetch runs on Dispatchers.IO;
            // use closes the response on every exit.
            defaultHttpClient().newCall(req).execute().use { r ->
                if (!r.isSuccessful) return@withContext null
                // Malformed JSON, or a parse error, throws into the catch below, so fetch returns
                // null rather than crashing.
                parse(JSONObject(r.body?.string() ?: "{}"))
            }
        } catch (_: Exception) { null }
    }
}

/** The ints of a JSON array, such as a plan's days. */
internal fun JSONArray?.ints(): List<Int> = if (this == null) emptyList() else (0 until length()).map { optInt(it) }

/**
 * The string counterpart of ints: a null array gives an empty list.
 */
internal fun JSONArray?.strings(): List<String> = if (this == null) emptyList() else (0 until length()).map { optString(it) }

@Composable
internal fun <T> HealthReminderDialog(
    plan: ReminderPlan<T>,
    labels: ReminderDialogLabels,
    title: String,
    emptyText: String,
    reminderTitle: String,
    onText: (T) -> String,
    onDismiss: () -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Stays null until fetch finishes, and remains null if fetch fails.
    var data by remember { mutableStateOf<T?>(null) }
    var loading by remember { mutableStateOf(true) }
    var on by remember { mutableStateOf(false) }
    var showAlarmDialog by remember { mutableStateOf(false) }
    // Every reminder kind shown by this dialog reads and writes the same BrushAlarmPrefs volume.
    var volume by remember { mutableStateOf(BrushAlarmPrefs.getVolume(ctx)) }

    // Keyed on Unit, so it runs once each time the dialog enters composition; reopening the dialog
    // fetches again.
    LaunchedEffect(Unit) {
        val fresh = plan.fetch(ctx)
        data = fresh
        // As in GuardAlarmDialog: the switch shows whether the table has rows; a fresh plan only refreshes rows that
        // are already there, so opening the dialog never turns the reminder on by itself.
        on = withContext(Dispatchers.IO) {
            val db = AppDatabase.getInstance(ctx)
            val hasRows = plan.hasRows(db)
            // For example, with existing rows and a fresh plan that has days, the rows are
            // rewritten; with no rows, nothing is saved and the switch stays off.
            if (hasRows && fresh != null && !plan.isEmpty(fresh)) plan.save(db, fresh)
            hasRows
        }
        // Cleared only after the table check, so the switch never appears before its state is
        // known.
        loading = false
    }

    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp))
                .background(MaterialTheme.colorScheme.surface).padding(20.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(title, modifier = Modifier.weight(1f), fontSize = 18.sp, fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface)
                IconButton(onClick = onDismiss, content = labels.closeIcon)
            }
            Spacer(modifier = Modifier.height(14.dp))
            val current = data
            when {
                loading -> Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(26.dp), strokeWidth = 3.dp)
                }
                // A failed fetch (null) and a plan with nothing in it show the same empty text.
                current == null || plan.isEmpty(current) -> Text(emptyText, fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
                else -> {
                    // The subtitle shows the plan summary only while the switch is on, and the off
                    // label otherwise.
                    ReminderToggleRow(reminderTitle, if (on) onText(current) else tr("alarm.off", "خاموش"), on,
                        labels.volumeUpIcon,
                        onChange = { v ->
                            on = v
                            if (v) ensureGuardFullScreenPermission(ctx)
                            scope.launch {
                                withContext(Dispatchers.IO) {
                                    val db = AppDatabase.getInstance(ctx)
                                    // Saves the plan captured at this composition, which is the
                                    // plan currently on screen.
                                    if (v) plan.save(db, current) else plan.clear(db)
                                    // The user's choice is final: a pending restore from the server is dropped.
                                    plan.setRestorePending(ctx, false)
                                }
                            }
                        },
                        onOpenClick = { showAlarmDialog = true })
                    Spacer(modifier = Modifier.height(14.dp))
                    // Opens the plan's web page, then closes the dialog.
                    Button(onClick = { openAppPath(ctx, plan.pagePath); onDismiss() },
                        modifier = Modifier.fillMaxWidth().height(50.dp), shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6366F1)), content = labels.openPageText)
                }
            }
        }
    }

    // As in GuardAlarmDialog: only save keeps the volume; cancel and an outside tap stop the preview.
    if (showAlarmDialog) {
        // An outside tap behaves like cancel: the preview stops and the volume reverts to the
        // stored value.
        AlertDialog(
            onDismissRequest = { BrushAlarmSound.stopPreview(ctx); volume = BrushAlarmPrefs.getVolume(ctx); showAlarmDialog = false },
            confirmButton = { TextButton(onClick = {
                BrushAlarmSound.stopPreview(ctx)
                BrushAlarmPrefs.setVolume(ctx, volume)
                showAlarmDialog = false
            }, content = labels.saveText) },
            dismissButton = { TextButton(onClick = {
                BrushAlarmSound.stopPreview(ctx)
                volume = BrushAlarmPrefs.getVolume(ctx)
                showAlarmDialog = false
            }, content = labels.cancelText) },
            title = labels.volumeTitleText,
            text = {
                Column {
                    // The tr template's %s is replaced with the volume in Persian digits, for
                    // example 70 gives the localized form of 70 followed by the percent sign.
                    Text(tr("alarm.volume_pct", "%s٪").replace("%s", guardFaDigits(volume.toString())),
                        fontSize = 22.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurface)
                    // toInt truncates the slider value, so 69.9 becomes 69. The preview plays only
                    // when the drag ends, not on every change.
                    Slider(value = volume.toFloat(), onValueChange = { volume = it.toInt() }, valueRange = 0f..100f,
                        onValueChangeFinished = { BrushAlarmSound.preview(ctx, volume) })
                    Text(tr("alarm.volume_hint", "حتی اگر صدای گوشی کم/قطع باشد، یادآور با همین بلندی پخش می‌شود."),
                        fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
                }
            },
        )
    }
}

@Composable
private fun ReminderToggleRow(
    title: String,
    text: String,
    on: Boolean,
    volumeIcon: @Composable () -> Unit,
    onChange: (Boolean) -> Unit,
    onOpenClick: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth()
        .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(14.dp))
        .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onSurface)
            Text(text, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
        }
        // This icon opens the volume dialog; it does not change the switch.
        IconButton(onClick = onOpenClick, content = volumeIcon)
        // The Switch reflects the state passed in by the caller; onChange is what updates that
        // state and the table.
        Switch(checked = on, onCheckedChange = onChange,
            colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = Color(0xFF3B82F6)))
    }
}

/** "07:30" for 450 minutes after midnight, in Persian digits when the app is in Persian. */
internal fun reminderClock(min: Int): String = guardFaDigits(String.format(java.util.Locale.US, "%02d:%02d", min / 60, min % 60))
