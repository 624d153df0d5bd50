package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import android.content.Context
import android.net.Uri
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.content.ClipData
import android.content.ClipboardManager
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
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.remember
import java.io.File
import java.util.Collections
import java.util.LinkedHashMap
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.RectangleShape
import android.graphics.Bitmap
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import java.io.FileOutputStream
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.math.abs

class CreateBusinessActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so content draws behind the system bars.
        enableEdgeToEdge()
        // Both extras are read once at creation and are null when the launching intent omits them;
        // the screen receives them as is.
        val editUniqueId = intent.getStringExtra("edit_unique_id")
        val editCategory = intent.getStringExtra("edit_category")
        setContent {
            TelveVoTheme(darkTheme = isSystemInDarkTheme(), false) {
                Directional {
                    CreateBusinessScreen(
                        onBack = { finish() },
                        editUniqueId = editUniqueId,
                        editCategory = editCategory
                    )
                }
            }
        }
    }
}

// State readers and writers used by the create-business screen, the picker callbacks that start
// uploads, and the composables that draw its top bar, title and back button.

internal fun readTextState(value: MutableState<String>): String = value.value

private fun readFlagState10(value: MutableState<Boolean>): Boolean = value.value

private fun readTextState100(value: MutableState<String>): String = value.value

/**
 * Writing to a MutableState makes Compose recompose every composable that read it.
 */
internal fun writeTextState101(value: MutableState<String>, next: String) {
    value.value = next
}

private fun readFlagState103(value: MutableState<Boolean>): Boolean = value.value

private fun writeFlagState104(value: MutableState<Boolean>, next: Boolean) {
    value.value = next
}

private fun readAnyState106(value: MutableState<Any?>): Any? = value.value

internal fun writeAnyState107(value: MutableState<Any?>, next: Any?) {
    value.value = next
}

private fun readFlagState109(value: MutableState<Boolean>): Boolean = value.value

private fun writeFlagState11(value: MutableState<Boolean>, next: Boolean) {
    value.value = next
}

internal fun writeFlagState110(value: MutableState<Boolean>, next: Boolean) {
    value.value = next
}

private fun readFlagState112(value: MutableState<Boolean>): Boolean = value.value

internal fun writeFlagState113(value: MutableState<Boolean>, next: Boolean) {
    value.value = next
}

private fun readNumberState115(value: MutableState<Int?>): Int? = value.value

internal fun writeNumberState116(value: MutableState<Int?>, next: Int?) {
    value.value = next
}

private fun readFlagState118(value: MutableState<Boolean>): Boolean = value.value

private fun writeFlagState119(value: MutableState<Boolean>, next: Boolean) {
    value.value = next
}

internal fun readListState121(value: MutableState<List<String>>): List<String> = value.value

internal fun writeListState122(value: MutableState<List<String>>, next: List<String>) {
    value.value = next
}

private fun onLogoPicked(
    scope: CoroutineScope,
    context: Context,
    logoUrl: MutableState<String>,
    catImageUrl: MutableState<String>,
    uploadingLogo: MutableState<Boolean>,
    error: MutableState<String?>,
    uri: Uri?
) {
    // A null uri means nothing was picked, so return before launching; no upload starts and no
    // state is touched.
    if (uri == null) return
    // The upload runs in a coroutine on the given scope rather than inside the picker callback, so
    // cancelling that scope also cancels an upload still in progress.
    scope.launch { logoPickerUpload(context, uri, logoUrl, catImageUrl, uploadingLogo, error) }
}

private fun onGalleryPicked(
    scope: CoroutineScope,
    uploadingGallery: MutableState<Boolean>,
    context: Context,
    uris: List<Uri>
) {
    // An empty selection returns early, so no upload is launched for the gallery and its state is
    // left as it was.
    if (uris.isEmpty()) return
    scope.launch { galleryPickerUpload(uris, uploadingGallery, context) }
}

private fun onCoverPicked(
    scope: CoroutineScope,
    context: Context,
    coverUrl: MutableState<String>,
    catImageUrl: MutableState<String>,
    uploadingCover: MutableState<Boolean>,
    error: MutableState<String?>,
    uri: Uri?
) {
    if (uri == null) return
    scope.launch { coverPickerUpload(context, uri, coverUrl, catImageUrl, uploadingCover, error) }
}

/**
 * Material3 marks TopAppBar as experimental, so this opt-in is required for it to compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CreateBusinessTopBar(isEdit: Boolean, onBack: () -> Unit) {
    TopAppBar(
        title = { CreateBusinessTitle(isEdit) },
        navigationIcon = { CreateBusinessBackButton(onBack) }
    )
}

@Composable
private fun CreateBusinessTitle(isEdit: Boolean) {
    // isEdit alone picks the title key, so the same screen shows either the edit or the create
    // heading.
    Text(
        if (isEdit) tr("bizcreate.title_edit", "✏️ ویرایش کسب و کار")
        else tr("bizcreate.title_create", "🏪 ایجاد کسب و کار")
    )
}

@Composable
private fun CreateBusinessBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        createBusinessActivityIconContent()
    }
}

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

// Composable pieces of the business creation form: the cover and gallery pickers, the location row,
// and the weekday chips with their custom opening hours.

private fun CreateBusinessScreen_lambda_128_0_1_0(state: MutableState<String>, s: String) { CreateBusinessScreen_lambda_2(state, s) }

/**
 * The launcher input here is the MIME pattern matching any image type.
 */
private fun CreateBusinessScreen_lambda_128_0_10_0(launcher: ManagedActivityResultLauncher<String, Any?>) { launcher.launch("image/*") }

@Composable
private fun CreateBusinessScreen_lambda_128_0_11(state: MutableState<Any?>, scope: RowScope) {
    val key: String
    val fallback: String
    // The label switches from upload to change once a cover value is set.
    if (CreateBusinessScreen_lambda_61(state) == null) {
        key = "bizcreate.upload_cover"
        fallback = "🖼️ آپلود کاور (تصویر اصلی) — اختیاری"
    } else {
        key = "bizcreate.change_cover"
        fallback = "🔄 تغییر کاور"
    }
    androidx.compose.material3.Text(tr(key, fallback))
}

private fun CreateBusinessScreen_lambda_128_0_12_0_0_0(o: Any?, state: MutableState<Any?>) { CreateBusinessScreen_lambda_107(state, o) }

private fun CreateBusinessScreen_lambda_128_0_12_0_1_0(
    state: MutableState<String?>,
    state1: MutableState<List<String>>,
    state2: MutableState<File?>,
    state3: MutableState<Any?>
) {
    // Add the pending image (if any) to the gallery list, then reset the pending states.
    (CreateBusinessScreen_lambda_58(state))?.let {
        // The pending string is appended to the end, and the pending value is cleared only when
        // one existed.
        CreateBusinessScreen_lambda_122(state1, (CreateBusinessScreen_lambda_121(state1)) + it)
        CreateBusinessScreen_lambda_59(state, null)
    }
    // These two states are cleared even when nothing was pending.
    CreateBusinessScreen_lambda_56(state2, null)
    CreateBusinessScreen_lambda_62(state3, null)
}

/**
 * The launcher input here is the MIME pattern matching any image type.
 */
private fun CreateBusinessScreen_lambda_128_0_13_0(launcher: ManagedActivityResultLauncher<String, Any?>) { launcher.launch("image/*") }

@Composable
private fun CreateBusinessScreen_lambda_128_0_14(state: MutableState<List<GalleryPic>>, scope: RowScope) {
    // "%s" is replaced by the current gallery count, so three photos read "(3/۸)".
    androidx.compose.material3.Text(tr("bizcreate.add_photos", "افزودن عکس\u200cهای کسب\u200cوکار (%s/۸)").replace("%s", (CreateBusinessScreen_lambda_64(state)).size.toString()))
}

private fun CreateBusinessScreen_lambda_128_0_15_0(
    state: MutableState<List<GalleryPic>>,
    state1: MutableState<List<String>>,
    state2: MutableState<File?>,
    scope: LazyListScope
) {
    val list = CreateBusinessScreen_lambda_64(state)
    scope.items(
        items = list,
        key = ::CreateBusinessScreen_lambda_128_0_15_0_0
    ) { pic ->
        Box(Modifier.size(width = 120.dp, height = 80.dp)) {
            ThumbImage(pic.model, Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)))
            // A list `minus` drops only the first element equal to the model's string.
            IconButton({ CreateBusinessScreen_lambda_122(state1, CreateBusinessScreen_lambda_121(state1) - pic.model.toString()) }, Modifier.align(Alignment.TopEnd).size(22.dp)) { androidx.compose.material3.Icon(Icons.Default.Close, null, tint = Color.White, modifier = Modifier.size(13.dp)) }
        }
    }
}

/**
 * The item key is the model's string, so thumbnails keep their identity when an earlier one is
 * removed.
 */
private fun CreateBusinessScreen_lambda_128_0_15_0_0(it: GalleryPic): Any = it.model.toString()

// Opens the location picker.
private fun CreateBusinessScreen_lambda_128_0_16_0(state: MutableState<Boolean>) { CreateBusinessScreen_lambda_104(state, true) }

@Composable
private fun CreateBusinessScreen_lambda_128_0_17(state: MutableState<LatLng?>, scope: RowScope) {
    val key: String
    val fallback: String
    // The asterisk marks the location as required until one is chosen.
    if (CreateBusinessScreen_lambda_67(state) == null) {
        key = "bizcreate.choose_location_req"
        fallback = "انتخاب موقعیت روی نقشه *"
    } else {
        key = "bizcreate.location_chosen"
        fallback = "✅ موقعیت انتخاب شد"
    }
    androidx.compose.material3.Text(tr(key, fallback))
}

private fun CreateBusinessScreen_lambda_128_0_18_0(state: MutableState<String>, s: String) { CreateBusinessScreen_lambda_20(state, s) }

private fun CreateBusinessScreen_lambda_128_0_19_0(state: MutableState<String>, s: String) { CreateBusinessScreen_lambda_23(state, s) }

private fun CreateBusinessScreen_lambda_128_0_2_0(state: MutableState<String>, s: String) { CreateBusinessScreen_lambda_8(state, s) }

private fun CreateBusinessScreen_lambda_128_0_20_0(state: MutableState<String>, s: String) { CreateBusinessScreen_lambda_26(state, s) }

private fun CreateBusinessScreen_lambda_128_0_21_0(state: MutableState<String>, s: String) { CreateBusinessScreen_lambda_32(state, s) }

private fun CreateBusinessScreen_lambda_128_0_22_0(state: MutableState<String>, s: String) { CreateBusinessScreen_lambda_29(state, s) }

private fun CreateBusinessScreen_lambda_128_0_23_0(state: MutableState<String>, s: String) { CreateBusinessScreen_lambda_35(state, s) }

private fun CreateBusinessScreen_lambda_128_0_24_0(state: MutableState<String>, s: String) { CreateBusinessScreen_lambda_38(state, s) }

// One selectable chip per weekday.
@Composable
private fun CreateBusinessScreen_lambda_128_0_25(
    state: MutableState<List<Int>>,
    state1: MutableState<Map<Int, Pair<String, String>>>,
    scope: FlowRowScope
) {
    // The position in BIZ_DAYS_FA is the day number stored in the selected list and in the hours
    // map, 0 through 6.
    BIZ_DAYS_FA.forEachIndexed { index, part ->
        val selected = CreateBusinessScreen_lambda_79(state).contains(index)
        // The click handler is keyed on `selected`, so it is rebuilt when the chip flips.
        // Otherwise a kept lambda would hold the old flag and toggle the wrong way.
        val onClick = remember(selected, index) { { CreateBusinessScreen_lambda_128_0_25_0_0_0(selected, index, state, state1) } }
        androidx.compose.material3.FilterChip(
            selected = selected,
            onClick = onClick,
            label = { CreateBusinessScreen_lambda_128_0_25_0_1(index, part) },
            shape = RoundedCornerShape(16.dp),
            colors = androidx.compose.material3.FilterChipDefaults.filterChipColors(
                selectedContainerColor = Color(0xFF2196F3), selectedLabelColor = Color.White
            )
        )
    }
}

/**
 * `z` is the state before the click. Unselecting removes both the day and its custom hours.
 * Selecting here adds no hours entry.
 */
private fun CreateBusinessScreen_lambda_128_0_25_0_0_0(z: Boolean, i: Int, state: MutableState<List<Int>>, state1: MutableState<Map<Int, Pair<String, String>>>) {
    if (z) {
        CreateBusinessScreen_lambda_80(state, CreateBusinessScreen_lambda_79(state) - i)
        CreateBusinessScreen_lambda_83(state1, CreateBusinessScreen_lambda_82(state1) - i)
    } else {
        // The list is re-sorted after adding, so [0, 3] plus 1 becomes [0, 1, 3].
        val days = (CreateBusinessScreen_lambda_79(state) + i).sorted()
        CreateBusinessScreen_lambda_80(state, days)
    }
}

@Composable
private fun CreateBusinessScreen_lambda_128_0_25_0_1(index: Int, part: String) { androidx.compose.material3.Text(tr("bizcreate.day_" + (index), part), fontSize = 13.sp) }

// Enabling it selects all seven days.
private fun CreateBusinessScreen_lambda_128_0_26_0_0(state: MutableState<Boolean>, state1: MutableState<List<Int>>, it: Boolean) { CreateBusinessScreen_lambda_77(state, (it)); if (it) CreateBusinessScreen_lambda_80(state1, listOf(0, 1, 2, 3, 4, 5, 6)) }

private fun CreateBusinessScreen_lambda_128_0_27_0_0(state: MutableState<String>, it: String) = CreateBusinessScreen_lambda_71(state, it)

private fun CreateBusinessScreen_lambda_128_0_27_1_0(state: MutableState<String>, it: String) = CreateBusinessScreen_lambda_74(state, it)

// Toggles the custom per-day hours section.
private fun CreateBusinessScreen_lambda_128_0_28_0(state: MutableState<Boolean>) = CreateBusinessScreen_lambda_86(state, !CreateBusinessScreen_lambda_85(state))

@Composable
private fun CreateBusinessScreen_lambda_128_0_29(state: MutableState<Boolean>, scope: RowScope) {
    // The arrow points down while the custom-hours section is open and right while it is closed.
    androidx.compose.material3.Text((if (CreateBusinessScreen_lambda_85(state)) "▾ " else "▸ ") + tr("bizcreate.custom_day_hours", "⚙️ ساعتِ متفاوت برای بعضی روزها"), fontSize = 13.sp)
}

private fun CreateBusinessScreen_lambda_128_0_3_0(state: MutableState<String>, s: String) { CreateBusinessScreen_lambda_5(state, s) }

// Selecting a day gives it the default hours (or 09:00-21:00 when those are blank); unselecting drops its custom hours.
private fun CreateBusinessScreen_lambda_128_0_30_0_0_0(i: Int, state: MutableState<List<Int>>, state1: MutableState<Map<Int, Pair<String, String>>>, state2: MutableState<String>, state3: MutableState<String>, shouldSelect: Boolean) {
    if (shouldSelect) {
        // A day is added only if it is absent, so the list stays sorted and free of duplicates.
        if (!CreateBusinessScreen_lambda_79(state).contains(i)) CreateBusinessScreen_lambda_80(state, (CreateBusinessScreen_lambda_79(state) + i).sorted())
        val map = CreateBusinessScreen_lambda_82(state1)
        val open = CreateBusinessScreen_lambda_70(state2)
        val close = CreateBusinessScreen_lambda_73(state3)
        // Each blank half falls back on its own. For example, an open time of "08:00" with a blank
        // close gives ("08:00", "21:00").
        val hours = Pair(if (open.isBlank()) "09:00" else open, if (close.isBlank()) "21:00" else close)
        // An empty map becomes a one-entry map. Otherwise the map is copied so a new map object is
        // stored, and assigning `i` replaces any hours the day already had. A LinkedHashMap copy
        // keeps the existing entry order.
        CreateBusinessScreen_lambda_83(state1, if (map.isEmpty()) { Collections.singletonMap(i, hours) } else { LinkedHashMap(map).also { it[i] = hours } })
    } else {
        // Removing a day that has no entry stores an equal map.
        val map = CreateBusinessScreen_lambda_82(state1)
        (map).minus((i)).let { CreateBusinessScreen_lambda_83(state1, it) }
    }
}

/**
 * Only the opening half changes. The closing half comes from `pair`, the value this row was built
 * with.
 */
private fun CreateBusinessScreen_lambda_128_0_30_1_0_0(i: Int, pair: Pair<String, String>, state: MutableState<Map<Int, Pair<String, String>>>, h: String) { val updated = (CreateBusinessScreen_lambda_82(state)).plus(Pair(i, Pair(h, pair.second))); CreateBusinessScreen_lambda_83(state, updated) }

/**
 * Only the closing half changes. The opening half comes from `pair`, the value this row was built
 * with.
 */
private fun CreateBusinessScreen_lambda_128_0_30_1_1_0(i: Int, pair: Pair<String, String>, state: MutableState<Map<Int, Pair<String, String>>>, c: String) { val updated = (CreateBusinessScreen_lambda_82(state)).plus(Pair(i, Pair(pair.first, c))); CreateBusinessScreen_lambda_83(state, updated) }

// Actions and button contents of the create-business screen: submit, copy, enhance,
// category, logo and image-viewer handlers. The state accessors they call
// (titleFa, titleEn, description, address, category, categoryName, location, allDay,
// workDays, isSaving, setSaving, isEnhancing, setEnhancing, setDialogVisible, logo,
// setLogo, setPendingAttachment, setCapturedFile, pendingImageUrl, setPendingImageUrl,
// galleryImages, setGalleryImages) are declared with the screen.

// Validates the required fields, then starts saving the business.
private fun onSubmitClick(
    context: Context,
    scope: CoroutineScope,
    titleFaState: MutableState<String>,
    titleEnState: MutableState<String>,
    descriptionState: MutableState<String>,
    addressState: MutableState<String>,
    categoryState: MutableState<String>,
    locationState: MutableState<LatLng?>,
    allDayState: MutableState<Boolean>,
    workDaysState: MutableState<List<Int>>,
    savingState: MutableState<Boolean>,
    businessId: String,
    isEdit: Boolean,
    onDone: () -> Unit,
    infoState1: MutableState<*>,
    infoState2: MutableState<*>,
    infoState3: MutableState<*>,
    infoState4: MutableState<*>,
    infoState5: MutableState<*>,
    infoState6: MutableState<*>,
    detailState1: MutableState<*>,
    detailState2: MutableState<*>,
    detailState3: MutableState<*>,
    detailState4: MutableState<*>,
    detailState5: MutableState<*>,
    scheduleState1: MutableState<*>,
    scheduleState2: MutableState<*>
) {
    // Blank means empty or whitespace only. All four text fields must pass before any other field
    // is checked, and one shared message covers them all.
    if (!titleFa(titleFaState).isBlank()
        && !titleEn(titleEnState).isBlank()
        && !description(descriptionState).isBlank()
        && !address(addressState).isBlank()
    ) {
        // The remaining checks run in a fixed order: category, then location, then work days. Only
        // the first failing one is reported per click.
        if (category(categoryState).isBlank()) {
            Toast.makeText(
                context,
                tr(
                    "bizcreate.choose_category_msg",
                    "\u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f"
                ),
                Toast.LENGTH_SHORT
            ).show()
        } else if (location(locationState) == null) {
            Toast.makeText(
                context,
                tr(
                    "bizcreate.choose_location_msg",
                    "\u0645\u0648\u0642\u0639\u06cc\u062a \u0631\u0627 \u0631\u0648\u06cc \u0646\u0642\u0634\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f"
                ),
                Toast.LENGTH_SHORT
            ).show()
        } else if (!allDay(allDayState) && workDays(workDaysState).isEmpty()) {
            // Work days are required only when the business is not open all day. With allDay true,
            // an empty list passes.
            Toast.makeText(
                context,
                tr(
                    "bizcreate.choose_work_day_msg",
                    "\u062d\u062f\u0627\u0642\u0644 \u06cc\u06a9 \u0631\u0648\u0632\u0650 \u06a9\u0627\u0631\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f"
                ),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The null check above guarantees a location here, so the non-null assertion cannot
            // fail. It is read once, before the coroutine starts.
            val lng = location(locationState)!!
            // The saving flag is raised before launching so the button switches to its spinner at
            // once. savingState is handed to submitBusiness together with every other field state.
            setSaving(savingState, true)
            scope.launch {
                submitBusiness(
                    context, lng, businessId, isEdit, onDone,
                    titleFaState, titleEnState, descriptionState, addressState,
                    infoState1, infoState2, infoState3, infoState4, infoState5, infoState6,
                    categoryState,
                    detailState1, detailState2, detailState3, detailState4, detailState5,
                    allDayState, workDaysState, scheduleState1, scheduleState2, savingState
                )
            }
        }
    } else {
        Toast.makeText(
            context,
            tr(
                "bizcreate.fill_required",
                "\u0639\u0646\u0648\u0627\u0646 \u0641\u0627\u0631\u0633\u06cc \u0648 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc\u060c \u062a\u0648\u0636\u06cc\u062d\u0627\u062a \u0648 \u0622\u062f\u0631\u0633 \u0631\u0627 \u067e\u0631 \u06a9\u0646\u06cc\u062f"
            ),
            Toast.LENGTH_SHORT
        ).show()
    }
}

@Composable
private fun RowScope.SubmitButtonContent(isEdit: Boolean, savingState: MutableState<Boolean>) {
    // While saving, a 22dp white spinner replaces the label, so the button shows no text.
    if (isSaving(savingState)) {
        CircularProgressIndicator(modifier = Modifier.size(22.dp), color = Color.White, strokeWidth = 2.dp)
    } else {
        val key: String
        val fallback: String
        if (isEdit) {
            key = "bizcreate.save_changes"
            fallback = "\ud83d\udcbe \u0630\u062e\u06cc\u0631\u0647 \u062a\u063a\u06cc\u06cc\u0631\u0627\u062a"
        } else {
            key = "bizcreate.submit"
            fallback = "\u062b\u0628\u062a \u06a9\u0633\u0628 \u0648 \u06a9\u0627\u0631"
        }
        Text(tr(key, fallback))
    }
}

private fun copyDescription(context: Context, descriptionState: MutableState<String>) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Whatever the description holds is copied, blank text included. The clip label itself is a
    // translated string.
    clipboard.setPrimaryClip(
        ClipData.newPlainText(
            tr("bizcreate.clip_label", "\u062a\u0648\u0636\u06cc\u062d\u0627\u062a"),
            description(descriptionState)
        )
    )
    Toast.makeText(
        context,
        tr("bizcreate.text_copied", "\u0645\u062a\u0646 \u06a9\u067e\u06cc \u0634\u062f"),
        Toast.LENGTH_SHORT
    ).show()
}

// Ignored while an enhancement is already running.
private fun onEnhanceClick(
    context: Context,
    scope: CoroutineScope,
    enhancingState: MutableState<Boolean>,
    descriptionState: MutableState<String>,
    firstExtraState: MutableState<*>,
    secondExtraState: MutableState<*>
) {
    if (!isEnhancing(enhancingState)) {
        if (description(descriptionState).isBlank()) {
            Toast.makeText(
                context,
                tr(
                    "bizcreate.enhance_empty",
                    "\u0627\u0648\u0644 \u06cc\u0647 \u0645\u062a\u0646\u0650 \u06a9\u0648\u062a\u0627\u0647 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f \u062a\u0627 \u062c\u0630\u0627\u0628\u200c\u062a\u0631\u0634 \u06a9\u0646\u0645"
                ),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The flag is set before the coroutine starts, so a second click arriving meanwhile is
            // dropped by the isEnhancing check above.
            setEnhancing(enhancingState, true)
            scope.launch {
                enhanceAndReport(context, descriptionState, firstExtraState, enhancingState, secondExtraState)
            }
        }
    }
}

@Composable
private fun RowScope.EnhanceButtonContent(enhancingState: MutableState<Boolean>) {
    if (isEnhancing(enhancingState)) {
        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
    } else {
        Text(
            tr(
                "bizcreate.enhance_ai",
                "\u2728 \u062c\u0630\u0627\u0628\u200c\u0633\u0627\u0632\u06cc \u0628\u0627 \u0647\u0648\u0634 \u0645\u0635\u0646\u0648\u0639\u06cc"
            ),
            fontSize = 13.sp
        )
    }
}

private fun openCategoryDialog(dialogState: MutableState<Boolean>) {
    setDialogVisible(dialogState, true)
}

@Composable
private fun RowScope.CategoryButtonContent(categoryNameState: MutableState<String>) {
    // The "%s" placeholder is swapped by plain text replacement, not by format, so every
    // occurrence is replaced. A '%' inside the category name is inserted unchanged.
    Text(
        if (categoryName(categoryNameState).isBlank())
            tr(
                "bizcreate.choose_category_req",
                "\u0627\u0646\u062a\u062e\u0627\u0628 \u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc *"
            )
        else
            tr("bizcreate.category_label", "\u062f\u0633\u062a\u0647: %s")
                .replace("%s", categoryName(categoryNameState))
    )
}

private fun pickLogo(launcher: ManagedActivityResultLauncher<String, *>) {
    launcher.launch("image/*")
}

@Composable
private fun RowScope.LogoButtonContent(logoState: MutableState<Any?>) {
    // The label depends only on whether a logo is currently set.
    val key: String
    val fallback: String
    if (logo(logoState) == null) {
        key = "bizcreate.upload_logo"
        fallback = "\u0622\u067e\u0644\u0648\u062f \u0644\u0648\u06af\u0648 / \u0622\u0631\u0645"
    } else {
        key = "bizcreate.change_logo"
        fallback = "\ud83d\udd04 \u062a\u063a\u06cc\u06cc\u0631 \u0644\u0648\u06af\u0648"
    }
    Text(tr(key, fallback))
}

private fun showEnlargedImage(image: Any?, attachmentState: MutableState<Any?>) {
    setPendingAttachment(attachmentState, image)
}

// Moves a pending image into the gallery and clears the temporary selections.
private fun confirmPendingImage(
    pendingUrlState: MutableState<String?>,
    galleryState: MutableState<List<String>>,
    capturedFileState: MutableState<File?>,
    logoState: MutableState<Any?>
) {
    // Adding to the list builds a new list and stores it back into the state. A URL already in the
    // gallery is appended again, not merged.
    val url = pendingImageUrl(pendingUrlState)
    if (url != null) {
        setGalleryImages(galleryState, galleryImages(galleryState) + url)
        setPendingImageUrl(pendingUrlState, null)
    }
    // The captured file and logo are cleared on every confirm, even when there was no pending URL
    // to add.
    setCapturedFile(capturedFileState, null)
    setLogo(logoState, null)
}

private fun closeImageViewer(attachmentState: MutableState<Any?>) {
    setPendingAttachment(attachmentState, null)
}

@Composable
private fun ImageViewerContent(attachmentState: MutableState<Any?>, image: Any?) {
    // The click handler sits on the full-screen backdrop, so a tap anywhere, the image included,
    // closes the viewer.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.92f), RectangleShape)
            .clickable { setPendingAttachment(attachmentState, null) },
        contentAlignment = Alignment.Center
    ) {
        // Fit keeps the whole image visible at its aspect ratio inside the 16dp padding. The model
        // is passed untyped, as the image was stored.
        AsyncImage(
            model = image,
            contentDescription = tr(
                "bizcreate.enlarged_view",
                "\u0646\u0645\u0627\u06cc\u0634 \u0628\u0632\u0631\u06af"
            ),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Reading value inside composition subscribes the caller to later changes of this state.
 */
private fun stateText(state: MutableState<String>): String {
    return state.value
}

private fun closeCategoryDialog(dialogState: MutableState<Boolean>) {
    setDialogVisible(dialogState, false)
}

@Composable
private fun CategoryDialogDismissButton(dialogState: MutableState<Boolean>) {
    // This has the same effect as closeCategoryDialog; it sets the flag directly inside the
    // button's handler.
    TextButton(onClick = { setDialogVisible(dialogState, false) }) {
        Text(tr("bizcreate.close", "\u0628\u0633\u062a\u0646"))
    }
}

// ══════════════════════════════════════════════════════════════
//  [BUSINESS DAYS] روزهای فعالیت
// ══════════════════════════════════════════════════════════════
internal val softDeleteRed = Color(0xFFE05B4F)
private val BIZ_DAYS_FA = listOf("شنبه", "یکشنبه", "دوشنبه", "سه\u200cشنبه", "چهارشنبه", "پنجشنبه", "جمعه")
/**
 * Keep this list in the same order and length as BIZ_DAYS_FA so an index names the same day in
 * both; reordering one without the other mismatches the languages.
 */
private val BIZ_DAYS_EN = listOf(
    "Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday"
)

/** تبدیل نقشه روز ← (شروع، پایان) به رشته "day:start-end,..." مرتب بر اساس روز. */
fun bizDayTimesToRaw(map: Map<Int, Pair<String, String>>): String =
    map.entries.sortedBy { it.key }.joinToString(",") { "${it.key}:${it.value.first}-${it.value.second}" }

/**
 * Parses a comma-separated list of English day names into day indexes (0..6).
 * Falls back to Saturday..Thursday when nothing matches.
 */
private fun bizDaysFromEn(raw: String): List<Int> =
    raw.split(",").mapNotNull { s ->
        val trimmed = s.trim().lowercase()
        // Matching ignores case and surrounding spaces. Unknown names give -1, which the range
        // check below filters out.
        val idx = BIZ_DAYS_EN.indexOfFirst { it.lowercase() == trimmed }
        if (idx in 0..6) idx else null
    }.distinct().sorted().takeIf { it.isNotEmpty() } ?: listOf(0, 1, 2, 3, 4, 5)

/** تبدیل لیست روزهای فعال (0..6) به رشته انگلیسی CSV. */
private fun bizDaysToEn(days: List<Int>): String =
    days.filter { it in 0..6 }.distinct().sorted().joinToString(", ") { BIZ_DAYS_EN[it] }

/** بررسی فرمت HH:mm. */
private fun bizIsHHmm(s: String) = Pattern.compile("^\\d{1,2}:\\d{2}$").matcher(s).matches()

/** Parse "day:HH:mm-HH:mm,..." keeping only valid entries for the given days. */
private fun bizParseDayTimes(raw: String, days: List<Int>): Map<Int, Pair<String, String>> {
    val map = mutableMapOf<Int, Pair<String, String>>()
    raw.split(",").forEach { part ->
        val p = part.trim(); if (p.isEmpty()) return@forEach
        val idxC = p.indexOf(':'); if (idxC <= 0) return@forEach
        val day = p.substring(0, idxC).toIntOrNull() ?: return@forEach
        val times = p.substring(idxC + 1)
        // Splits on the last dash because both times contain colons. In "3:09:00-17:30" the first
        // colon gives day 3, and the rest splits into "09:00" and "17:30". A dash that is missing
        // or comes first skips the entry.
        val lastDash = times.lastIndexOf('-'); if (lastDash <= 0) return@forEach
        val s = times.substring(0, lastDash).trim()
        val e = times.substring(lastDash + 1).trim()
        // Entries for days outside `days` are dropped. A repeated day keeps its last valid entry.
        if (day in 0..6 && bizIsHHmm(s) && bizIsHHmm(e) && day in days) map[day] = s to e
    }
    return map
}
// ══════════════════════════════════════════════════════════════

// ═══════════════════════════════════════════════════════════════
//  فشرده‌سازی تصویر تا 100KB
// ═══════════════════════════════════════════════════════════════
/**
 * تصویر را به JPEG زیر 100KB فشرده و در کش ذخیره می‌کند؛
 * در حالت square ابتدا حاشیه‌های یکنواخت حذف و تصویر مربع می‌شود.
 */
suspend fun compressToUnder100kb(context: Context, uri: Uri, maxDim: Int, square: Boolean = false): File? = withContext(Dispatchers.IO) {
    try {
        val input = context.contentResolver.openInputStream(uri) ?: return@withContext null
        // An undecodable stream yields null here rather than an exception.
        var bmp: Bitmap = input.use { android.graphics.BitmapFactory.decodeStream(it) } ?: return@withContext null
        if (square) {
            // حاشیه‌های یکنواخت اطراف را قبل از مقیاس بردار، سپس به مربع
            bmp = trimUniformBorder(bmp)
            if (bmp.width != bmp.height) {
                val s = minOf(bmp.width, bmp.height)
                // Centre crop to the shorter side: 400x300 becomes 300x300 starting at x=50.
                bmp = Bitmap.createBitmap(bmp, (bmp.width - s) / 2, (bmp.height - s) / 2, s, s)
            }
        }
        // Scale down so the longer side fits maxDim
        val w = bmp.width; val h = bmp.height
        if (w > maxDim || h > maxDim) {
            // For example, 4000x3000 with maxDim 1280 gives scale 0.32 and 1280x960. Each side is
            // kept at least 1 pixel.
            val scale = maxDim.toFloat() / kotlin.math.max(w, h)
            val nw2 = (w * scale).toInt().coerceAtLeast(1)
            val nh2 = (h * scale).toInt().coerceAtLeast(1)
            bmp = Bitmap.createScaledBitmap(bmp, nw2, nh2, true)
        }

        // Lower JPEG quality step by step until under 100KB
        var quality = 85
        var outBytes: ByteArray
        do {
            val bos = java.io.ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos)
            outBytes = bos.toByteArray()
            // Quality steps 85, 75, 65, 55, 45, 35, 25 and stops at 25, so there are at most seven
            // encodes. The file written can still be over 100KB.
            if (outBytes.size <= 100 * 1024 || quality - 10 < 20) break
            quality -= 10
        } while (true)

        // The random suffix keeps two files made in the same millisecond from overwriting each
        // other.
        val outFile = File(context.cacheDir, "biz_${System.currentTimeMillis()}_${(0..9999).random()}.jpg")
        FileOutputStream(outFile).use { it.write(outBytes) }
        Log.d("CreateBusiness", "compressed to ${outBytes.size / 1024}KB (q=$quality, maxDim=$maxDim)")
        outFile
    } catch (e: Exception) {
        Log.e("CreateBusiness", "compressToUnder100kb failed: ${e.message}")
        null
    }
}
// ═══════════════════════════════════════════════════════════════

// ═══════════════════════════════════════════════════════════════
//  FILE HELPERS + API DELETE
// ═══════════════════════════════════════════════════════════════
/** SHA-1 تکه به صورت hex. */
private fun adChunkSha1(bytes: ByteArray): String = try {
    java.security.MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) }
} catch (e: Exception) { "" }

/** SHA-256 فایل به صورت hex. */
private fun adFileSha256(file: File): String = try {
    val md = java.security.MessageDigest.getInstance("SHA-256")
    file.inputStream().use { ins ->
        val buf = ByteArray(64 * 1024); var n: Int
        // read returns -1 at end of stream, which ends the loop. Only the n bytes read are hashed.
        while (ins.read(buf).also { n = it } >= 0) md.update(buf, 0, n)
    }
    md.digest().joinToString("") { "%02x".format(it) }
} catch (e: Exception) { "" }

private fun deleteSingleFile(client: OkHttpClient, baseUrl: String, token: String, category: String, uniqueId: String, fileName: String, mobile: String) {
    try {
        val body = JSONObject().apply {
            put("category", category); put("uniqueId", uniqueId)
            put("fileName", fileName); put("usermobile", mobile)
        }.toString().toRequestBody("application/json".toMediaType())
        val req = baseUrl.plus("/api/delete-single-file").let { u ->
            okhttp3.Request.Builder().url(u).post(body).withAuth(token).build()
        }
        // A failed delete is only logged, so callers never learn whether the file was removed.
        client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) Log.w("CreateBusiness", "delete $fileName failed: ${resp.code}")
        }
    } catch (e: Exception) {
        Log.e("CreateBusiness", "deleteSingleFile failed: ${e.message}")
    }
}
// ═══════════════════════════════════════════════════════════════

// ═══════════════════════════════════════════════════════════════
//  API Functions
// ═══════════════════════════════════════════════════════════════
/* ── ارسال اطلاعات کسب‌وکار به سرور + آپلود فایل‌ها ─────────────────────── */
suspend fun submitBusiness(
    context: Context, title: String, titleEn: String, description: String,
    address: String, contactPhone: String, landline: String,
    email: String, whatsapp: String, instagram: String, website: String,
    categorySlug: String, logoNewFile: File?, gallery: List<GalleryPic>,
    coverNewFile: File?, startTime: String, endTime: String, is24Hours: Boolean,
    workDays: List<Int>, dayTimesRaw: String, location: LatLng,
    editUniqueId: String? = null, removedNames: List<String> = emptyList()
): Boolean = withContext(Dispatchers.IO) {
    try {
        val baseUrl = ir.telvevo.core.network.ServerConfig.getBaseUrl(context)
        // ★ هویت از Room ثبت‌نام
        val regUser  = ir.telvevo.core.database.AppDatabase.getInstance(context).userProfileDao().getUserProfile()
        val mobile   = regUser?.mobile   ?: ""
        val uname    = regUser?.username ?: ""
        // Falls back to the mobile number when the username is blank, so the contact id is only
        // empty if both are.
        val telvevoName = uname.ifBlank { mobile }    // contact.telvevo داخلی
        val authToken = regUser?.token ?: ""
        // Without a stored mobile or token, nothing is deleted, uploaded or sent.
        if (mobile.isBlank() || authToken.isBlank()) {
            Log.e("CreateBusiness", "no mobile/token in Room — not logged in?"); return@withContext false
        }
        // A new record gets a 32-character hex id without dashes. An edit reuses its id, so the
        // deletes, uploads and the final POST all target the same record.
        val uniqueId = editUniqueId ?: java.util.UUID.randomUUID().toString().replace("-", "")
        val client = okhttp3.OkHttpClient()
        val isEdit = editUniqueId != null

        // ── ۰) حذف فایل‌های حذف‌شده ─────────────────────────────────────────────
        removedNames.forEach { rn ->
            deleteSingleFile(client, baseUrl, authToken, categorySlug, uniqueId, rn, mobile)
        }

        // ── ۱) آپلود فایل‌ها — کاملاً مثل ارسال آگهی ─────────────────────────────
        var firstUploaded = !isEdit     // فقط در حالت جدید اولین فایل primary است
        var logoUrl: String? = null
        if (logoNewFile != null) {
            val res = uploadAd(client, baseUrl, authToken, categorySlug, uniqueId, title, mobile,
                logoNewFile, "logo", firstUploaded, false)
            logoUrl = res; firstUploaded = false
        }
        // — تصویر شاخص (image) —
        if (coverNewFile != null) {
            uploadAd(client, baseUrl, authToken, categorySlug, uniqueId, title, mobile,
                coverNewFile, "image", firstUploaded, true)
            firstUploaded = false
        }
        // — عکس‌های گالری —
        // پیش‌فرض فقط زمانی: در حالت جدید و نه cover نداریم و این اولین گالری است
        var firstGallery = true
        gallery.forEach { pic ->
            val f = pic.newFile ?: return@forEach
            // Only when creating, with no new cover, does the first uploaded gallery file become
            // the default image. Entries without a new file are skipped and don't count as first.
            val makePrimary = !isEdit && coverNewFile == null && firstGallery
            uploadAd(client, baseUrl, authToken, categorySlug, uniqueId, title, mobile,
                f, "image", firstUploaded, makePrimary)
            firstUploaded = false; firstGallery = false
        }

        // ── ۲) ارسال اصلی /go_add_location ────────────────────────────────────────
        val locObj = org.json.JSONObject().apply {
            put("uniqueId", uniqueId)
            put("source", "android_app")
            put("category", categorySlug)
            put("username",   telvevoName)   // ★ آیدی
            put("usermobile", mobile)        // ★ موبایل
            put("title", title)
            if (titleEn.isNotBlank()) put("titleEn", titleEn)
            put("description", description)
            put("latitude", location.latitude); put("longitude", location.longitude)
            put("location", org.json.JSONObject().apply {
                put("type", "Point")
                put("coordinates", org.json.JSONArray().apply {
                    // GeoJSON Point coordinates go longitude first, then latitude, which is the
                    // reverse of the flat latitude and longitude fields above.
                    put(location.longitude); put(location.latitude)
                })
            })
            put("originApp", "telvevo")
            put("originPlatform", "android")
            put("contact", org.json.JSONObject().apply {
                put("address", address)
                if (contactPhone.isNotBlank()) put("mobile", contactPhone)
                if (landline.isNotBlank()) put("landline", landline)
                if (email.isNotBlank()) put("email", email)
                if (whatsapp.isNotBlank()) put("whatsapp", whatsapp)
                if (instagram.isNotBlank()) put("instagram", instagram)
                if (website.isNotBlank()) put("website", website)
                // ★ شناسه داخلی TelveVo
                if (telvevoName.isNotBlank()) put("telvevo", telvevoName)
            })
            if (logoUrl != null) put("logo", logoUrl)
            // ★ ساعات کاری
            put("workingHours", org.json.JSONObject().apply {
                put("days", bizDaysToEn(workDays))            // کلید انگلیسی استاندارد
                // Blank times fall back to 09:00 to 21:00.
                put("startTime", startTime.ifBlank { "09:00" })
                put("endTime",   endTime.ifBlank { "21:00" })
                put("is24Hours", is24Hours)
                if (dayTimesRaw.isNotBlank()) put("dayTimes", dayTimesRaw) // ساعت اختصاصی هر روز
            })
        }
        val req = withAuth(okhttp3.Request.Builder().url("$baseUrl/go_add_location")
            .method("POST", locObj.toString().toRequestBody("application/json".toMediaType())), authToken).build()
        client.newCall(req).execute().use { r ->
            if (!r.isSuccessful) { Log.e("CreateBusiness", "add_location failed: ${r.code}"); return@withContext false }
            val j = org.json.JSONObject(r.body?.string() ?: """{}""")
            // Either a true "success" flag or status "success" counts as accepted. An empty body
            // parses as {} and yields false.
            j.optBoolean("success", false) || j.optString("status") == "success"
        }
    } catch (e: Exception) { Log.e("CreateBusiness", "submitBusiness failed: ${e.message}"); false }
}

/* آپلود یک فایل — مسیر CHUNKED با fallback single-shot */
private fun uploadAd(client: okhttp3.OkHttpClient, baseUrl: String, token: String, slug: String,
                     uniqueId: String, title: String, mobile: String, file: File,
                     fieldName: String, primary: Boolean, setAsDefault: Boolean): String? {
    // 1) مسیر چندکی
    uploadOneAdFileChunked(client, baseUrl, token, file, slug, uniqueId, title, mobile, fieldName, primary, setAsDefault)
        ?.let { Log.d("CreateBusiness", "✅ آپلود از مسیرِ CHUNKED: ${file.name} → $it"); return it }
    // 2) fallback single-shot
    Log.w("CreateBusiness", "⚠️ chunked شکست خورد → fallback به SINGLE-SHOT: ${file.name}")
    // Returns null when both paths fail. A null logo result leaves the "logo" key out of the
    // payload, and the submit still goes ahead.
    return uploadOneAdFile(client, baseUrl, token, file, slug, uniqueId, title, mobile, fieldName, primary, setAsDefault)
}

/* ── ترجمه عنوان/شرح فارسی → انگلیسی از طریق سرور (مسیر /api/translate) ── */
private suspend fun translateFaToEn(context: Context, titleFa: String, contentFa: String): Pair<String?, String?> =
    withContext(Dispatchers.IO) {
        try {
            val baseUrl = ir.telvevo.core.network.ServerConfig.getBaseUrl(context)
            val body = org.json.JSONObject().apply { put("titleFa", titleFa); put("contentFa", contentFa) }
            val req = okhttp3.Request.Builder().url("$baseUrl/api/translate")
                .method("POST", body.toString().toRequestBody("application/json".toMediaType())).build()
            okhttp3.OkHttpClient().newCall(req).execute().use { r ->
                if (!r.isSuccessful) return@withContext null to null
                val j = org.json.JSONObject(r.body?.string() ?: "{}")
                if (!j.optBoolean("success", false)) return@withContext null to null
                val t = j.optString("title_en").takeIf { it.isNotBlank() }
                val c = j.optString("content_en").takeIf { it.isNotBlank() }
                t to c
            }
        } catch (e: Exception) { Log.e("CreateBusiness", "translate failed: ${e.message}"); null to null }
    }

/* حاشیه‌زدایی از تصویر.
   فقط حاشیهٔ یک‌رنگِ هم‌رنگ با گوشه‌ها کراپ می‌شود
   تا عکس اصلی هرگز مقطوع نشود. */
private fun trimUniformBorder(src: Bitmap): Bitmap {
    val w = src.width; val h = src.height
    // Images smaller than 8 px on either side are returned as they are.
    if (w < 8 || h < 8) return src
    val c = src.getPixel(0, 0)
    // All four corners must match the top-left colour exactly, or nothing is trimmed.
    if (src.getPixel(w - 1, 0) != c ||
        src.getPixel(0, h - 1) != c ||
        src.getPixel(w - 1, h - 1) != c) return src

    val pixels = IntArray(w * h)
    src.getPixels(pixels, 0, w, 0, 0, w, h)

    var top = 0; var bot = h - 1; var left = 0; var right = w - 1

    fun near(reference: Int, pixel: Int): Boolean {
        val dr = abs(((reference shr 16) and 0xFF) - ((pixel shr 16) and 0xFF))
        val dg = abs(((reference shr 8) and 0xFF) - ((pixel shr 8) and 0xFF))
        val db = abs((reference and 0xFF) - (pixel and 0xFF))
        // Ignores alpha and sums the absolute RGB channel differences. For example, (10,10,10)
        // against (15,14,12) gives 5+4+2 = 11, which is within 14, so the pixel counts as border.
        return dr + dg + db <= 14
    }
    fun rowUniform(y: Int): Boolean {
        for (x in 0 until w) if (!near(c, pixels[y * w + x])) return false; return true
    }
    fun colUniform(x: Int): Boolean {
        for (y in 0 until h) if (!near(c, pixels[y * w + x])) return false; return true
    }

    // The strict top < bot and left < right bounds leave at least one row and one column, so nw
    // and nh are never below 1.
    while (top < bot && rowUniform(top)) top++
    while (bot > top && rowUniform(bot)) bot--
    while (left < right && colUniform(left)) left++
    while (right > left && colUniform(right)) right--

    val nw = right - left + 1; val nh = bot - top + 1
    // از بهم ریختن تصویر جلوگیری کن و حاشیه‌های بزرگ تصادفی را کراپ نکن
    if (nw == w && nh == h) return src
    // Keeps the original if the crop would leave less than a fifth of either side. For example,
    // with w = 1000, any nw below 200 returns src unchanged.
    if (nw < w / 5 || nh < h / 5) return src   // کراپ بی‌اندازه — مقطوع شدن عکس

    return Bitmap.createBitmap(src, left, top, nw, nh)
}
