/*
 * Edits one shared work-hours schedule for a santral and writes it to each of its trunks. On entry
 * it fetches the trunks and seeds the switch, start, end and day fields from one of them. save
 * then checks the fields, calls saveIvrSettings once per trunk while keeping each trunk's own IVR
 * values, reports the outcome through onToast, and refetches the trunk list. loading hides the
 * form until the first fetch ends, and saving blocks the button while the loop runs.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/** Work hours editor; saving applies the hours to every trunk of the santral. */
@Composable
fun SantralWorkHoursCard(santralId: String, onToast: (String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // loading is true only until the first fetch finishes; until then the switch stays disabled
    // and the form stays hidden.
    var loading by remember { mutableStateOf(true) }
    var trunks by remember { mutableStateOf<List<SantralTrunk>>(emptyList()) }
    var workOn by remember { mutableStateOf(false) }
    // Times are held as typed text, not parsed, until save normalizes them.
    var wStart by remember { mutableStateOf("09:00") }
    var wEnd by remember { mutableStateOf("18:00") }
    // Day numbers follow the dayItems mapping below: 7 is Saturday and 1..6 are Sunday..Friday.
    // The default is Saturday through Wednesday.
    var workDays by remember { mutableStateOf(listOf(7, 1, 2, 3, 4)) }
    // True while the save loop runs; it disables the button and swaps its label for a spinner.
    var saving by remember { mutableStateOf(false) }

    // Keyed on santralId, so a different santral refetches its trunks and re-seeds the form.
    LaunchedEffect(santralId) {
        val all = fetchSantralTrunks(context, santralId)
        trunks = all
        // The form is seeded from one trunk because saving writes the same hours to every trunk.
        // It prefers the first trunk with work hours on, else the first trunk. With no trunks, the
        // defaults stay.
        val anchor = all.firstOrNull { it.workEnabled } ?: all.firstOrNull()
        if (anchor != null) {
            workOn = anchor.workEnabled
            // A blank stored time or an empty day list falls back to the same defaults as the
            // initial state.
            wStart = anchor.workStart.ifBlank { "09:00" }
            wEnd = anchor.workEnd.ifBlank { "18:00" }
            workDays = anchor.workDays.ifEmpty { listOf(7, 1, 2, 3, 4) }
        }
        // Set false only after seeding, so the form never shows the defaults first and then jumps
        // to the stored values.
        loading = false
    }

    // Called only from the save button, which exists only when at least one trunk was loaded.
    fun save() {
        // Checks run only when work hours are on. Turning them off always saves, whatever the
        // fields hold.
        if (workOn) {
            // A blank result from normalizeClockText is treated as a bad format.
            if (normalizeClockText(wStart).isBlank() || normalizeClockText(wEnd).isBlank()) {
                onToast(tr("santral.hours_bad_format", "ساعت را به شکلِ 09:00 بنویس"))
                // Each failed check shows one message and returns before saving is set, so the
                // button stays usable.
                return
            }
            // Compared after normalization, the same form that is sent to saveIvrSettings.
            if (normalizeClockText(wStart) == normalizeClockText(wEnd)) {
                onToast(tr("santral.hours_same_start_end", "شروع و پایانِ ساعتِ کاری نمی‌تواند یکی باشد"))
                return
            }
            // Days are only checked for emptiness here; the values themselves come from the chips
            // or from the fetched trunk.
            if (workDays.isEmpty()) {
                onToast(tr("santral.hours_pick_day", "حداقل یک روزِ کاری انتخاب کن"))
                return
            }
        }
        // Set before the coroutine starts, so the button is disabled on the next recomposition.
        saving = true
        scope.launch {
            var failed = 0
            // Each failure overwrites this, so it ends up holding the message of the last failing
            // trunk.
            var firstBodyLead = ""
            // Trunks are saved one after another. A failure is counted and does not stop the
            // remaining trunks.
            for (trunk in trunks) {
                // Only the work fields come from the form. Each trunk's ivrEnabled and ivrGreeting
                // are passed back as they are, so saving hours does not change a trunk's IVR
                // switch or greeting. With work hours off, start and end go out as empty strings
                // while the days are still sent.
                val r = saveIvrSettings(
                    ctx = context,
                    trunk = trunk,
                    santralId = santralId,
                    enabled = trunk.ivrEnabled,
                    greetingPath = trunk.ivrGreeting,
                    workEnabled = workOn,
                    workStart = if (workOn) normalizeClockText(wStart) else "",
                    workEnd = if (workOn) normalizeClockText(wEnd) else "",
                    workDays = workDays.sorted(),
                )
                // r.first is the success flag, and r.second is the text placed in the failure
                // message.
                if (!r.first) {
                    failed++
                    firstBodyLead = r.second
                }
            }
            // Cleared after the last trunk, whether or not any trunk failed.
            saving = false
            // On failure, %1 becomes the count of failed trunks and %2 the kept message; for
            // example, two failing trunks put 2 in place of %1.
            onToast(
                if (failed == 0) tr("santral.hours_saved", "ذخیره شد ✓")
                else tr("santral.hours_apply_failed", "روی %1 خط اعمال نشد: %2")
                    .replace("%1", failed.toString())
                    .replace("%2", firstBodyLead)
            )
            // The list is reloaded only when every trunk succeeded. On partial failure the old
            // list stays, and the form fields are not re-seeded.
            if (failed == 0) trunks = fetchSantralTrunks(context, santralId)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                tr("santral.hours_title", "🕘 ساعتِ کاری"),
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                modifier = Modifier.weight(1f),
            )
            // Usable only once loading has ended with at least one trunk, since the switch value
            // is saved only through the trunks.
            Switch(
                checked = workOn,
                onCheckedChange = { workOn = it },
                enabled = !loading && trunks.isNotEmpty(),
            )
        }
        Text(
            tr("santral.hours_desc", "بیرونِ این ساعت تلفن زنگ نمی‌خورد — فقط پیامِ پایانِ ساعتِ کاری پخش می‌شود و تماس قطع"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
        )

        // Three states: a spinner while loading, a note when the santral has no trunk, and
        // otherwise the form and the save button.
        if (loading) {
            Spacer(Modifier.height(12.dp))
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        } else if (trunks.isEmpty()) {
            Spacer(Modifier.height(10.dp))
            Text(
                tr("santral.hours_no_trunk", "هنوز خطی به این سانترال وصل نشده — اول از «خطِ تلفن» یک خط اضافه کن."),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
            )
        } else {
            // The time fields, day chips and warnings show only while work hours are on. The save
            // button below shows either way, so turning hours off is saved with the same button.
            if (workOn) {
                Spacer(Modifier.height(10.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Input is cut to five characters, the length of 09:00, and laid out left to
                    // right whatever the surrounding text direction, so the time reads in order.
                    OutlinedTextField(
                        value = wStart,
                        onValueChange = { wStart = it.take(5) },
                        textStyle = LocalTextStyle.current.copy(textDirection = TextDirection.Ltr),
                        label = { Text(tr("santral.hours_start", "شروعِ ساعتِ کاری (09:00)")) },
                        placeholder = { Text("09:00") },
                        singleLine = true,
                        modifier = Modifier.weight(1f),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The same limits apply to the end time.
                    OutlinedTextField(
                        value = wEnd,
                        onValueChange = { wEnd = it.take(5) },
                        textStyle = LocalTextStyle.current.copy(textDirection = TextDirection.Ltr),
                        label = { Text(tr("santral.hours_end", "پایانِ ساعتِ کاری (18:00)")) },
                        placeholder = { Text("18:00") },
                        singleLine = true,
                        modifier = Modifier.weight(1f),
                    )
                }
                Spacer(Modifier.height(8.dp))
                Text(tr("santral.hours_work_days", "روزهای کاری"), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                // Chip order puts Saturday first, so the display order differs from the numeric
                // order of the stored days.
                val dayItems = listOf(
                    7 to tr("santral.hours_day_sat", "شنبه"),
                    1 to tr("santral.hours_day_sun", "یک‌شنبه"),
                    2 to tr("santral.hours_day_mon", "دوشنبه"),
                    3 to tr("santral.hours_day_tue", "سه‌شنبه"),
                    4 to tr("santral.hours_day_wed", "چهارشنبه"),
                    5 to tr("santral.hours_day_thu", "پنج‌شنبه"),
                    6 to tr("santral.hours_day_fri", "جمعه"),
                )
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start),
                ) {
                    dayItems.forEach { (d, lbl) ->
                        val selected = workDays.contains(d)
                        // A tap appends or removes its day, so the list keeps tap order. For
                        // example, [7, 1, 2, 3, 4] plus Friday gives [7, 1, 2, 3, 4, 6], and save
                        // sends it sorted as [1, 2, 3, 4, 6, 7].
                        FilterChip(
                            selected = selected,
                            onClick = {
                                workDays = if (workDays.contains(d)) workDays - d else workDays + d
                            },
                            label = { Text(lbl, fontSize = 12.sp) },
                        )
                    }
                }
                // Shown only when no trunk has a closed-hours greeting. Per its text, the
                // restriction is not applied without one.
                val noClosedGreetingAtAll = trunks.all { it.closedGreeting.isBlank() }
                if (noClosedGreetingAtAll) {
                    Spacer(Modifier.height(6.dp))
                    Text(
                        tr(
                            "santral.hours_no_closed_greeting",
                            "⚠️ هنوز «پیامِ پایانِ ساعتِ کاری» ضبط نشده — تا آن نباشد این محدودیت اعمال نمی‌شود و خط باز می‌ماند.",
                        ),
                        color = Color(0xFFD32F2F),
                        fontSize = 11.5.sp,
                    )
                }
                // The count note appears only when more than one trunk will be changed.
                if (trunks.size > 1) {
                    Spacer(Modifier.height(6.dp))
                    // %s is replaced with the trunk count, for example 3 for three trunks.
                    Text(
                        tr("santral.hours_applies_all", "روی هر %s خطِ این سانترال اعمال می‌شود.")
                            .replace("%s", trunks.size.toString()),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 11.5.sp,
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            // Shown whenever trunks exist, even with work hours off; disabled only while saving.
            Button(
                onClick = { save() },
                enabled = !saving,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1565C0)),
            ) {
                // The spinner replaces the label during the save loop rather than sitting beside
                // it.
                if (saving) CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
                else Text(
                    tr("santral.hours_save_apply", "ذخیره و اعمال"),
                    color = Color.White, fontWeight = FontWeight.Bold, fontSize = 13.sp,
                )
            }
        }
    }
}
