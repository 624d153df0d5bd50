/*
 * Shows and edits a user's SIP phone line for a santral, and talks to the server about lines,
 * auto-attendant settings and recorded greetings. SantralTrunkCard loads the line once through
 * refreshTrunkStatus and keeps form input, badge, note and busy flag in a caller-owned
 * TrunkCardState. When a line is found and a santral id is given, it shows IvrSection, whose save
 * calls saveIvrSettings and then asks the card to refresh. The network functions move to the IO
 * dispatcher, parse JSON replies with org.json and turn every failure into a result value or a
 * message. trunkBadgeFor, trunkEnDigits, normalizeClockText and trunkGatewayName are pure string
 * helpers.
 */
package ir.telvevo

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * One phone line as parseTrunkJson reads it from the server; every field has a default, so a reply
 * with missing keys still builds a value, and register defaults to true like the JSON fallback.
 */
data class SantralTrunk(
    val name: String = "",
    val label: String = "",
    val server: String = "",
    val username: String = "",
    val password: String = "",
    val state: String = "",
    val register: Boolean = true,
    val santralId: String = "",
    val santralExists: Boolean = false,
    val santralName: String = "",
    val ivrEnabled: Boolean = false,
    val ivrGreeting: String = "",
    val ivrEntries: List<IvrEntry> = emptyList(),
    val workEnabled: Boolean = false,
    val workStart: String = "",
    val workEnd: String = "",
    val workDays: List<Int> = emptyList(),
    val closedGreeting: String = ""
)


// سرورِ پیش‌فرضِ SIP برای ساختِ خطِ تلفن.
const val SANTRAL_SIP_SERVER = "voip.asiatech.ir"

/**
 * Shared client for the line endpoints in this file: a 12-second connect limit and a 30-second
 * read limit. fetchSantralGreetings builds its own default client, so these limits do not apply
 * there.
 */
private val trunkHttp = OkHttpClient.Builder()
    .connectTimeout(12, TimeUnit.SECONDS)
    .readTimeout(30, TimeUnit.SECONDS)
    .build()

/** کارتِ «خطِ تلفن»: ثبت/ویرایشِ خطِ SIP، نشانگرِ وضعیت و بخشِ منشیِ خودکار. */
@Composable
internal fun SantralTrunkCard(
    state: TrunkCardState,
    santralId: String,
    gatewayName: String,
    bound: String,
    onToast: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Context and scope are taken here so that the click handlers below can start network work
    // that is tied to this composable's lifetime.
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both flags are local UI state: showPass toggles the password mask, and confirmDelete opens
    // the dialog at the bottom of this function.
    var showPass by remember { mutableStateOf(false) }
    var confirmDelete by remember { mutableStateOf(false) }

    // Keyed on Unit, so the status is loaded once when the card enters composition, not on every
    // recomposition; later refreshes come only from the IVR save callback.
    LaunchedEffect(Unit) { refreshTrunkStatus(ctx, state, santralId) }

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
    ) {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    tr("santral.trunk_title", "☎️ خطِ تلفن"),
                    fontWeight = FontWeight.Bold,
                    fontSize = 15.sp,
                )
                Spacer(Modifier.width(8.dp))
                TrunkBadgeChip(state.badge)
            }
            Spacer(Modifier.height(4.dp))
            Text(
                state.note,
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(10.dp))

            // Each keystroke is passed through trunkEnDigits, so a number typed with Persian or
            // Arabic digits is stored in ASCII; for example ۰۹۱۲ becomes 0912.
            OutlinedTextField(
                value = state.lineNumber,
                onValueChange = { state.lineNumber = trunkEnDigits(it) },
                modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp),
                label = { Text(tr("santral.trunk_line_number", "شماره\u0654 خط")) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
            Spacer(Modifier.height(8.dp))
            // The password is stored as typed, with no digit conversion; refresh fills it from the
            // server only while this field is blank.
            OutlinedTextField(
                value = state.password,
                onValueChange = { state.password = it },
                modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp),
                label = { Text(tr("santral.trunk_password", "رمز")) },
                visualTransformation = if (showPass) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = {
                    IconButton(onClick = { showPass = !showPass }) {
                        Icon(
                            if (showPass) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = if (showPass) tr("santral.trunk_hide_password", "پنهان‌کردنِ رمز") else tr("santral.trunk_show_password", "نمایشِ رمز"),
                        )
                    }
                },
                singleLine = true,
            )

            Spacer(Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Digits are converted again and trimmed before the emptiness check, so a field
                // holding only spaces shows a toast instead of starting a save. busy is set before
                // the launch, which disables the button and swaps its label for a spinner at once.
                Button(
                    onClick = {
                        val num = trunkEnDigits(state.lineNumber).trim()
                        if (num.isEmpty()) { onToast(tr("santral.trunk_enter_number", "شمارهٔ خط را وارد کن")); return@Button }
                        state.busy = true
                        scope.launch {
                            // Saves the line under the name built from the santral's slug and the
                            // number, then polls its registration status and reports the outcome.
                            registerTrunk(state, bound, num, ctx, gatewayName, santralId, onToast)
                        }
                    },
                    enabled = !state.busy,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1565C0)),
                ) {
                    // The spinner and the disabled state both follow state.busy. Clearing it after
                    // the work is left to the called helpers.
                    if (state.busy) {
                        CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp, color = Color.White)
                    } else {
                        Text(
                            tr("santral.trunk_save_connect", "ذخیره و اتصال"),
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                // gatewayName is set by refresh from the server's line name and cleared when the
                // line belongs to another santral, so Delete only appears for a line bound here or
                // left unbound.
                if (state.gatewayName.isNotBlank()) {
                    Spacer(Modifier.width(8.dp))
                    OutlinedButton(
                        onClick = { confirmDelete = true },
                        enabled = !state.busy,
                        shape = RoundedCornerShape(12.dp),
                    ) { Text(tr("santral.trunk_delete", "حذف")) }
                }
            }

            // بخشِ IVR — فقط وقتی خطی ثبت شده و سانترال مشخص است.
            val trunk = state.trunk
            // state.trunk is null when no line exists or when refresh found the line bound to a
            // different santral, so the attendant section is hidden in both cases.
            if (trunk != null && santralId.isNotBlank()) {
                Spacer(Modifier.height(14.dp))
                HorizontalDivider()
                Spacer(Modifier.height(10.dp))
                // The last argument is the onSaved callback: a successful IVR save reloads the
                // line, so the badge, note and IVR data show what the server now holds.
                IvrSection(
                    trunk,
                    santralId,
                    onToast,
                    { scope.launch { refreshTrunkStatus(ctx, state, santralId) } },
                )
            }
        }
    }

    // The dialog is drawn outside the Card but in the same composition. Confirming closes it,
    // marks the card busy and hands removal to removeTrunk, and the text names the line by
    // replacing %s with gatewayName.
    if (confirmDelete) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete = false
                    state.busy = true
                    scope.launch { removeTrunk(ctx, state, onToast) }
                }) { Text(tr("santral.trunk_ok", "تایید")) }
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete = false }) { Text(tr("santral.trunk_cancel", "لغو")) }
            },
            title = { Text(tr("santral.trunk_delete", "حذف")) },
            text = {
                Text(
                    tr("santral.trunk_delete_confirm", "خطِ «%s» حذف شود؟\nبعد از این دیگر زنگ نمی‌خورد.")
                        .replace("%s", state.gatewayName),
                )
            },
        )
    }
}

// وضعیتِ خط را از سرور می‌خواند و در state می‌ریزد؛ خروجی، وضعیتِ ثبت (مثلاً REGED/NOREG) است.
internal suspend fun refresh(context: Context, state: TrunkCardState, santralId: String): String {
    // Fetch failures only change the badge to a BAD tone carrying the server's or the default
    // message. The trunk, note and form fields keep their previous values.
    val trunk = when (val fetched = fetchMyTrunk(context)) {
        is TrunkFetch.Fail -> {
            state.badge = TrunkBadge(fetched.message, TrunkTone.BAD)
            return ""
        }
        is TrunkFetch.Ok -> fetched.trunk
    }
    // خطِ این کاربر به سانترالِ دیگری وصل است؛ دست نمی‌خورد.
    if (trunk != null && trunk.santralExists && trunk.santralId != santralId) {
        // Treats the line as absent: with trunk null the IVR section is hidden, the badge shows
        // the no-line text, and clearing gatewayName hides Delete. The note fills its two %s slots
        // in order, first with the line's username and then with the other santral's name.
        state.trunk = null
        state.badge = trunkBadgeFor(null)
        state.note = tr(
            "santral.trunk_other_santral",
            "خطِ %s شما به سانترالِ «%s» وصل است و دست نمی خورد. برای این سانترال، شماره و رمزِ یک خطِ دیگر را بنویسید یا خالی بگذارید.",
        ).replaceFirst("%s", trunk.username).replaceFirst("%s", trunk.santralName)
        state.gatewayName = ""
        state.boundSantralId = ""
        return ""
    }
    // From here on the line is either unbound, bound to this santral, or bound to a santral that
    // no longer exists. A null trunk stops after the badge is set and leaves the note untouched.
    state.trunk = trunk
    state.badge = trunkBadgeFor(trunk)
    if (trunk == null) return ""
    // santralExists false means the stored santral was removed. The note then says the line will
    // attach to this santral, and boundSantralId below is cleared.
    state.note = if (trunk.santralExists)
        tr("santral.trunk_bound_to", "این خط الان به سانترالِ «%s» وصل است.").replace("%s", trunk.santralName)
    else
        tr(
            "santral.trunk_bound_deleted",
            "\u26a0\ufe0f سانترالِ متصل به این خط پاک شده — با ساختِ این سانترال، خط به همین وصل می\u200cشود.",
        )
    // Later saves and the delete dialog use the server's own line name, not one rebuilt from the
    // form.
    state.gatewayName = trunk.name
    state.boundSantralId = if (trunk.santralExists) trunk.santralId else ""
    // The form is filled from the server only when its fields are blank, so text the user has
    // typed survives a refresh.
    if (state.lineNumber.isBlank()) state.lineNumber = trunk.username
    if (state.password.isBlank()) state.password = trunk.password
    // The returned codes match isSettledGood and isSettledBad: NOREG and REGED count as settled
    // good, FAILED and FAIL_WAIT as settled bad, and "" (no usable line) or TRYING as neither.
    if (!trunk.register) return "NOREG"
    // The same normalisation as trunkBadgeFor: the state is uppercased with the root locale and a
    // blank state becomes UNKNOWN, so reged and REGED are treated alike.
    return trunk.state.uppercase(Locale.ROOT).ifBlank { "UNKNOWN" }
}

/** منشیِ خودکار: روشن/خاموش، انتخاب و پخشِ پیامِ خوش‌آمد، نمایشِ نگاشتِ عددها و ذخیره. */
@Composable
private fun IvrSection(
    trunk: SantralTrunk,
    santralId: String,
    onMessage: (String) -> Unit,
    onSaved: () -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed on trunk.name, so the switch and the selection start again from server values only
    // when a different line is shown. A refresh of the same line keeps the user's unsaved choices.
    var enabled by remember(trunk.name) { mutableStateOf(trunk.ivrEnabled) }
    // Stays empty until the LaunchedEffect below has loaded the list; a failed load also leaves it
    // empty, and the error message is dropped.
    var greetings by remember { mutableStateOf<List<SantralGreeting>>(emptyList()) }
    // فقط نامِ فایل از مسیرِ ذخیره‌شده نگه داشته می‌شود.
    var selected by remember(trunk.name) {
        // Example: a stored greeting of /x/hello.wav becomes hello.wav here. A pick from the menu
        // stores the full path instead, so the lookup below matches on either name or path.
        mutableStateOf(trunk.ivrGreeting.substringAfterLast('/').substringAfterLast('\\'))
    }
    var menuOpen by remember { mutableStateOf(false) }
    var saving by remember { mutableStateOf(false) }
    // At most one MediaPlayer is held at a time. It is assigned before the data source is set so
    // that a failure during set-up can still be released by stopPlaying.
    var player by remember { mutableStateOf<MediaPlayer?>(null) }
    var isPlaying by remember { mutableStateOf(false) }

    // Errors from stop and release are swallowed, so it can be called when nothing is playing,
    // when the player was never prepared, or twice in a row. The reference and the flag are always
    // cleared.
    fun stopPlaying() {
        try {
            player?.stop()
            player?.release()
        } catch (_: Throwable) {}
        player = null
        isPlaying = false
        // Hands this same function to SantralAudio's release as a callback reference.
        SantralAudio.INSTANCE.release(::stopPlaying)
    }

    // Stops and releases any playback when the section leaves composition, so a player is not left
    // running after the card is gone.
    DisposableEffect(Unit) { onDispose { stopPlaying() } }

    // Reloads the greeting list whenever the santral id changes, and only the list part of the
    // returned pair is kept.
    LaunchedEffect(santralId) { greetings = fetchSantralGreetings(ctx, santralId).first }

    // Matches either form of selection. A stored greeting that is not in the loaded list gives
    // null, so the button reads choose-one while the saved value stays in selected.
    val selectedGreeting = greetings.firstOrNull { it.name == selected || it.path == selected }
    // The label is the greeting's label, or its name without .wav, plus the duration in whole
    // seconds. Example: a duration of 12.7 gives (12 followed by the seconds suffix), and a
    // duration of 0 adds nothing.
    val selectedLabel = if (selectedGreeting != null) {
        selectedGreeting.label.ifBlank { selectedGreeting.name.removeSuffix(".wav") } +
            (if (selectedGreeting.duration > 0) " (" + tr("santral.trunk_seconds_short", "%sث").replace("%s", selectedGreeting.duration.toInt().toString()) + ")" else "")
    } else if (greetings.isEmpty()) {
        tr("santral.trunk_no_greetings", "— هنوز صدایی ضبط نشده —")
    } else {
        tr("santral.trunk_choose", "— انتخاب کنید —")
    }

    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            tr("santral.trunk_ivr_title", "\ud83c\udf99 منشیِ خودکار"),
            modifier = Modifier.weight(1f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        Switch(checked = enabled, onCheckedChange = { enabled = it })
    }
    Text(
        tr("santral.trunk_ivr_desc", "پیام پخش شود و بگوید چه عددی را بزنند"),
        fontSize = 12.sp,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    if (enabled) {
        Spacer(Modifier.height(8.dp))
        Text(
            tr("santral.trunk_welcome_msg", "پیامِ خوش\u200cآمد"),
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) {
                OutlinedButton(
                    onClick = { menuOpen = true },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                ) { Text(selectedLabel, fontSize = 13.sp) }
                // When the list is empty, a single item only closes the menu. Choosing a greeting
                // first stops any playback, so the old clip never keeps playing under a new
                // selection.
                DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                    if (greetings.isEmpty()) {
                        DropdownMenuItem(
                            text = { Text(tr("santral.trunk_no_greetings", "— هنوز صدایی ضبط نشده —")) },
                            onClick = { menuOpen = false },
                        )
                    }
                    for (greeting in greetings) {
                        DropdownMenuItem(
                            text = {
                                Text(
                                    greeting.label.ifBlank { greeting.name.removeSuffix(".wav") } +
                                        (if (greeting.duration > 0) " (" + tr("santral.trunk_seconds_short", "%sث").replace("%s", greeting.duration.toInt().toString()) + ")" else ""),
                                )
                            },
                            onClick = {
                                stopPlaying()
                                selected = greeting.path
                                menuOpen = false
                            },
                        )
                    }
                }
            }
            Spacer(Modifier.width(8.dp))
            // One button toggles: while playing it stops, and with no matched greeting it only
            // shows a message. Otherwise it starts a new player for the selected path.
            IconButton(onClick = {
                if (isPlaying) {
                    stopPlaying()
                } else if (selectedGreeting == null) {
                    onMessage(tr("santral.trunk_no_sound_picked", "صدایی انتخاب نشده"))
                } else {
                    // prepare here is the blocking MediaPlayer call. Any exception releases the
                    // half-built player and reports that playback failed.
                    scope.launch {
                        try {
                            val mp = MediaPlayer()
                            player = mp
                            mp.setDataSource(selectedGreeting.path)
                            // Finishing playback resets the icon to play and releases the player,
                            // just as a manual stop does.
                            mp.setOnCompletionListener { stopPlaying() }
                            mp.prepare()
                            mp.start()
                            isPlaying = true
                        } catch (e: Exception) {
                            stopPlaying()
                            onMessage(tr("santral.trunk_play_failed", "پخش نشد"))
                        }
                    }
                }
            }) {
                Icon(
                    if (isPlaying) Icons.Filled.Stop else Icons.Filled.PlayArrow,
                    contentDescription = tr("santral.trunk_play", "پخش"),
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        Text(
            tr("santral.trunk_ivr_map_q", "تماس\u200cگیرنده از بیرون چه عددی بزند تا به چه کسی برسد؟"),
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // This section only lists the digit-to-extension mapping that came with the trunk; it
        // offers no editing here.
        if (trunk.ivrEntries.isEmpty()) {
            Text(
                tr(
                    "santral.trunk_ivr_empty",
                    "هنوز هیچ عددی به داخلی\u200cای وصل نشده — تماس\u200cگیرنده پیام را می\u200cشنود ولی جایی نمی\u200cرسد. از «راه\u200cاندازی سانترال» برای هر نفر یک عدد بگذار.",
                ),
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        } else {
            // Entries arrive sorted by digit from parseTrunkJson. %1 is the digit, %2 the
            // extension, and a label is added in parentheses only when it is not blank.
            for (entry in trunk.ivrEntries) {
                Text(
                    tr("santral.trunk_ivr_entry", "از بیرون %1 را بزنند  \u2192  می\u200cرود روی داخلیِ %2")
                        .replace("%1", entry.digit).replace("%2", entry.ext) +
                        (if (entry.label.isBlank()) "" else "  (${entry.label})"),
                    fontSize = 13.sp,
                )
            }
        }
    }
    Spacer(Modifier.height(14.dp))
    HorizontalDivider()
    Spacer(Modifier.height(10.dp))
    Text(
        tr(
            "santral.trunk_hours_moved",
            "\ud83d\udd58 ساعتِ کاری یک\u200cجا برای همه\u0654 خط\u200cها در «تنظیماتِ سانترال» گذاشته می\u200cشود.",
        ),
        fontSize = 12.sp,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    Spacer(Modifier.height(10.dp))
    Button(
        onClick = {
            if (enabled && selected.isBlank()) {
                // Saving with the attendant on needs a greeting, so this case stops without
                // calling the server. With the attendant off, an empty selection is allowed.
                onMessage(tr("santral.trunk_pick_welcome", "پیامِ خوش\u200cآمد را انتخاب کن"))
            } else {
                // Only a warning: the save still runs even though callers would reach no
                // extension.
                if (enabled && trunk.ivrEntries.isEmpty()) {
                    onMessage(tr("santral.trunk_ivr_on_no_entries", "منشی روشن شد، ولی هنوز عددی به داخلی\u200cای وصل نیست"))
                }
                // saving disables the button and shows the spinner until the request returns,
                // whatever its result.
                saving = true
                scope.launch {
                    // Only the switch and the greeting are sent from here; the work-hour arguments
                    // fall back to the trunk's current values, so hours set elsewhere are sent
                    // back unchanged.
                    val (ok, msg) = saveIvrSettings(ctx, trunk, santralId, enabled, selected)
                    saving = false
                    onMessage(msg)
                    // The card's refresh runs only after a success, and the server's message is
                    // shown in either case.
                    if (ok) onSaved()
                }
            }
        },
        enabled = !saving,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1565C0)),
    ) {
        if (saving) {
            CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp, color = Color.White)
        } else {
            Text(
                tr("santral.trunk_save_apply", "ذخیره و اعمال"),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

@Composable
private fun TrunkBadgeChip(badge: TrunkBadge) {
    // Each tone maps to a pair of background and text colours. The first three use one colour at
    // low alpha behind the same colour at full strength, while NONE uses the theme's variant
    // colours.
    val (bg, fg) = when (badge.tone) {
        TrunkTone.OK -> Color(0xFF2E7D32).copy(alpha = 0.14f) to Color(0xFF2E7D32)
        TrunkTone.WAIT -> Color(0xFFB98900).copy(alpha = 0.16f) to Color(0xFFB98900)
        TrunkTone.BAD -> Color(0xFFE5484D).copy(alpha = 0.14f) to Color(0xFFE5484D)
        TrunkTone.NONE -> MaterialTheme.colorScheme.surfaceVariant to MaterialTheme.colorScheme.onSurfaceVariant
    }
    // A corner radius far larger than the chip makes its ends fully round, whatever the text
    // length.
    Box(
        Modifier
            .background(bg, RoundedCornerShape(999.dp))
            .padding(horizontal = 10.dp, vertical = 3.dp),
    ) {
        Text(badge.text, color = fg, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Codes that refresh and trunkBadgeFor produce for a failed registration.
 */
internal fun isSettledBad(s: String): Boolean = s == "FAILED" || s == "FAIL_WAIT"
/**
 * NOREG counts as good because a line set not to register has no registration to wait for.
 */
internal fun isSettledGood(s: String): Boolean = s == "REGED" || s == "NOREG"

/**
 * Missing keys fall back to defaults, and the two arrays are cleaned before use.
 */
private fun parseTrunkJson(json: JSONObject): SantralTrunk {
    // Non-numeric items read as 0 through optInt, and anything outside 1..7 is dropped; for
    // example [1, 9, "x", 5] becomes [1, 5].
    val workDaysArr = json.optJSONArray("workDays")
    val days = if (workDaysArr != null)
        (0 until workDaysArr.length()).map { workDaysArr.optInt(it) }.filter { it in 1..7 }
    else
        emptyList()
    // Entries that are not objects or have a blank digit are skipped. Sorting compares the digits
    // as strings, so "10" comes before "2".
    val entriesArr = json.optJSONArray("ivrEntries")
    val entries: List<IvrEntry> = if (entriesArr == null) emptyList() else
        (0 until entriesArr.length())
            .mapNotNull { entriesArr.optJSONObject(it) }
            .filter { it.optString("digit").isNotBlank() }
            .map { IvrEntry(it.optString("digit"), it.optString("ext"), it.optString("label", "")) }
            .sortedBy { it.digit }
    // Unknown keys in the reply are ignored; only the fields below are read.
    return SantralTrunk(
        name = json.optString("name", ""),
        label = json.optString("label", ""),
        server = json.optString("server", ""),
        username = json.optString("username", ""),
        password = json.optString("password", ""),
        state = json.optString("state", ""),
        register = json.optBoolean("register", true),
        santralId = json.optString("santralId", ""),
        santralExists = json.optBoolean("santralExists", false),
        santralName = json.optString("santralName", ""),
        ivrEnabled = json.optBoolean("ivrEnabled", false),
        ivrGreeting = json.optString("ivrGreeting", ""),
        ivrEntries = entries,
        workEnabled = json.optBoolean("workEnabled", false),
        workStart = json.optString("workStart", ""),
        workEnd = json.optString("workEnd", ""),
        workDays = days,
        closedGreeting = json.optString("closedGreeting", ""),
    )
}

/**
 * remember keeps one TrunkCardState across recompositions at this call site, so the typed number
 * and password survive redraws. It is not saved across a configuration change.
 */
@Composable
internal fun rememberTrunkCardState(): TrunkCardState = remember { TrunkCardState() }

/** وضعیتِ خطِ کاربر را از سرور می‌خواند (/api/santral/my-trunk). */
suspend fun fetchMyTrunk(ctx: Context): TrunkFetch = withContext(Dispatchers.IO) {
    // The HTTP status code is not checked: the outcome depends only on whether the body parses and
    // on its success flag, and any exception (network, auth, URL) becomes a Fail.
    try {
        val tok = authToken(ctx)
        val srv = ServerConfig.getBaseUrl(ctx)
        val req = Request.Builder().url("$srv/api/santral/my-trunk")
            .withAuth(tok).get().build()
        // use closes the response on every path, including when parsing or building the result
        // throws.
        trunkHttp.newCall(req).execute().use { resp ->
            val raw = resp.body?.string().orEmpty()
            val reply = try { JSONObject(raw) } catch (e: Exception) { null }
            // An empty or non-JSON body gives the generic status-read failure.
            if (reply == null) {
                TrunkFetch.Fail(tr("santral.trunk_status_failed", "وضعیتِ خط خوانده نشد"))
            } else if (!reply.optBoolean("success", false)) {
                // serviceDown takes priority over the server's message. Without either, the
                // generic failure text is used.
                TrunkFetch.Fail(
                    if (reply.optBoolean("serviceDown", false)) tr("santral.trunk_service_down", "سرویسِ تلفن در دسترس نیست")
                    else reply.optString("message", tr("santral.trunk_status_failed", "وضعیتِ خط خوانده نشد")),
                )
            } else {
                // Only the first entry of trunks is used, and only when hasTrunk is true and the
                // array is not empty. Otherwise the result is Ok(null), which callers treat as no
                // line.
                val arr = reply.optJSONArray("trunks")
                if (reply.optBoolean("hasTrunk", false) && arr != null && arr.length() != 0)
                    TrunkFetch.Ok(parseTrunkJson(arr.getJSONObject(0)))
                else
                    TrunkFetch.Ok(null)
            }
        }
    } catch (e: Exception) { TrunkFetch.Fail(tr("santral.trunk_status_failed", "وضعیتِ خط خوانده نشد")) }
}

/** تنظیماتِ IVR و ساعتِ کاریِ خطِ تلفن را ذخیره و روی سرور اعمال می‌کند (POST /api/santral/trunk). */
suspend fun saveIvrSettings(
    ctx: Context,
    trunk: SantralTrunk,
    santralId: String,
    enabled: Boolean,
    greetingPath: String,
    workEnabled: Boolean = trunk.workEnabled,
    workStart: String = trunk.workStart,
    workEnd: String = trunk.workEnd,
    workDays: List<Int> = trunk.workDays,
): Pair<Boolean, String> = withContext(Dispatchers.IO) {
    // Every failure gives false and a message, and the message is always one of the translated
    // strings; nothing throws out of this function.
    try {
        val tok = authToken(ctx)
        val srv = ServerConfig.getBaseUrl(ctx)
        // Builds a full line record from the trunk's fields plus the new IVR and hours values.
        val body = JSONObject().apply {
            // name and oldName carry the same value, so the request names the same line both ways.
            put("name", trunk.name); put("oldName", trunk.name)
            // The password is sent as an empty string here; only saveSantralTrunk sends the typed
            // password.
            put("server", trunk.server); put("username", trunk.username); put("password", "")
            // A blank santralId falls back to the santral already stored on the trunk.
            put("santralId", santralId.ifBlank { trunk.santralId })
            put("register", trunk.register)
            put("ivrEnabled", enabled)
            // Turning the attendant off also sends an empty greeting, so the selection is not sent
            // while the attendant is disabled.
            put("ivrGreeting", if (enabled) greetingPath else "")
            // The days go out as a JSON array of the given integers. For example, listOf(1, 5) is
            // sent as [1,5].
            put("workEnabled", workEnabled)
            put("workStart", workStart)
            put("workEnd", workEnd)
            put("workDays", JSONArray(workDays))
        }
        val req = Request.Builder()
            .url("$srv/api/santral/trunk")
            .withAuth(tok)
            .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        // An unreadable body becomes an empty object, whose missing success flag reads false. The
        // user then sees the not-applied prefix followed by the default failure word.
        trunkHttp.newCall(req).execute().use { resp ->
            val reply = runCatching { JSONObject(resp.body?.string().orEmpty()) }.getOrNull() ?: JSONObject()
            // A failure message is the not-applied prefix followed by the server's message.
            if (reply.optBoolean("success")) true to tr("santral.trunk_saved", "ذخیره شد ✓")
            else false to (tr("santral.trunk_not_applied", "اعمال نشد: ") + reply.optString("message", tr("santral.trunk_failed", "ناموفق")))
        }
    } catch (e: Exception) { false to tr("santral.trunk_not_applied_conn", "اعمال نشد (ارتباط برقرار نشد)") }
}

/** خطِ SIP را روی سرور می‌سازد یا ویرایش می‌کند (POST /api/santral/trunk).
 *  نتیجه: موفقیت، پیام، و نامِ خط که سرور برگرداند. */
suspend fun saveSantralTrunk(
    ctx: Context,
    gatewayName: String,
    oldName: String,
    username: String,
    password: String,
    label: String,
    santralId: String,
    server: String = SANTRAL_SIP_SERVER,
): Triple<Boolean, String, String> = withContext(Dispatchers.IO) {
    // Used for both create and edit: oldName tells the request which existing line, if any, this
    // record replaces. register is always sent as true.
    try {
        val tok = authToken(ctx)
        val srv = ServerConfig.getBaseUrl(ctx)
        // The label goes to the server as given, unlike trunkGatewayName, which only uses it to
        // build a name.
        val body = JSONObject().apply {
            put("name", gatewayName)
            put("oldName", oldName)
            put("server", server)
            put("username", username)
            put("password", password)
            put("label", label)
            put("santralId", santralId)
            put("register", true)
        }
        val req = Request.Builder()
            .url("$srv/api/santral/trunk")
            .withAuth(tok)
            .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        // Both a non-JSON body and a missing success flag lead to the failure branch.
        trunkHttp.newCall(req).execute().use { resp ->
            val raw = resp.body?.string().orEmpty()
            // An unreadable body falls back to an empty object rather than throwing, so it counts
            // as a failure.
            val reply = try { JSONObject(raw) } catch (e: Exception) { JSONObject() }
            // The returned name is the server's when it sends one, or else the name that was sent.
            // Failure returns an empty name, so callers can tell no line name is known.
            if (reply.optBoolean("success", false)) {
                Triple(true, tr("santral.trunk_saved_registering", "خط ذخیره شد — در حالِ رجیستر…"), reply.optString("name", gatewayName))
            } else
                Triple(false, reply.optString("message", tr("santral.trunk_setup_failed", "خط راه‌اندازی نشد")), "")
        }
    } catch (e: Exception) { Triple(false, tr("santral.trunk_setup_failed_conn", "خط راه‌اندازی نشد (ارتباط برقرار نشد)"), "") }
}

/** خطِ SIP را از سرور حذف می‌کند. */
suspend fun deleteSantralTrunk(ctx: Context, name: String): Pair<Boolean, String> = withContext(Dispatchers.IO) {
    // Sends a DELETE with the line name as a query parameter, and the result is a success flag and
    // a message for the user.
    try {
        val tok = authToken(ctx)
        val srv = ServerConfig.getBaseUrl(ctx)
        // The name is form-encoded for the query string; for example, a space becomes +.
        val enc = URLEncoder.encode(name, "UTF-8")
        val req = Request.Builder().url("$srv/api/santral/trunk?name=$enc")
            .withAuth(tok).delete().build()
        // Like the other calls, the outcome is read from the JSON success flag, not from the HTTP
        // status.
        trunkHttp.newCall(req).execute().use { resp ->
            val reply = try { JSONObject(resp.body?.string().orEmpty()) } catch (e: Exception) { JSONObject() }
            // On failure, the server's message is preferred over the default text.
            if (reply.optBoolean("success", false)) true to tr("santral.trunk_deleted", "خط حذف شد")
            else false to reply.optString("message", tr("santral.trunk_delete_failed", "حذف نشد"))
        }
    } catch (e: Exception) { false to tr("santral.trunk_delete_failed_conn", "حذف نشد (ارتباط برقرار نشد)") }
}

/** فهرستِ خطوطِ تلفنِ این سانترال. در هر خطا فهرستِ خالی برمی‌گردد. */
suspend fun fetchSantralTrunks(ctx: Context, santralId: String): List<SantralTrunk> = withContext(Dispatchers.IO) {
    // Every failure path, including a bad body, success false or a missing array, returns an empty
    // list, so callers cannot tell an error from a santral with no lines.
    try {
        val tok = authToken(ctx)
        val srv = ServerConfig.getBaseUrl(ctx)
        // The santral id is URL-encoded into the query.
        val req = Request.Builder().url("$srv/api/santral/trunks?santral_id=${URLEncoder.encode(santralId, "UTF-8")}")
            .withAuth(tok).get().build()
        // The early returns leave the whole withContext block with an empty list, and use still
        // closes the response.
        trunkHttp.newCall(req).execute().use { resp ->
            val reply = runCatching { JSONObject(resp.body?.string().orEmpty()) }.getOrNull() ?: return@withContext emptyList()
            // A reply without a true success flag is treated the same as a failed request.
            if (!reply.optBoolean("success", false)) return@withContext emptyList()
            // Non-object array items are skipped, and each remaining object goes through
            // parseTrunkJson, with its default values and filtering.
            val arr = reply.optJSONArray("trunks") ?: return@withContext emptyList()
            (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }.map { parseTrunkJson(it) }
        }
    } catch (_: Exception) { emptyList() }
}

/** متنِ ساعت را به قالبِ HH:mm درمی‌آورد (ارقامِ فارسی/عربی هم پذیرفته می‌شوند)؛ نامعتبر ⇒ رشتهٔ خالی. */
fun normalizeClockText(raw: String): String {
    // Collects only digits and colons, so every other character is dropped before parsing.
    val sb = StringBuilder()
    for (c in raw) {
        // Each digit range maps onto ASCII by subtracting its offset. For example, the Persian
        // five (code 1781) minus 1728 gives 53, which is '5'; the Arabic-Indic range uses 1584 in
        // the same way.
        when (val i = c.code) {
            in 48..57 -> sb.append(i.toChar())
            in 1776..1785 -> sb.append((i - 1728).toChar()) // ۰-۹ فارسی/اردو
            in 1632..1641 -> sb.append((i - 1584).toChar()) // ۰-۹ عربی
            // The colon is kept so that the split below can separate hours from minutes.
            58 -> sb.append(':')
            else -> {}
        }
    }
    // Exactly one colon is required, so "8.30" collapses to "830" and gives "". An empty side such
    // as ":30" fails toIntOrNull and also gives "".
    val parts = sb.toString().split(":")
    if (parts.size != 2) return ""
    val h = parts[0].toIntOrNull() ?: return ""
    val m = parts[1].toIntOrNull() ?: return ""
    // Values are range-checked and zero-padded: "۸:۵" becomes "08:05", while "24:00" and "12:60"
    // give "". The root locale keeps the output digits ASCII.
    return if (h in 0..23 && m in 0..59) String.format(Locale.ROOT, "%02d:%02d", h, m) else ""
}

/** وضعیتِ خام (REGED / TRYING / FAIL_WAIT / FAILED / UNKNOWN / ...) را به نشانگرِ فارسی نگاشت می‌کند. */
fun trunkBadgeFor(trunk: SantralTrunk?): TrunkBadge {
    // A null trunk means no line, shown in the neutral tone.
    if (trunk == null) return TrunkBadge(tr("santral.trunk_none", "هنوز خطی ثبت نشده"), TrunkTone.NONE)
    // register=false overrides any state the server reports. Otherwise the state is uppercased and
    // blank becomes UNKNOWN, as refresh does.
    val status = if (!trunk.register) "NOREG" else trunk.state.uppercase(Locale.ROOT).ifBlank { "UNKNOWN" }
    // Known codes show the code followed by a translated meaning. UNKNOWN shares REGISTER's text
    // and tone, and any other code is shown as it stands in the WAIT tone; for example, XYZ gives
    // a badge reading just XYZ.
    return when (status) {
        "REGED" -> TrunkBadge("$status · " + tr("santral.trunk_state_reged", "متصل"), TrunkTone.OK)
        "NOREG" -> TrunkBadge("$status · " + tr("santral.trunk_state_noreg", "بدونِ رجیستر"), TrunkTone.NONE)
        "TRYING" -> TrunkBadge("$status · " + tr("santral.trunk_state_trying", "در حالِ تلاش"), TrunkTone.WAIT)
        "FAIL_WAIT" -> TrunkBadge("$status · " + tr("santral.trunk_state_fail_wait", "ناموفق — دوباره تلاش می‌کند"), TrunkTone.BAD)
        "FAILED" -> TrunkBadge("$status · " + tr("santral.trunk_state_failed", "ناموفق — شماره یا رمزِ خط را چک کن"), TrunkTone.BAD)
        "UNREGED" -> TrunkBadge("$status · " + tr("santral.trunk_state_unreged", "قطع"), TrunkTone.BAD)
        "REGISTER" -> TrunkBadge("$status · " + tr("santral.trunk_state_registering", "در حالِ رجیستر"), TrunkTone.WAIT)
        "UNKNOWN" -> TrunkBadge("$status · " + tr("santral.trunk_state_registering", "در حالِ رجیستر"), TrunkTone.WAIT)
        else -> TrunkBadge(status, TrunkTone.WAIT)
    }
}

/**
 * Converts Persian/Urdu and Arabic-Indic digits to ASCII and copies every other character
 * unchanged, unlike normalizeClockText, which drops them.
 */
fun trunkEnDigits(s: String): String = buildString {
    for (ch in s) {
        when (ch.code) {
            in 0x06F0..0x06F9 -> append((ch.code - 0x06F0 + '0'.code).toChar()) // ۰-۹ فارسی/اردو
            in 0x0660..0x0669 -> append((ch.code - 0x0660 + '0'.code).toChar()) // ۰-۹ عربی
            else -> append(ch)
        }
    }
}

/** نامِ خط: اگر نامی هست همان؛ وگرنه از برچسب ساخته می‌شود و اگر کوتاه ماند از «line_» + شماره (حداکثر ۳۲ نویسه). */
fun trunkGatewayName(trunkName: String, label: String, phone: String): String {
    // A name that already exists is returned as it is, so an existing line is never renamed.
    if (trunkName.isNotBlank()) return trunkName
    // Example: the label "Office Main" becomes "office-main". A label made only of non-Latin
    // letters turns into dashes, which trim to an empty string.
    val base = label.trim().lowercase(Locale.ROOT)
        .replace(Regex("[^a-z0-9_-]"), "-").trim('-').take(32)
    // Names shorter than two characters fall back to line_ plus the phone with other characters
    // removed. Example: phone 021-55 gives line_021-55; both results are capped at 32 characters.
    return if (base.length >= 2) base else ("line_" + phone).replace(Regex("[^a-zA-Z0-9_-]"), "").take(32)
}

/**
 * The santral's recorded greetings (GET /api/santral/setup/greetings), with an error message or
 * null. A failure gives an empty list and the message.
 */
suspend fun fetchSantralGreetings(ctx: Context, santralId: String): Pair<List<SantralGreeting>, String?> = withContext(Dispatchers.IO) {
    // The request sets no method, so OkHttp sends a GET. Every exception, including one from a
    // non-JSON body, ends up in the catch below.
    try {
        val req = Request.Builder()
            .url("${ServerConfig.getBaseUrl(ctx)}/api/santral/setup/greetings?santral_id=${URLEncoder.encode(santralId, "UTF-8")}")
            .withAuth(authToken(ctx)).build()
        // A new default client is built for each call rather than using trunkHttp.
        OkHttpClient().newCall(req).execute().use { response ->
            val reply = JSONObject(response.body?.string().orEmpty().ifBlank { "{}" })
            // Unlike the other calls, this one checks the HTTP status. A non-2xx reply gives an
            // empty list and the server's message, or for example "HTTP 404" when there is none. A
            // blank body is parsed as {} so that this branch can still run.
            if (!response.isSuccessful) return@withContext emptyList<SantralGreeting>() to reply.optString("message", "HTTP ${response.code}")
            // A missing greetings array gives an empty list with no error.
            val arr = reply.optJSONArray("greetings")
            // Non-object items are skipped, missing strings read as empty, and a missing duration
            // reads as 0.0, which the picker treats as no duration.
            val list = (0 until (arr?.length() ?: 0)).mapNotNull { arr?.optJSONObject(it) }.map {
                SantralGreeting(it.optString("name"), it.optString("label"), it.optString("purpose"),
                    it.optDouble("duration", 0.0), it.optString("path"))
            }
            list to null
        }
    } catch (e: Exception) {
        // The exception's message is returned, or an empty string when it has none.
        emptyList<SantralGreeting>() to (e.message ?: "")
    }
}
