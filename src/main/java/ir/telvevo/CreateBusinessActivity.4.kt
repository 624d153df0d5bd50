package ir.telvevo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope

// Scrollable body of the business create/edit screen, shown inside the Scaffold.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CreateBusinessForm(
    isEdit: Boolean,
    logoPicker: ManagedActivityResultLauncher<String, *>,
    coverPicker: ManagedActivityResultLauncher<String, *>,
    galleryPicker: ManagedActivityResultLauncher<String, *>,
    context: Context,
    scope: CoroutineScope,
    editId: String?,
    onDone: () -> Unit,
    loading: MutableState<Boolean>,
    name: MutableState<String>,
    tagline: MutableState<String>,
    info: MutableState<String>,
    aiBusy: MutableState<Boolean>,
    aiUsed: MutableState<Boolean>,
    aiRemaining: MutableState<Int?>,
    showCategories: MutableState<Boolean>,
    category: MutableState<String>,
    logoUri: MutableState<Uri?>,
    preview: MutableState<Uri?>,
    logoRemoved: MutableState<Boolean>,
    mediaChanged: MutableState<Boolean>,
    logoFile: MutableState<String?>,
    coverUri: MutableState<Uri?>,
    coverRemoved: MutableState<Boolean>,
    coverFile: MutableState<String?>,
    gallery: MutableState<List<Uri>>,
    showMap: MutableState<Boolean>,
    location: MutableState<Pair<Double, Double>?>,
    address: MutableState<String>,
    phone: MutableState<String>,
    mobile: MutableState<String>,
    whatsapp: MutableState<String>,
    email: MutableState<String>,
    instagram: MutableState<String>,
    website: MutableState<String>,
    workDays: MutableState<Set<Int>>,
    hours: MutableState<List<Pair<String, String>?>>,
    open24h: MutableState<Boolean>,
    openFrom: MutableState<String>,
    openTo: MutableState<String>,
    showPerDay: MutableState<Boolean>,
    saving: MutableState<Boolean>,
    innerPadding: PaddingValues
) {
    // Padding comes first and consumeWindowInsets follows it, so imePadding adds only the keyboard
    // inset the Scaffold has not already applied. The inner 16.dp padding sits after
    // verticalScroll, so it scrolls with the content.
    Column(
        Modifier.padding(innerPadding)
            .consumeWindowInsets(innerPadding)
            .imePadding()
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // While loading is true, the whole form is replaced by this row. The submit button is also
        // disabled by loading, so nothing can be saved from a half-filled form.
        if (loading.value) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(modifier = Modifier.size(22.dp), strokeWidth = 2.dp)
                Text(tr("bizcreate.edit_loading", "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0631\u0627\u06cc \u0648\u06cc\u0631\u0627\u06cc\u0634\u2026"))
            }
        } else {
            // One shape is shared by every text field so they all look the same.
            val shape = RoundedCornerShape(14.dp)
            OutlinedTextField(name.value, { name.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("bizcreate.name_required", "\u0646\u0627\u0645 \u06a9\u0633\u0628\u200c\u0648\u06a9\u0627\u0631 *")) }, singleLine = true, shape = shape)
            OutlinedTextField(tagline.value, { tagline.value = it }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp), label = { Text(tr("bizcreate.tagline", "\u0634\u0639\u0627\u0631 \u06a9\u0633\u0628\u200c\u0648\u06a9\u0627\u0631")) }, singleLine = true, shape = shape)
            // This field is multi-line, unlike the single-line fields above it. It grows up to 25
            // lines before scrolling inside itself.
            OutlinedTextField(info.value, { info.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("bizcreate.about", "درباره کسب‌وکار")) }, maxLines = 25, minLines = 1, shape = shape)
            Row(Modifier.fillMaxWidth().padding(end = 4.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                // The copy action appears only when the text has non-blank content.
                // Whitespace-only text hides it.
                if (info.value.isNotBlank()) {
                    TextButton(onClick = {
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("info", info.value))
                    }, contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)) { Text(tr("bizcreate.copy", "کپی")) }
                }
                // The button is disabled while aiBusy is true, so a second request cannot start
                // while one is running. aiFillBiz gets the state holders it writes its results
                // into.
                TextButton(
                    onClick = { aiFillBiz(context, scope, aiBusy, info, aiUsed, aiRemaining) },
                    enabled = !aiBusy.value,
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    if (aiBusy.value) CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    else Text(tr("bizcreate.fill_ai", "✨ تکمیل هوشمند"))
                }
                // The hint shows only once a count is known. A null count hides it.
                aiRemaining.value?.let { remaining ->
                    val persianDigits = remaining.toString().map { "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9"[it - '0'] }.joinToString("")
                    val label = if (remaining > 0)
                        // The "%s" placeholder is swapped in by plain string replacement, not
                        // String.format. LTR languages get ASCII digits and RTL gets the mapped
                        // digits.
                        tr("bizcreate.ai_remaining", "\ud83c\udf81 %s \u0628\u0627\u0631").replace("%s", if (!AppLang.isRtl()) remaining.toString() else persianDigits)
                    else tr("bizcreate.ai_used_up", "\u062a\u0645\u0627\u0645 \u0634\u062f")
                    // A remaining count shows in grey. Zero shows the used-up text in red.
                    Text(label, color = if (remaining > 0) Color(0xFF9AA0A6) else Color(0xFFD32F2F), fontSize = 11.sp)
                }
            }
            // The category can be picked only when creating. In edit mode the button is disabled
            // and just shows the current value.
            OutlinedButton(onClick = { showCategories.value = true }, modifier = Modifier.fillMaxWidth(), enabled = !isEdit) {
                Text(category.value.ifBlank { tr("bizcreate.pick_category", "انتخاب دسته‌بندی") })
            }
            OutlinedButton(onClick = { logoPicker.launch("image/*") }, modifier = Modifier.fillMaxWidth()) {
                // A check mark is appended whenever a logo URI is set, whether it was just picked
                // or loaded for editing.
                Text(tr("bizcreate.pick_logo", "\u0627\u0646\u062a\u062e\u0627\u0628 \u0644\u0648\u06af\u0648") + if (logoUri.value != null) " ✓" else "")
            }
            logoUri.value?.let { logo ->
                Box(Modifier.size(100.dp)) {
                    AsyncImage(
                        model = logo,
                        contentDescription = tr("bizcreate.logo", "\u0644\u0648\u06af\u0648"),
                        modifier = Modifier.size(100.dp).clip(RoundedCornerShape(12.dp)).clickable { preview.value = logo },
                        contentScale = ContentScale.Crop
                    )
                    // Removing the logo sets the removal flag and mediaChanged, and clears both
                    // the file reference and the URI. Clearing the URI is what hides this preview
                    // box.
                    IconButton(onClick = {
                        logoRemoved.value = true
                        mediaChanged.value = true
                        logoFile.value = null
                        logoUri.value = null
                    }, modifier = Modifier.align(Alignment.TopEnd).size(28.dp)) { Text("\u2715") }
                }
            }
            OutlinedButton(onClick = { coverPicker.launch("image/*") }, modifier = Modifier.fillMaxWidth()) {
                Text(tr("bizcreate.pick_cover", "\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0627\u0648\u0631 (\u0628\u0627\u0646\u0631)") + if (coverUri.value != null) " ✓" else "")
            }
            coverUri.value?.let { cover ->
                Box(Modifier.size(120.dp)) {
                    AsyncImage(
                        model = cover,
                        contentDescription = tr("bizcreate.cover", "\u06a9\u0627\u0648\u0631"),
                        modifier = Modifier.size(120.dp).clip(RoundedCornerShape(12.dp)).clickable { preview.value = cover },
                        contentScale = ContentScale.Crop
                    )
                    // Cover removal follows the same steps as logo removal: flag, mediaChanged,
                    // file and URI cleared.
                    IconButton(onClick = {
                        coverRemoved.value = true
                        mediaChanged.value = true
                        coverFile.value = null
                        coverUri.value = null
                    }, modifier = Modifier.align(Alignment.TopEnd).size(28.dp)) { Text("\u2715") }
                }
            }
            OutlinedButton(onClick = { galleryPicker.launch("image/*") }, modifier = Modifier.fillMaxWidth()) {
                // The current gallery count is appended in parentheses. The picker launch itself
                // puts no limit on how many images are chosen.
                Text(tr("bizcreate.pick_gallery", "\u0627\u0646\u062a\u062e\u0627\u0628 \u062a\u0627 \u06f5 \u0639\u06a9\u0633 \u06af\u0627\u0644\u0631\u06cc") + " (${gallery.value.size})")
            }
            if (gallery.value.isNotEmpty()) {
                LazyRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(gallery.value) { uri ->
                        Box(Modifier.size(90.dp)) {
                            AsyncImage(
                                model = uri,
                                contentDescription = null,
                                modifier = Modifier.size(90.dp).clip(RoundedCornerShape(12.dp)).clickable { preview.value = uri },
                                contentScale = ContentScale.Crop
                            )
                            // List minus an element removes only its first occurrence, so one
                            // press drops one copy of a duplicate URI. Assigning a new list is
                            // what triggers recomposition.
                            IconButton(onClick = {
                                gallery.value = gallery.value - uri
                                mediaChanged.value = true
                            }, modifier = Modifier.align(Alignment.TopEnd).size(28.dp)) { Text("\u2715") }
                        }
                    }
                }
            }
            OutlinedButton(onClick = { showMap.value = true }, modifier = Modifier.fillMaxWidth()) {
                Text(if (location.value == null) tr("bizcreate.pick_location", "انتخاب موقعیت روی نقشه") else tr("bizcreate.location_set", "موقعیت انتخاب شد ✓"))
            }
            OutlinedTextField(address.value, { address.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("bizcreate.address", "\u0622\u062f\u0631\u0633")) }, shape = shape)
            OutlinedTextField(phone.value, { phone.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("bizcreate.phone", "\u0634\u0645\u0627\u0631\u0647 \u062a\u0645\u0627\u0633")) }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone), singleLine = true, shape = shape)
            OutlinedTextField(mobile.value, { mobile.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("bizcreate.mobile", "موبایل")) }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone), singleLine = true, shape = shape)
            OutlinedTextField(whatsapp.value, { whatsapp.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("bizcreate.whatsapp", "واتساپ")) }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone), singleLine = true, shape = shape)
            OutlinedTextField(email.value, { email.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("bizcreate.email", "ایمیل")) }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email), singleLine = true, shape = shape)
            OutlinedTextField(instagram.value, { instagram.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("bizcreate.instagram", "اینستاگرام")) }, singleLine = true, shape = shape)
            OutlinedTextField(website.value, { website.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("bizcreate.website", "وب‌سایت")) }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri), singleLine = true, shape = shape)
            Text(tr("bizcreate.working_hours", "\u23f0 \u0633\u0627\u0639\u0627\u062a \u06a9\u0627\u0631\u06cc"), fontSize = 14.sp)
            Text(tr("bizcreate.work_days_hint", "\u0631\u0648\u0632\u0647\u0627\u06cc \u06a9\u0627\u0631\u06cc (\u0631\u0648\u0632\u0650 \u0627\u0646\u062a\u062e\u0627\u0628\u200c\u0646\u0634\u062f\u0647 = \u062a\u0639\u0637\u06cc\u0644)"), modifier = Modifier.padding(top = 4.dp), color = Color(0xFF9AA0A6), fontSize = 12.sp)
            FlowRow(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp)
            ) {
                // The day's index i is the key in both workDays and hours. hours must hold at
                // least BIZ_DAYS_FA.size entries, or the it[i] writes and hours.value[i] reads
                // throw.
                BIZ_DAYS_FA.forEachIndexed { i, dayName ->
                    val selected = i in workDays.value
                    FilterChip(
                        selected = selected,
                        onClick = {
                            workDays.value = if (selected) workDays.value - i else workDays.value + i
                            if (selected) hours.value = hours.value.toMutableList().also { it[i] = null }
                        },
                        label = { Text(tr("bizcreate.day_$i", dayName)) }
                    )
                }
            }
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Turning 24h on selects every day. Turning it off leaves the day set as it is,
                // and per-day hours are untouched either way.
                Checkbox(checked = open24h.value, onCheckedChange = {
                    open24h.value = it
                    if (it) workDays.value = BIZ_DAYS_FA.indices.toSet()
                }, colors = CheckboxDefaults.colors(checkedColor = Color(0xFF2196F3)))
                Text(tr("bizcreate.open_24h", "\u0634\u0628\u0627\u0646\u0647\u200c\u0631\u0648\u0632\u06cc (\u06f2\u06f4 \u0633\u0627\u0639\u062a\u0647)"), fontSize = 13.sp)
            }
            // In 24h mode the hour editors are hidden, but openFrom, openTo and hours keep their
            // values.
            if (!open24h.value) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    // Times are free text with no format check here.
                    OutlinedTextField(openFrom.value, { openFrom.value = it }, modifier = Modifier.weight(1f), label = { Text(tr("bizcreate.open_from", "از ساعت")) }, singleLine = true, shape = shape)
                    OutlinedTextField(openTo.value, { openTo.value = it }, modifier = Modifier.weight(1f), label = { Text(tr("bizcreate.open_to", "تا ساعت")) }, singleLine = true, shape = shape)
                }
                TextButton(onClick = { showPerDay.value = !showPerDay.value }, contentPadding = PaddingValues(horizontal = 4.dp, vertical = 4.dp)) {
                    Text(if (showPerDay.value) tr("bizcreate.hide_per_day", "بستن ساعت هر روز") else tr("bizcreate.per_day", "تنظیم ساعت برای هر روز"))
                }
                if (showPerDay.value) {
                    BIZ_DAYS_FA.forEachIndexed { i, dayName ->
                        val slot = hours.value[i]
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            // Checking a day seeds its slot from the current general from/to and
                            // marks the day as working. Unchecking clears the slot and the day.
                            // This keeps a non-null hours[i] paired with i being in workDays.
                            Checkbox(checked = slot != null, onCheckedChange = { checked ->
                                hours.value = hours.value.toMutableList().also { it[i] = if (checked) Pair(openFrom.value, openTo.value) else null }
                                workDays.value = if (checked) workDays.value + i else workDays.value - i
                            }, colors = CheckboxDefaults.colors(checkedColor = Color(0xFF2196F3)))
                            Text(
                                tr("bizcreate.day_$i", dayName) + if (i !in workDays.value) tr("bizcreate.closed_suffix", " (\u062a\u0639\u0637\u06cc\u0644)") else "",
                                color = if (i in workDays.value) Color.Unspecified else Color(0xFF9AA0A6),
                                fontSize = 13.sp
                            )
                        }
                        if (slot != null) {
                            Row(Modifier.fillMaxWidth().padding(start = 12.dp, bottom = 4.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                                // Each edit copies the captured slot with one field replaced and
                                // writes it into a fresh list, so the state receives a new value.
                                OutlinedTextField(slot.first, { v -> hours.value = hours.value.toMutableList().also { it[i] = slot.copy(first = v) } }, modifier = Modifier.weight(1f), label = { Text(tr("bizcreate.open_from", "از ساعت")) }, singleLine = true, shape = shape)
                                OutlinedTextField(slot.second, { v -> hours.value = hours.value.toMutableList().also { it[i] = slot.copy(second = v) } }, modifier = Modifier.weight(1f), label = { Text(tr("bizcreate.open_to", "تا ساعت")) }, singleLine = true, shape = shape)
                            }
                        }
                    }
                }
            }
            // The submit button passes every field holder to createBiz. It is disabled while
            // saving or loading, which prevents a double submit.
            Button(
                onClick = {
                    createBiz(context, scope, name, tagline, info, address, aiUsed, location, open24h, workDays, saving,
                        editId, isEdit, onDone, phone, mobile, email, whatsapp, instagram, website, logoFile, gallery,
                        coverFile, openFrom, openTo, hours, mediaChanged)
                },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = !saving.value && !loading.value,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2196F3))
            ) {
                // A spinner replaces the label while saving. Its colour is white so it stays
                // visible on the blue button.
                if (saving.value) CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                else Text(if (isEdit) tr("bizcreate.submit_update", "اعمال تغییرات کسب‌وکار") else tr("bizcreate.submit_create", "ساخت کسب‌وکار و دریافت لینک"))
            }
        }
    }
}
