/*
 * Shows a dialog where the user turns a local reminder schedule on or off, and keeps a one-row
 * schedule table (always key 1) in step with a server record. On open, the dialog fetches the
 * server record and refreshes the stored row only if one already existed. Flipping the switch
 * either upserts the row or clears it. Two suspend functions outside the dialog restore or resync
 * the row; a restore-pending flag in BanooReminderPrefs lets a sync go ahead even when no row
 * exists yet, and every path that writes or clears the row also resets that flag.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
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
import ir.telvevo.core.database.BanooScheduleEntity
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.defaultHttpClient
import ir.telvevo.core.network.withAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

@Composable
internal fun BanooReminderDialog(onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var loading by remember { mutableStateOf(true) }
    var info by remember { mutableStateOf<BanooReminder?>(null) }
    var reminderOn by remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs once each time the dialog enters composition. The switch's
    // starting state comes from whether a stored row existed, not from what the server returned.
    LaunchedEffect(Unit) {
        info = fetchMyBanoo(ctx)
        reminderOn = withContext(Dispatchers.IO) {
            val dao = AppDatabase.getInstance(ctx).banooScheduleDao()
            // `had` is read before any upsert, so opening the dialog never switches on a reminder
            // that was off; it only refreshes the date and day count of one that is already on.
            val had = dao.get() != null
            // When the fetch fails and `info` is null, the row is left untouched, but the switch
            // still shows `had`.
            info?.let { res ->
                if (had && res.hasBanoo && res.nextStart.isNotBlank()) {
                    dao.upsert(BanooScheduleEntity(1, res.nextStart, res.reminderDays))
                }
            }
            had
        }
        // Set only after both the fetch and the database read finish, so the toggle never appears
        // with its default false.
        loading = false
    }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(22.dp))
                .background(MaterialTheme.colorScheme.surface)
                .padding(20.dp)
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    tr("banoo.title", "🗓️  یادآوریِ من"),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                IconButton(onClick = onDismiss) { Icon(Icons.Filled.Close, contentDescription = null) }
            }
            Spacer(Modifier.height(14.dp))
            if (loading) {
                Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(26.dp), strokeWidth = 3.dp)
                }
            } else {
                // Local copy so the null check smart-casts; `info` is a delegated state property
                // and cannot be smart-cast directly.
                val bn = info
                // Null here covers a missing token, a non-success response or any exception. The
                // false case comes from a missing local id or from the server reporting no data.
                if (bn == null || !bn.hasBanoo) {
                    Text(
                        tr("banoo.empty", "هنوز چیزی برای یادآوری ثبت نشده."),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 14.sp
                    )
                } else {
                    // `reminderOn` changes at once for the UI. The database write then runs on the
                    // dialog's remembered coroutine scope, off the main thread.
                    BanooReminderToggle(reminderOn, bn.reminderDays, onChange = { on ->
                        reminderOn = on
                        scope.launch {
                            withContext(Dispatchers.IO) {
                                val dao = AppDatabase.getInstance(ctx).banooScheduleDao()
                                // Turning the switch on reuses the data fetched when the dialog
                                // opened. Turning it off, or a blank `nextStart`, clears the row
                                // instead.
                                if (on && bn.hasBanoo && bn.nextStart.isNotBlank()) {
                                    dao.upsert(BanooScheduleEntity(1, bn.nextStart, bn.reminderDays))
                                } else {
                                    dao.clear()
                                }
                                // An explicit choice by the user cancels any pending restore, so a
                                // later sync will not recreate or drop the row on its own.
                                BanooReminderPrefs.setRestorePending(ctx, false)
                            }
                        }
                    })
                    Spacer(Modifier.height(14.dp))
                    Button(
                        onClick = { openAppPath(ctx, "/banoo?app=1"); onDismiss() },
                        modifier = Modifier.fillMaxWidth().height(50.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6366F1))
                    ) { Text(tr("banoo.edit", "ثبت / ویرایشِ اطلاعاتِ من"), fontWeight = FontWeight.Bold) }
                }
            }
        }
    }
}

@Composable
private fun BanooReminderToggle(on: Boolean, days: Int, onChange: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(14.dp))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(tr("banoo.reminder", "🔔 یادآوریِ من"), color = MaterialTheme.colorScheme.onSurface, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            // The `%s` is swapped with plain text replacement, not String.format, using the day
            // count from banooDlgFa.
            Text(
                if (on) tr("banoo.reminder_on", "روشن — %s روز قبل، بی‌صدا یادآوری می‌شود").replace("%s", banooDlgFa(days))
                else tr("alarm.off", "خاموش"),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                fontSize = 12.sp
            )
        }
        Switch(checked = on, onCheckedChange = onChange, colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = Color(0xFFEC4899)))
    }
}

// Shows the number with Persian digits when the app language is Persian.
private fun banooDlgFa(n: Int): String {
    // Any language other than Persian gets the ordinary ASCII digits.
    if (AppLang.code.value != "fa") return n.toString()
    val digits = charArrayOf(
        '\u06f0', '\u06f1', '\u06f2', '\u06f3', '\u06f4',
        '\u06f5', '\u06f6', '\u06f7', '\u06f8', '\u06f9'
    )
    val sb = StringBuilder()
    // Each digit is mapped by its offset from '0'. Other characters pass through unchanged, so for
    // -12 the '-' stays and only '1' and '2' are mapped.
    for (c in n.toString()) {
        sb.append(if (c in '0'..'9') digits[c - '0'] else c)
    }
    return sb.toString()
}

/**
 * Returns null when there is no token, the response is not successful, or anything throws,
 * including malformed JSON. Returns BanooReminder(false) when there is no local id or the server
 * reports hasBanoo false. Otherwise it falls back to an empty `nextStart` and 2 reminder days.
 */
private suspend fun fetchMyBanoo(ctx: Context): BanooReminder? = withContext(Dispatchers.IO) {
    try {
        val token = authToken(ctx)
        if (token.isBlank()) return@withContext null
        // The local profile id is checked before any network call, so a user with no id sends no
        // request at all.
        val me = AppDatabase.getInstance(ctx).userProfileDao().getBanooId()
        if (me.isNullOrBlank()) return@withContext BanooReminder(false)
        val base = ServerConfig.getBaseUrl(ctx)
        val client = defaultHttpClient()
        val req = Request.Builder().url("$base/api/banoo/me")
            .withAuth(token).build()
        client.newCall(req).execute().use { r ->
            if (!r.isSuccessful) return@withContext null
            // A missing body is parsed as "{}", which has no hasBanoo key and so yields
            // BanooReminder(false).
            val j = JSONObject(r.body?.string() ?: "{}")
            if (!j.optBoolean("hasBanoo", false)) BanooReminder(false)
            else BanooReminder(true, j.optString("nextStart", ""), j.optInt("reminderDays", 2))
        }
    } catch (_: Exception) { null }
}

/**
 * Returns false immediately when healthFeatures is off. When enabled, it sets the pending flag
 * first so the sync runs even with no stored row, and returns the sync's result. When disabled, it
 * clears the row and the flag and returns true.
 */
suspend fun restoreBanooReminderFromServer(ctx: Context, enabled: Boolean): Boolean =
    withContext(Dispatchers.IO) {
        if (!PlayStore.INSTANCE.healthFeatures) return@withContext false
        val dao = AppDatabase.getInstance(ctx).banooScheduleDao()
        if (enabled) {
            BanooReminderPrefs.setRestorePending(ctx, true)
            syncBanooScheduleFromServer(ctx)
        } else {
            dao.clear()
            BanooReminderPrefs.setRestorePending(ctx, false)
            true
        }
    }

suspend fun syncBanooScheduleFromServer(ctx: Context): Boolean = withContext(Dispatchers.IO) {
    val dao = AppDatabase.getInstance(ctx).banooScheduleDao()
    // Only syncs when a row exists or a restore is pending; otherwise it makes no request and
    // returns false.
    if (dao.get() == null && !BanooReminderPrefs.isRestorePending(ctx)) return@withContext false
    // On a failed fetch, both the row and the pending flag are kept, so a later call can retry.
    val res = fetchMyBanoo(ctx) ?: return@withContext false
    if (res.hasBanoo && res.nextStart.isNotBlank()) {
        dao.upsert(BanooScheduleEntity(1, res.nextStart, res.reminderDays))
        BanooReminderPrefs.setRestorePending(ctx, false)
        true
    } else {
        dao.clear()
        BanooReminderPrefs.setRestorePending(ctx, false)
        false
    }
}
