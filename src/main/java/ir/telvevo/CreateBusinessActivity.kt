/*
 * Runs a form for creating a business listing or editing an existing one, then sends it to the
 * server. The activity hands two optional intent extras to CreateBusinessHost, which owns every
 * MutableState, loads the category list and, when editing, fills the state from fetchAdForEdit and
 * parseAdEditJson before CreateBusinessForm draws it. A picked logo or cover is compressed into
 * the cache at once. On submit, createBiz validates the form and calls submitBusiness, which
 * deletes removed files, passes new images to uploadAd and posts the listing JSON. Day helpers
 * convert between day indexes 0..6 and the server's strings.
 */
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.heightIn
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
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

/**
 * Host activity for the form. The screen is in edit mode whenever edit_unique_id is present, but
 * the saved listing is only loaded when edit_category is present as well.
 */
class CreateBusinessActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A null edit_unique_id means create mode. If the id is set but edit_category is missing,
        // the screen still acts as an edit: the category button is disabled and the update label
        // shows. No saved data is fetched, though, because the LaunchedEffect in
        // CreateBusinessHost needs both extras.
        val editUniqueId = intent.getStringExtra("edit_unique_id")
        val editCategory = intent.getStringExtra("edit_category")
        setContent {
            TelveVoTheme(darkTheme = isSystemInDarkTheme(), false) {
                Directional {
                    // finish() is passed as onBack and also becomes onDone after a successful
                    // save, so the activity closes either way.
                    CreateBusinessHost(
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
    logoName: MutableState<String>,
    coverName: MutableState<String>,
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
    // padding(innerPadding) followed by consumeWindowInsets marks the scaffold's insets as used.
    // imePadding then adds only the part of the keyboard inset that goes beyond them.
    // verticalScroll comes after the inset modifiers, so the whole form scrolls inside the space
    // that is left.
    Column(
        Modifier.padding(innerPadding)
            .consumeWindowInsets(innerPadding)
            .imePadding()
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // While an edit is loading, the fields are replaced by this row. Nothing can be typed that
        // the values arriving from fetchAdForEdit would then overwrite.
        if (loading.value) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(modifier = Modifier.size(22.dp), strokeWidth = 2.dp)
                Text(tr("bizcreate.edit_loading", "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0631\u0627\u06cc \u0648\u06cc\u0631\u0627\u06cc\u0634\u2026"))
            }
        } else {
            // One rounded shape is shared by every text field in the form.
            val shape = RoundedCornerShape(14.dp)
            OutlinedTextField(name.value, { name.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("bizcreate.name_required", "\u0646\u0627\u0645 \u06a9\u0633\u0628\u200c\u0648\u06a9\u0627\u0631 *")) }, singleLine = true, shape = shape)
            OutlinedTextField(tagline.value, { tagline.value = it }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp), label = { Text(tr("bizcreate.tagline", "\u0634\u0639\u0627\u0631 \u06a9\u0633\u0628\u200c\u0648\u06a9\u0627\u0631")) }, singleLine = true, shape = shape)
            OutlinedTextField(info.value, { info.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("bizcreate.about", "درباره کسب‌وکار")) }, maxLines = 25, minLines = 1, shape = shape)
            Row(Modifier.fillMaxWidth().padding(end = 4.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                if (info.value.isNotBlank()) {
                    // The copy action is offered only when the description has text. It puts the
                    // description on the clipboard as plain text labelled "info".
                    TextButton(onClick = {
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("info", info.value))
                    }, contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)) { Text(tr("bizcreate.copy", "کپی")) }
                }
                // aiFillBiz itself returns early while aiBusy is set or the description is blank.
                // The button is also disabled while aiBusy is set, so this row cannot start two
                // enhancements at once.
                TextButton(
                    onClick = { aiFillBiz(context, scope, aiBusy, info, aiUsed, aiRemaining, category) },
                    enabled = !aiBusy.value,
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    if (aiBusy.value) CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    else Text(tr("bizcreate.fill_ai", "✨ تکمیل هوشمند"))
                }
                // aiRemaining stays null until an enhancement reports a count, so the label is
                // absent when the screen opens. A count above zero is put into the translated
                // template in place of %s. In RTL layouts each digit is first mapped, by its
                // offset from '0', into the ten-character digit table; for example 12 takes the
                // table's characters at positions 1 and 2. Any other count shows the used-up label
                // in red.
                aiRemaining.value?.let { remaining ->
                    val persianDigits = remaining.toString().map { "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9"[it - '0'] }.joinToString("")
                    val label = if (remaining > 0)
                        tr("bizcreate.ai_remaining", "\ud83c\udf81 %s \u0628\u0627\u0631").replace("%s", if (!AppLang.isRtl) remaining.toString() else persianDigits)
                    else tr("bizcreate.ai_used_up", "\u062a\u0645\u0627\u0645 \u0634\u062f")
                    Text(label, color = if (remaining > 0) Color(0xFF9AA0A6) else Color(0xFFD32F2F), fontSize = 11.sp)
                }
            }
            // The category can only be chosen in create mode. When editing, the button is disabled
            // and the loaded category stays. That same value is sent as the listing's category by
            // fetchAdForEdit and submitBusiness.
            OutlinedButton(onClick = { showCategories.value = true }, modifier = Modifier.fillMaxWidth(), enabled = !isEdit) {
                Text(category.value.ifBlank { tr("bizcreate.pick_category", "انتخاب دسته‌بندی") })
            }
            // The check mark follows logoUri. In edit mode logoUri may hold the server image URL
            // built in CreateBusinessHost rather than a picked file.
            OutlinedButton(onClick = { logoPicker.launch("image/*") }, modifier = Modifier.fillMaxWidth()) {
                Text(tr("bizcreate.pick_logo", "\u0627\u0646\u062a\u062e\u0627\u0628 \u0644\u0648\u06af\u0648") + if (logoUri.value != null) " ✓" else "")
            }
            // AsyncImage loads either a picked content URI or the server URL for an existing logo.
            // Tapping the image sets preview.
            logoUri.value?.let { logo ->
                Box(Modifier.size(100.dp)) {
                    AsyncImage(
                        model = logo,
                        contentDescription = tr("bizcreate.logo", "\u0644\u0648\u06af\u0648"),
                        modifier = Modifier.size(100.dp).clip(RoundedCornerShape(12.dp)).clickable { preview.value = logo },
                        contentScale = ContentScale.Crop
                    )
                    // Clearing the logo nulls both the URI and the compressed file path, so no
                    // logo is uploaded. It also sets logoRemoved, which makes the Button below
                    // send logoName for deletion. Picking a new logo afterwards resets logoRemoved
                    // in logoPicker, so the old name is then no longer deleted.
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
                    // Same as the logo: the cover file is dropped and coverName becomes eligible
                    // for deletion on save, unless a new cover is picked afterwards.
                    IconButton(onClick = {
                        coverRemoved.value = true
                        mediaChanged.value = true
                        coverFile.value = null
                        coverUri.value = null
                    }, modifier = Modifier.align(Alignment.TopEnd).size(28.dp)) { Text("\u2715") }
                }
            }
            // The count added to the label is the current size of the gallery list. Gallery images
            // are kept as raw URIs here and are compressed only when createBiz runs.
            OutlinedButton(onClick = { galleryPicker.launch("image/*") }, modifier = Modifier.fillMaxWidth()) {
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
                            // List minus an element drops only the first equal URI. Gallery
                            // entries are only local picks, so removing one queues no server
                            // deletion.
                            IconButton(onClick = {
                                gallery.value = gallery.value - uri
                                mediaChanged.value = true
                            }, modifier = Modifier.align(Alignment.TopEnd).size(28.dp)) { Text("\u2715") }
                        }
                    }
                }
            }
            // The label only reports whether a location is set. The coordinates come from
            // LocationSelectionDialog.
            OutlinedButton(onClick = { showMap.value = true }, modifier = Modifier.fillMaxWidth()) {
                Text(if (location.value == null) tr("bizcreate.pick_location", "انتخاب موقعیت روی نقشه") else tr("bizcreate.location_set", "موقعیت انتخاب شد ✓"))
            }
            OutlinedTextField(address.value, { address.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text(tr("bizcreate.address", "\u0622\u062f\u0631\u0633")) }, shape = shape)
            // This field is the landline. createBiz passes phone as the landline argument, and an
            // edit fills it from the listing's landline, while mobile goes out as contact.mobile.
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
                // Each chip toggles its index in workDays; index 0 is the first entry of
                // BIZ_DAYS_FA. Deselecting a day also clears its per-day slot, so a closed day
                // sends no dayTimes entry. Selecting a day leaves the slot null, so the day uses
                // the common from/to hours.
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
                // Turning 24-hour mode on selects all seven days; turning it off leaves the days
                // as they are. The from/to fields and the per-day section are hidden while it is
                // on, but their values are still passed to submitBusiness.
                Checkbox(checked = open24h.value, onCheckedChange = {
                    open24h.value = it
                    if (it) workDays.value = BIZ_DAYS_FA.indices.toSet()
                }, colors = CheckboxDefaults.colors(checkedColor = Color(0xFF2196F3)))
                Text(tr("bizcreate.open_24h", "\u0634\u0628\u0627\u0646\u0647\u200c\u0631\u0648\u0632\u06cc (\u06f2\u06f4 \u0633\u0627\u0639\u062a\u0647)"), fontSize = 13.sp)
            }
            if (!open24h.value) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    // The hours are free text with no format check here. submitBusiness only
                    // substitutes 09:00 or 21:00 when a value is blank.
                    OutlinedTextField(openFrom.value, { openFrom.value = it }, modifier = Modifier.weight(1f), label = { Text(tr("bizcreate.open_from", "از ساعت")) }, singleLine = true, shape = shape)
                    OutlinedTextField(openTo.value, { openTo.value = it }, modifier = Modifier.weight(1f), label = { Text(tr("bizcreate.open_to", "تا ساعت")) }, singleLine = true, shape = shape)
                }
                TextButton(onClick = { showPerDay.value = !showPerDay.value }, contentPadding = PaddingValues(horizontal = 4.dp, vertical = 4.dp)) {
                    Text(if (showPerDay.value) tr("bizcreate.hide_per_day", "بستن ساعت هر روز") else tr("bizcreate.per_day", "تنظیم ساعت برای هر روز"))
                }
                // hours holds one slot per day, and null means the day uses the common hours.
                // Ticking a day copies the current openFrom/openTo into its slot and adds the day
                // to workDays. Unticking clears the slot and removes the day from workDays, so an
                // unticked box here means closed, not common hours.
                if (showPerDay.value) {
                    BIZ_DAYS_FA.forEachIndexed { i, dayName ->
                        val slot = hours.value[i]
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(checked = slot != null, onCheckedChange = { checked ->
                                hours.value = hours.value.toMutableList().also { it[i] = if (checked) Pair(openFrom.value, openTo.value) else null }
                                workDays.value = if (checked) workDays.value + i else workDays.value - i
                            }, colors = CheckboxDefaults.colors(checkedColor = Color(0xFF2196F3)))
                            // Days missing from workDays get the closed suffix and a grey colour.
                            // A day can be a work day while its checkbox is unticked, meaning it
                            // follows the common hours.
                            Text(
                                tr("bizcreate.day_$i", dayName) + if (i !in workDays.value) tr("bizcreate.closed_suffix", " (\u062a\u0639\u0637\u06cc\u0644)") else "",
                                color = if (i in workDays.value) Color.Unspecified else Color(0xFF9AA0A6),
                                fontSize = 13.sp
                            )
                        }
                        if (slot != null) {
                            Row(Modifier.fillMaxWidth().padding(start = 12.dp, bottom = 4.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                                // Each edit replaces the whole list with a copy in which slot i is
                                // the captured pair with one side changed. Assigning a new list is
                                // what triggers recomposition.
                                OutlinedTextField(slot.first, { v -> hours.value = hours.value.toMutableList().also { it[i] = slot.copy(first = v) } }, modifier = Modifier.weight(1f), label = { Text(tr("bizcreate.open_from", "از ساعت")) }, singleLine = true, shape = shape)
                                OutlinedTextField(slot.second, { v -> hours.value = hours.value.toMutableList().also { it[i] = slot.copy(second = v) } }, modifier = Modifier.weight(1f), label = { Text(tr("bizcreate.open_to", "تا ساعت")) }, singleLine = true, shape = shape)
                            }
                        }
                    }
                }
            }
            // The removed names list includes an image only when it was marked removed and has a
            // non-blank server name. For example, an edit that clears a logo stored on the server
            // gives a one-element list. In create mode both names are blank, so the list is empty.
            // The button stays disabled while saving is set, which also covers the time a picked
            // logo or cover is being compressed.
            Button(
                onClick = {
                    createBiz(context, scope, name, tagline, info, address, aiUsed, location, open24h, workDays, saving,
                        editId, isEdit, onDone, phone, mobile, email, whatsapp, instagram, website, logoFile, gallery,
                        coverFile, openFrom, openTo, hours, mediaChanged, category,
                        listOfNotNull(logoName.value.takeIf { logoRemoved.value }, coverName.value.takeIf { coverRemoved.value }).filter { it.isNotBlank() })
                },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = !saving.value && !loading.value,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2196F3))
            ) {
                // The spinner replaces the label for as long as createBiz or a picker compression
                // holds saving.
                if (saving.value) CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                else Text(if (isEdit) tr("bizcreate.submit_update", "اعمال تغییرات کسب‌وکار") else tr("bizcreate.submit_create", "ساخت کسب‌وکار و دریافت لینک"))
            }
        }
    }
}


// Holds the form's state, its three image pickers and the category and map dialogs.
@Composable
private fun CreateBusinessHost(onBack: () -> Unit, editUniqueId: String?, editCategory: String?) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Edit mode depends only on the unique id. Loading the saved data also needs the category, as
    // the LaunchedEffect checks.
    val isEdit = editUniqueId != null
    val loading = remember { mutableStateOf(false) }
    val aiBusy = remember { mutableStateOf(false) }
    val aiUsed = remember { mutableStateOf(false) }
    val showCategories = remember { mutableStateOf(false) }
    val logoRemoved = remember { mutableStateOf(false) }
    val mediaChanged = remember { mutableStateOf(false) }
    val coverRemoved = remember { mutableStateOf(false) }
    val showMap = remember { mutableStateOf(false) }
    val open24h = remember { mutableStateOf(false) }
    val showPerDay = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val name = remember { mutableStateOf("") }
    val tagline = remember { mutableStateOf("") }
    val info = remember { mutableStateOf("") }
    val address = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val mobile = remember { mutableStateOf("") }
    val whatsapp = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val instagram = remember { mutableStateOf("") }
    val website = remember { mutableStateOf("") }
    // The category starts as the edit extra, or as an empty string in create mode. In create mode
    // it must then be picked before createBiz accepts the form.
    val category = remember { mutableStateOf(editCategory.orEmpty()) }
    // These defaults match the ones parseAdEditJson and submitBusiness use for blank times.
    val openFrom = remember { mutableStateOf("09:00") }
    val openTo = remember { mutableStateOf("21:00") }
    val aiRemaining = remember { mutableStateOf<Int?>(null) }
    val logoUri = remember { mutableStateOf<Uri?>(null) }
    val coverUri = remember { mutableStateOf<Uri?>(null) }
    val preview = remember { mutableStateOf<Uri?>(null) }
    val logoFile = remember { mutableStateOf<String?>(null) }
    val coverFile = remember { mutableStateOf<String?>(null) }
    val gallery = remember { mutableStateOf<List<Uri>>(emptyList()) }
    val location = remember { mutableStateOf<Pair<Double, Double>?>(null) }
    // Work days start as indexes 0..5, the same set bizDaysFromEn falls back to.
    val workDays = remember { mutableStateOf(setOf(0, 1, 2, 3, 4, 5)) }
    // There is one nullable slot per entry of BIZ_DAYS_FA, and all start null, meaning common
    // hours. The per-day UI and createBiz index this list by day number.
    val hours = remember { mutableStateOf(List<Pair<String, String>?>(BIZ_DAYS_FA.size) { null }) }
    val categories = remember { mutableStateOf<List<SimpleCategory>>(emptyList()) }
    val categoryName = remember { mutableStateOf("") }
    val categorySearch = remember { mutableStateOf("") }
    // The server names of the edited listing's logo and cover; one removed in the form is deleted on save.
    val logoName = remember { mutableStateOf("") }
    val coverName = remember { mutableStateOf("") }
    // A picked logo or cover is compressed into the cache at once; the file is what createBiz sends.
    val logoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // Picking a logo shows it at once and cancels any earlier removal of the server logo.
            logoUri.value = uri; logoRemoved.value = false; mediaChanged.value = true
            // saving is raised during compression so that submit stays disabled until logoFile
            // holds the cached JPEG path. The finally block lowers it whatever the outcome. If
            // compression returns null, logoFile becomes null while the preview still shows the
            // picked image.
            saving.value = true
            scope.launch {
                // The logo is border-trimmed, cropped square and limited to 512 px per side.
                try { logoFile.value = compressToUnder100kb(context, uri, 512, square = true)?.path }
                finally { saving.value = false }
            }
        }
    }
    val coverPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            coverUri.value = uri; coverRemoved.value = false; mediaChanged.value = true
            saving.value = true
            scope.launch {
                // The cover keeps its aspect ratio and is limited to 1280 px on its longer side.
                try { coverFile.value = compressToUnder100kb(context, uri, 1280)?.path }
                finally { saving.value = false }
            }
        }
    }
    // Every selected URI is appended. An empty result, for example when the picker is cancelled,
    // leaves the list and mediaChanged untouched.
    val galleryPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) { gallery.value = gallery.value + uris; mediaChanged.value = true }
    }
    // The Unit key runs this once while the composable stays in the composition. Categories load
    // in both modes, and fetchBizCategories returns an empty list on any failure.
    LaunchedEffect(Unit) {
        categories.value = fetchBizCategories(context)
        // Edit mode: the listing's saved values fill the form while the loading row shows.
        if (editUniqueId != null && editCategory != null) {
            loading.value = true
            // A null result covers a network error, a non-success status, a missing body and a
            // response without an "ad" object alike.
            val ad = fetchAdForEdit(context, editCategory, editUniqueId)
            if (ad == null) {
                Toast.makeText(context, tr("bizcreate.edit_load_error", "خطا در بارگذاری اطلاعات برای ویرایش"), Toast.LENGTH_LONG).show()
            } else {
                // The fields are copied one by one. The tagline has no counterpart in AdEditData
                // and stays empty.
                name.value = ad.title; info.value = ad.description; address.value = ad.address
                mobile.value = ad.mobile; phone.value = ad.landline; email.value = ad.email
                whatsapp.value = ad.whatsapp; instagram.value = ad.instagram; website.value = ad.website
                category.value = ad.category; openFrom.value = ad.startTime; openTo.value = ad.endTime
                open24h.value = ad.is24Hours; workDays.value = ad.workDays.toSet()
                location.value = ad.latitude to ad.longitude
                // Only per-day entries for the loaded work days are kept. For example, dayTimes
                // "0:08:00-14:00" with days "Saturday, Sunday" fills slot 0 with 08:00–14:00 and
                // opens the per-day section. Without any entries the section stays closed.
                val times = bizParseDayTimes(ad.dayTimesRaw, ad.workDays)
                hours.value = List(BIZ_DAYS_FA.size) { times[it] }
                showPerDay.value = times.isNotEmpty()
                logoName.value = ad.logoName; coverName.value = ad.coverName
                // The logo and cover are shown from server URLs of the form
                // base/image/uniqueId/name. logoFile and coverFile stay null, so unchanged images
                // are not uploaded again.
                val base = ServerConfig.getBaseUrl(context)
                if (ad.logoName.isNotBlank()) logoUri.value = Uri.parse("$base/image/$editUniqueId/${ad.logoName}")
                if (ad.coverName.isNotBlank()) coverUri.value = Uri.parse("$base/image/$editUniqueId/${ad.coverName}")
            }
            // Loading ends on failure too, which leaves an editable form with the defaults and the
            // category from the extra.
            loading.value = false
        }
    }
    // onBack is passed in the onDone position, so a successful save closes the activity.
    Scaffold(topBar = { CreateBusinessTopBar(isEdit, onBack) }) { innerPadding ->
        CreateBusinessForm(isEdit, logoPicker, coverPicker, galleryPicker, context, scope, editUniqueId, onBack,
            loading, name, tagline, info, aiBusy, aiUsed, aiRemaining, showCategories, category, logoUri, preview,
            logoRemoved, mediaChanged, logoFile, coverUri, coverRemoved, coverFile, logoName, coverName, gallery, showMap, location,
            address, phone, mobile, whatsapp, email, instagram, website, workDays, hours, open24h, openFrom, openTo,
            showPerDay, saving, innerPadding)
    }
    if (showCategories.value) {
        AlertDialog(
            onDismissRequest = { showCategories.value = false },
            confirmButton = { TextButton(onClick = { showCategories.value = false }) { Text(tr("bizcreate.close", "بستن")) } },
            title = { Text(tr("bizcreate.pick_category", "انتخاب دسته‌بندی")) },
            text = {
                Column {
                    // The search text is kept while the dialog is closed, so the next opening
                    // shows the same filter.
                    OutlinedTextField(categorySearch.value, { categorySearch.value = it }, modifier = Modifier.fillMaxWidth(),
                        label = { Text(tr("bizcreate.search_category", "🔎 جستجوی دسته…")) }, singleLine = true)
                    // The search matches either name or the slug, ignoring case.
                    val q = categorySearch.value.trim()
                    // An empty or whitespace-only query shows all categories. For example, the
                    // query "caf" matches the slug "cafe" in any letter case.
                    val shown = categories.value.filter {
                        q.isEmpty() || it.nameFa.contains(q, true) || it.nameEn.contains(q, true) || it.slug.contains(q, true)
                    }
                    val row = CategoryItemContent(shown, category, categoryName, showCategories, categorySearch)
                    LazyColumn(Modifier.fillMaxWidth().heightIn(max = 360.dp)) {
                        // The count, key and content type all come from the same filtered list, so
                        // each index refers to the same entry of shown.
                        items(shown.size, key = CategoryItemKeyAdapter({ it.slug }, shown), contentType = CategoryItemContentTypeAdapter(CategoryNullKey, shown)) { index ->
                            with(row) { invoke(index) }
                        }
                    }
                }
            }
        )
    }
    // Confirming a point stores it and closes the dialog. Dismissing keeps any earlier location.
    if (showMap.value) {
        LocationSelectionDialog(onDismiss = { showMap.value = false }, onSelected = { location.value = it; showMap.value = false })
    }
}

/** GET /api/ad/edit/:uniqueId — for editing an existing business ad. */
private suspend fun fetchAdForEdit(context: Context, category: String, uniqueId: String): AdEditData? =
    withContext(Dispatchers.IO) {
        // Every failure below ends as a null result, logged under the CreateBusiness tag.
        try {
            val base = ServerConfig.getBaseUrl(context)
            // The auth token comes from the Room profile, or is an empty string when no profile is
            // stored.
            val token = AppDatabase.getInstance(context).userProfileDao().getToken().orEmpty()
            // toHttpUrlOrNull returns null for a malformed base URL, and the function then returns
            // null without sending anything.
            val url = "$base/api/ad/edit/$uniqueId".toHttpUrlOrNull() ?: return@withContext null
            val urlBuilder = url.newBuilder()
            // addQueryParameter percent-encodes the category, so a slug with spaces or other
            // reserved characters still forms a valid query.
            urlBuilder.addQueryParameter("category", category)
            val request = Request.Builder()
                .url(urlBuilder.build().toString())
                .get()
                .withAuth(token)
                .build()
            // A new OkHttpClient is created for each call. use closes the response whichever
            // branch returns.
            OkHttpClient().newCall(request).execute().use { resp ->
                val body = resp.body?.string() ?: return@use null
                // On a non-success status the body is logged with the status code before null is
                // returned.
                if (!resp.isSuccessful) { Log.e("CreateBusiness", "fetchAdForEdit ${resp.code}: $body"); return@use null }
                // The listing must sit under an "ad" key; a body without it yields null.
                val json = JSONObject(body).optJSONObject("ad") ?: return@use null
                parseAdEditJson(json, category)
            }
        } catch (e: Exception) { Log.e("CreateBusiness", "fetchAdForEdit failed: ${e.message}"); null }
    }

/** Maps the /api/ad/edit/:id response into [AdEditData]. */
private fun parseAdEditJson(json: JSONObject, defaultCategory: String): AdEditData {
    val contact = json.optJSONObject("contact")
    val files = json.optJSONObject("files")
    // A null "logo" means no logo. Otherwise only the text after the last '/' or '\' is kept; for
    // example "uploads/x/logo_1.jpg" becomes "logo_1.jpg".
    val logoFile = if (json.isNull("logo")) "" else json.optString("logo").substringAfterLast('/').substringAfterLast('\\')
    // The cover name is taken as stored under files.cover, without path stripping.
    val cover = if (files == null || files.isNull("cover")) "" else files.optString("cover")
    val imgs = mutableListOf<String>()
    files?.optJSONArray("images")?.let { ia ->
        for (i in 0 until ia.length()) {
            val f = ia.optString(i)
            // Blank names are dropped, and so are names starting with "logo" in any case, so the
            // logo file does not show up among the gallery names.
            if (f.isNotBlank() && !f.lowercase().startsWith("logo")) imgs += f
        }
    }
    // Flat latitude and longitude are preferred. Only when both are 0.0 is the GeoJSON location
    // read, whose array holds longitude first; for example coordinates [10.5, 20.25] give lat
    // 20.25 and lng 10.5.
    var lat = json.optDouble("latitude", 0.0); var lng = json.optDouble("longitude", 0.0)
    if (lat == 0.0 && lng == 0.0) {
        val coords = json.optJSONObject("location")?.optJSONArray("coordinates")
        if (coords != null && coords.length() >= 2) { lng = coords.optDouble(0, 0.0); lat = coords.optDouble(1, 0.0) }
    }
    // When workingHours is absent, the times fall back to 09:00–21:00, 24-hour mode is off and the
    // days become indexes 0..5.
    val wh = json.optJSONObject("workingHours")
    // org.json's optString returns an empty string for a missing key, so every text field here
    // ends as a string and never null. The title falls back to "name", and the category falls back
    // to the one in the request. A logo name that is just "." counts as no logo.
    return AdEditData(
        title = json.optString("title").ifBlank { json.optString("name") },
        titleEn = json.optString("titleEn"),
        description = json.optString("description"),
        category = json.optString("category").ifBlank { defaultCategory },
        username = json.optString("username"),
        usermobile = json.optString("usermobile"),
        address = contact?.optString("address").orEmpty(),
        mobile = contact?.optString("mobile").orEmpty(),
        landline = contact?.optString("landline").orEmpty(),
        email = contact?.optString("email").orEmpty(),
        whatsapp = contact?.optString("whatsapp").orEmpty(),
        instagram = contact?.optString("instagram").orEmpty(),
        website = contact?.optString("website").orEmpty(),
        startTime = wh?.optString("startTime").orEmpty().ifBlank { "09:00" },
        endTime = wh?.optString("endTime").orEmpty().ifBlank { "21:00" },
        is24Hours = wh?.optBoolean("is24Hours", false) ?: false,
        workDays = bizDaysFromEn(wh?.optString("days").orEmpty()),
        dayTimesRaw = wh?.optString("dayTimes").orEmpty(),
        latitude = lat,
        longitude = lng,
        galleryNames = imgs,
        logoName = if (logoFile == ".") "" else logoFile,
        coverName = cover,
    )
}

// Map picker: a tap moves the map's centre there (TapOverlay) and the confirm button takes the centre.
@Composable
private fun LocationSelectionDialog(onDismiss: () -> Unit, onSelected: (Pair<Double, Double>) -> Unit) {
    // Holds the MapView created by the factory so that the confirm button can read its current
    // centre.
    val map = remember { mutableStateOf<MapView?>(null) }
    Dialog(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().background(Color.White).padding(8.dp)) {
            Box(Modifier.fillMaxWidth().height(360.dp), contentAlignment = Alignment.Center) {
                // The factory runs once for this AndroidView. Zoom and centre are set only at
                // creation, so every opening of the dialog starts from the same fixed view.
                AndroidView(factory = { ctx ->
                    MapView(ctx).apply {
                        setMultiTouchControls(true)
                        controller.setZoom(12.0)
                        controller.setCenter(GeoPoint(35.6892, 51.3890))
                        overlays.add(TapOverlay())
                        map.value = this
                    }
                }, modifier = Modifier.fillMaxSize())
                // A "+" is drawn over the middle of the map. The point under it is the centre that
                // confirm reports.
                Text("+", fontSize = 28.sp, color = Color(0xFFD32F2F))
            }
            // If the map has not been created yet, mapCenter cannot be read and the click does
            // nothing.
            Button(onClick = {
                map.value?.mapCenter?.let { onSelected(it.latitude to it.longitude) }
            }, modifier = Modifier.fillMaxWidth()) { Text(tr("bizcreate.confirm_location", "تأیید موقعیت")) }
        }
    }
}

/**
 * The category list is requested without auth. A null body is read as an empty object, and a
 * missing "categories" array gives an empty list.
 */
private suspend fun fetchBizCategories(context: Context): List<SimpleCategory> = withContext(Dispatchers.IO) {
    try {
        val request = Request.Builder().url(ServerConfig.getBaseUrl(context) + "/api/categories").get().build()
        // The Persian name falls back to the slug, and entries with a blank slug are dropped. Any
        // exception, including a non-object element, makes the whole result an empty list.
        OkHttpClient().newCall(request).execute().use { resp ->
            val arr = JSONObject(resp.body?.string() ?: "{}").optJSONArray("categories") ?: return@use emptyList()
            (0 until arr.length()).map { arr.getJSONObject(it) }
                .map { SimpleCategory(it.optString("slug"), it.optString("name_fa").ifBlank { it.optString("slug") }, it.optString("name_en")) }
                .filter { it.slug.isNotBlank() }
        }
    } catch (e: Exception) { Log.e("CreateBusiness", "categories failed: ${e.message}"); emptyList() }
}

// Ignored while an enhancement is already running.
private fun aiFillBiz(
    context: Context,
    scope: CoroutineScope,
    enhancingState: MutableState<Boolean>,
    descriptionState: MutableState<String>,
    aiUsed: MutableState<Boolean>,
    aiRemaining: MutableState<Int?>,
    categoryState: MutableState<String>
) {
    // Both the busy check and the blank check return before any state changes, so a refused tap
    // leaves aiUsed and aiRemaining as they were.
    if (enhancingState.value) return
    if (descriptionState.value.isBlank()) {
        Toast.makeText(context, tr("bizcreate.enhance_empty", "اول یه متنِ کوتاه بنویسید تا جذاب‌ترش کنم"), Toast.LENGTH_SHORT).show()
        return
    }
    // The busy flag is raised before launching. The form then disables the button, and a second
    // call returns at the first check.
    enhancingState.value = true
    // aiUsed becomes true as soon as a request starts, whatever its outcome.
    aiUsed.value = true
    scope.launch { enhanceAndReport(context, descriptionState, categoryState, enhancingState, aiRemaining) }
}

// Checks the required fields in onSubmitClick's order, then sends the listing with submitBusiness.
private fun createBiz(
    context: Context, scope: CoroutineScope, name: MutableState<String>, tagline: MutableState<String>,
    info: MutableState<String>, address: MutableState<String>, aiUsed: MutableState<Boolean>,
    location: MutableState<Pair<Double, Double>?>, open24h: MutableState<Boolean>, workDays: MutableState<Set<Int>>,
    saving: MutableState<Boolean>, editId: String?, isEdit: Boolean, onDone: () -> Unit,
    phone: MutableState<String>, mobile: MutableState<String>, email: MutableState<String>,
    whatsapp: MutableState<String>, instagram: MutableState<String>, website: MutableState<String>,
    logoFile: MutableState<String?>, gallery: MutableState<List<Uri>>, coverFile: MutableState<String?>,
    openFrom: MutableState<String>, openTo: MutableState<String>, hours: MutableState<List<Pair<String, String>?>>,
    mediaChanged: MutableState<Boolean>, category: MutableState<String>, removedNames: List<String>
) {
    // Only the first failing check is reported. For example, a form with a name but no category
    // and no location shows just the category message. The work-day check is skipped in 24-hour
    // mode.
    val problem = when {
        name.value.isBlank() -> tr("bizcreate.fill_required", "نام کسب‌وکار را وارد کنید")
        category.value.isBlank() -> tr("bizcreate.choose_category_msg", "دسته‌بندی را انتخاب کنید")
        location.value == null -> tr("bizcreate.choose_location_msg", "موقعیت را روی نقشه انتخاب کنید")
        !open24h.value && workDays.value.isEmpty() -> tr("bizcreate.choose_work_day_msg", "حداقل یک روزِ کاری انتخاب کنید")
        else -> null
    }
    if (problem != null) { Toast.makeText(context, problem, Toast.LENGTH_SHORT).show(); return }
    // The location was checked for null above.
    val loc = location.value!!
    // saving stays up for the whole coroutine, including gallery compression, which keeps the
    // submit button disabled.
    saving.value = true
    scope.launch {
        // Gallery images are compressed one after another at 1280 px. Any that fail to open or
        // decode are dropped by mapNotNull and never sent.
        val pics = gallery.value.mapNotNull { uri -> compressToUnder100kb(context, uri, 1280)?.let { GalleryPic(uri, it) } }
        // Only days with a slot go into the map. For example, slots [08:00–14:00, null, …] give
        // {0: 08:00–14:00}, which bizDayTimesToRaw turns into "0:08:00-14:00".
        val dayTimes = hours.value.withIndex().filter { it.value != null }.associate { it.index to it.value!! }
        // The English title is sent as an empty string. mobile is sent as the contact phone and
        // phone as the landline. Work days are sorted before bizDaysToEn formats them.
        val ok = submitBusiness(
            context, name.value, "", info.value, address.value, mobile.value, phone.value,
            email.value, whatsapp.value, instagram.value, website.value, category.value,
            logoFile.value?.let { File(it) }, pics, coverFile.value?.let { File(it) },
            openFrom.value, openTo.value, open24h.value, workDays.value.sorted(), bizDayTimesToRaw(dayTimes),
            LatLng(loc.first, loc.second), editId, removedNames
        )
        // submitBusiness reports errors as false rather than throwing, so this line runs after
        // every attempt.
        saving.value = false
        val msg = if (ok) {
            if (isEdit) tr("bizcreate.saved", "✅ تغییرات ذخیره شد") else tr("bizcreate.created", "✅ کسب‌وکار با موفقیت ثبت شد")
        } else {
            if (isEdit) tr("bizcreate.save_error", "❌ خطا در ذخیره‌ی تغییرات") else tr("bizcreate.create_error", "❌ خطا در ثبت کسب‌وکار، دوباره تلاش کنید")
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        // Only success calls onDone, which closes the activity. On failure the form stays filled
        // so the user can try again.
        if (ok) onDone()
    }
}

@Composable
private fun createBusinessActivityIconContent() {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
}

// ══════════════════════════════════════════════════════════════
//  [BUSINESS DAYS] روزهای فعالیت
// ══════════════════════════════════════════════════════════════
internal val softDeleteRed = Color(0xFFE05B4F)
/**
 * Day index 0..6 is the position in this list. It lines up entry for entry with BIZ_DAYS_EN, and
 * every day set, slot list and dayTimes string in the form uses these indexes.
 */
private val BIZ_DAYS_FA = listOf("شنبه", "یکشنبه", "دوشنبه", "سه\u200cشنبه", "چهارشنبه", "پنجشنبه", "جمعه")
/**
 * Index 0 is Saturday, so the indexes convert to English names only through this order.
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
        // Names are matched whole, after trimming and ignoring case. For example "Sunday, monday
        // ,Foo" gives [1, 2]; "Foo" is dropped.
        val idx = BIZ_DAYS_EN.indexOfFirst { it.lowercase() == trimmed }
        // indexOfFirst returns -1 for an unknown name, and the range check turns that into null.
        if (idx in 0..6) idx else null
    }.distinct().sorted().takeIf { it.isNotEmpty() } ?: listOf(0, 1, 2, 3, 4, 5)

/** تبدیل لیست روزهای فعال (0..6) به رشته انگلیسی CSV. */
private fun bizDaysToEn(days: List<Int>): String =
    days.filter { it in 0..6 }.distinct().sorted().joinToString(", ") { BIZ_DAYS_EN[it] }

/** بررسی فرمت HH:mm. */
private fun bizIsHHmm(s: String) = Pattern.compile("^\\d{1,2}:\\d{2}$").matcher(s).matches()

/** Parse "day:HH:mm-HH:mm,..." keeping only valid entries for the given days. */
private fun bizParseDayTimes(raw: String, days: List<Int>): Map<Int, Pair<String, String>> {
    // A later entry for the same day overwrites an earlier one.
    val map = mutableMapOf<Int, Pair<String, String>>()
    raw.split(",").forEach { part ->
        val p = part.trim(); if (p.isEmpty()) return@forEach
        // The day number ends at the first colon, and a colon at position 0 skips the entry. For
        // example "2:08:30-17:00" gives day 2 and the time part "08:30-17:00".
        val firstColon = p.indexOf(':'); if (firstColon <= 0) return@forEach
        val day = p.substring(0, firstColon).toIntOrNull() ?: return@forEach
        val times = p.substring(firstColon + 1)
        // Splitting at the last dash separates the two times. A dash at the start of the time part
        // skips the entry.
        val lastDash = times.lastIndexOf('-'); if (lastDash <= 0) return@forEach
        val s = times.substring(0, lastDash).trim()
        val e = times.substring(lastDash + 1).trim()
        // Both times must match bizIsHHmm, which checks the pattern only: one or two hour digits
        // and two minute digits, so "9:00" is accepted. The day must also be among the listing's
        // work days.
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
    // Any failure below returns null. Callers then leave the image out of the upload.
    try {
        // openInputStream can return null for a provider that has no data, and this returns null
        // as well.
        val input = context.contentResolver.openInputStream(uri) ?: return@withContext null
        // decodeStream returns null for data it cannot decode, and the function then stops with
        // null.
        var bmp: Bitmap = input.use { android.graphics.BitmapFactory.decodeStream(it) } ?: return@withContext null
        if (square) {
            // حاشیه‌های یکنواخت اطراف را قبل از مقیاس بردار، سپس به مربع
            bmp = trimUniformBorder(bmp)
            if (bmp.width != bmp.height) {
                val s = minOf(bmp.width, bmp.height)
                bmp = Bitmap.createBitmap(bmp, (bmp.width - s) / 2, (bmp.height - s) / 2, s, s)
            }
        }
        // Scale down so the longer side fits maxDim
        val w = bmp.width; val h = bmp.height
        // Images within maxDim are left at their size. For example, 2000×1000 with maxDim 1280
        // gives scale 0.64 and 1280×640.
        if (w > maxDim || h > maxDim) {
            val scale = maxDim.toFloat() / kotlin.math.max(w, h)
            val newWidth = (w * scale).toInt().coerceAtLeast(1)
            val newHeight = (h * scale).toInt().coerceAtLeast(1)
            bmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true)
        }

        // Lower JPEG quality step by step until under 100KB
        var quality = 85
        var outBytes: ByteArray
        // Quality goes 85, 75, 65, 55, 45, 35, 25. The loop stops at the first result of at most
        // 100 KB, or at 25 because the next step would fall below 20. Past that point the file is
        // written even if it is larger.
        do {
            val bos = java.io.ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos)
            outBytes = bos.toByteArray()
            if (outBytes.size <= 100 * 1024 || quality - 10 < 20) break
            quality -= 10
        } while (true)

        // The name combines the current time with a random number from 0 to 9999, so two quick
        // compressions get different cache files. Nothing here deletes them.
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
    // The digest is formatted as lowercase hex, two characters per byte. Any exception gives an
    // empty string.
    java.security.MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) }
} catch (e: Exception) { "" }

/** SHA-256 فایل به صورت hex. */
private fun adFileSha256(file: File): String = try {
    // The file is read in 64 KB blocks, so it is never held in memory whole.
    val md = java.security.MessageDigest.getInstance("SHA-256")
    file.inputStream().use { ins ->
        val buf = ByteArray(64 * 1024); var n: Int
        // read returns -1 at the end of the stream, which ends the loop. A read of zero bytes
        // continues it.
        while (ins.read(buf).also { n = it } >= 0) md.update(buf, 0, n)
    }
    md.digest().joinToString("") { "%02x".format(it) }
} catch (e: Exception) { "" }

/**
 * Deletion is best effort. A failed status is logged as a warning and exceptions are caught, so
 * submitBusiness goes on with the rest of the save.
 */
private fun deleteSingleFile(client: OkHttpClient, baseUrl: String, token: String, category: String, uniqueId: String, fileName: String, mobile: String) {
    try {
        val body = JSONObject().apply {
            put("category", category); put("uniqueId", uniqueId)
            put("fileName", fileName); put("usermobile", mobile)
        }.toString().toRequestBody("application/json".toMediaType())
        // The path is added to the base URL by plain string concatenation.
        val req = baseUrl.plus("/api/delete-single-file").let { u ->
            Request.Builder().url(u).post(body).withAuth(token).build()
        }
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
internal suspend fun submitBusiness(
    context: Context, title: String, titleEn: String, description: String,
    address: String, contactPhone: String, landline: String,
    email: String, whatsapp: String, instagram: String, website: String,
    categorySlug: String, logoNewFile: File?, gallery: List<GalleryPic>,
    coverNewFile: File?, startTime: String, endTime: String, is24Hours: Boolean,
    workDays: List<Int>, dayTimesRaw: String, location: LatLng,
    editUniqueId: String? = null, removedNames: List<String> = emptyList()
): Boolean = withContext(Dispatchers.IO) {
    try {
        val baseUrl = ServerConfig.getBaseUrl(context)
        // ★ هویت از Room ثبت‌نام
        val regUser  = AppDatabase.getInstance(context).userProfileDao().getUserProfile()
        val mobile   = regUser?.mobile   ?: ""
        val uname    = regUser?.username ?: ""
        // The contact id is the username, or the mobile number when the username is blank.
        val telvevoName = uname.ifBlank { mobile }    // contact.telvevo داخلی
        val authToken = regUser?.token ?: ""
        // Without a stored mobile number and token, nothing is sent and the save reports failure.
        if (mobile.isBlank() || authToken.isBlank()) {
            Log.e("CreateBusiness", "no mobile/token in Room — not logged in?"); return@withContext false
        }
        // An edit reuses the listing's id. A new listing gets a random UUID with its dashes
        // removed, which leaves 32 hex characters. The same client serves deletions, uploads and
        // the final post, and removed files are deleted before any upload starts.
        val uniqueId = editUniqueId ?: java.util.UUID.randomUUID().toString().replace("-", "")
        val client = OkHttpClient()
        val isEdit = editUniqueId != null

        // ── ۰) حذف فایل‌های حذف‌شده ─────────────────────────────────────────────
        removedNames.forEach { removedName ->
            deleteSingleFile(client, baseUrl, authToken, categorySlug, uniqueId, removedName, mobile)
        }

        // ── ۱) آپلود فایل‌ها — کاملاً مثل ارسال آگهی ─────────────────────────────
        var firstUploaded = !isEdit     // فقط در حالت جدید اولین فایل primary است
        var logoUrl: String? = null
        // When creating, the first file uploaded gets primary = true and every later one gets
        // false. When editing, primary is always false.
        if (logoNewFile != null) {
            logoUrl = uploadAd(client, baseUrl, authToken, categorySlug, uniqueId, title, mobile,
                logoNewFile, "logo", firstUploaded, false)
            firstUploaded = false
        }
        // — تصویر شاخص (image) —
        if (coverNewFile != null) {
            // The cover is sent in the image field and asks to be the default image.
            uploadAd(client, baseUrl, authToken, categorySlug, uniqueId, title, mobile,
                coverNewFile, "image", firstUploaded, true)
            firstUploaded = false
        }
        // — عکس‌های گالری —
        // پیش‌فرض فقط زمانی: در حالت جدید و نه cover نداریم و این اولین گالری است
        var firstGallery = true
        // Gallery entries without a file are skipped. The default flag goes only to the first
        // gallery image of a new listing without a new cover. For example, creating with a logo
        // and two gallery images gives: logo primary, first image default, second image neither.
        gallery.forEach { pic ->
            val f = pic.newFile ?: return@forEach
            val makePrimary = !isEdit && coverNewFile == null && firstGallery
            uploadAd(client, baseUrl, authToken, categorySlug, uniqueId, title, mobile,
                f, "image", firstUploaded, makePrimary)
            firstUploaded = false; firstGallery = false
        }

        // ── ۲) ارسال اصلی /go_add_location ────────────────────────────────────────
        val locObj = JSONObject().apply {
            put("uniqueId", uniqueId)
            put("source", "android_app")
            put("category", categorySlug)
            put("username",   telvevoName)   // ★ آیدی
            put("usermobile", mobile)        // ★ موبایل
            put("title", title)
            if (titleEn.isNotBlank()) put("titleEn", titleEn)
            put("description", description)
            // Coordinates are sent both as flat fields and as a GeoJSON Point whose array holds
            // longitude first, the same order parseAdEditJson reads back.
            put("latitude", location.latitude); put("longitude", location.longitude)
            put("location", JSONObject().apply {
                put("type", "Point")
                put("coordinates", org.json.JSONArray().apply {
                    put(location.longitude); put(location.latitude)
                })
            })
            put("originApp", "telvevo")
            put("originPlatform", "android")
            // The address is always sent. Every other contact field is left out when blank, so
            // clearing one in an edit sends no key for it.
            put("contact", JSONObject().apply {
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
            // The logo URL is included only when uploadAd returned one.
            if (logoUrl != null) put("logo", logoUrl)
            // ★ ساعات کاری
            put("workingHours", JSONObject().apply {
                // The days go out as English names in day order; for example [0, 2] becomes
                // "Saturday, Monday".
                put("days", bizDaysToEn(workDays))            // کلید انگلیسی استاندارد
                put("startTime", startTime.ifBlank { "09:00" })
                put("endTime",   endTime.ifBlank { "21:00" })
                put("is24Hours", is24Hours)
                // Per-day hours are sent only when at least one day has its own slot.
                if (dayTimesRaw.isNotBlank()) put("dayTimes", dayTimesRaw) // ساعت اختصاصی هر روز
            })
        }
        val req = Request.Builder().url("$baseUrl/go_add_location")
            .method("POST", locObj.toString().toRequestBody("application/json".toMediaType())).withAuth(authToken).build()
        client.newCall(req).execute().use { response ->
            if (!response.isSuccessful) { Log.e("CreateBusiness", "add_location failed: ${response.code}"); return@withContext false }
            val json = JSONObject(response.body?.string() ?: """{}""")
            // Success is accepted in either form: a true "success" flag or a status of "success".
            // A missing body is read as {} and so counts as failure.
            json.optBoolean("success", false) || json.optString("status") == "success"
        }
    } catch (e: Exception) { Log.e("CreateBusiness", "submitBusiness failed: ${e.message}"); false }
}

// The listing-file upload endpoints (chunked and single-shot) are named nowhere in the program, so
// these two send nothing and report no URL; submitBusiness then goes on without the files, as it does
// when both uploads fail.
private fun uploadOneAdFileChunked(client: OkHttpClient, baseUrl: String, token: String, file: File, slug: String,
                                   uniqueId: String, title: String, mobile: String, fieldName: String,
                                   primary: Boolean, setAsDefault: Boolean): String? {
    // The file is only logged, and null sends uploadAd to its fallback.
    Log.w("CreateBusiness", "no listing-file upload endpoint: ${file.name} not sent")
    return null
}

/**
 * Always returns null, so uploadAd reports no URL.
 */
private fun uploadOneAdFile(client: OkHttpClient, baseUrl: String, token: String, file: File, slug: String,
                            uniqueId: String, title: String, mobile: String, fieldName: String,
                            primary: Boolean, setAsDefault: Boolean): String? = null

/* آپلود یک فایل — مسیر CHUNKED با fallback single-shot */
private fun uploadAd(client: OkHttpClient, baseUrl: String, token: String, slug: String,
                     uniqueId: String, title: String, mobile: String, file: File,
                     fieldName: String, primary: Boolean, setAsDefault: Boolean): String? {
    // 1) مسیر چندکی
    uploadOneAdFileChunked(client, baseUrl, token, file, slug, uniqueId, title, mobile, fieldName, primary, setAsDefault)
        ?.let { Log.d("CreateBusiness", "✅ آپلود از مسیرِ CHUNKED: ${file.name} → $it"); return it }
    // 2) fallback single-shot
    Log.w("CreateBusiness", "⚠️ chunked شکست خورد → fallback به SINGLE-SHOT: ${file.name}")
    // The fallback runs only when the chunked path returned null. Its result, URL or null, goes
    // back to submitBusiness, which keeps it only for the logo.
    return uploadOneAdFile(client, baseUrl, token, file, slug, uniqueId, title, mobile, fieldName, primary, setAsDefault)
}

/* ── ترجمه عنوان/شرح فارسی → انگلیسی از طریق سرور (مسیر /api/translate) ── */
private suspend fun translateFaToEn(context: Context, titleFa: String, contentFa: String): Pair<String?, String?> =
    withContext(Dispatchers.IO) {
        // Every failure, including a non-success status or a false "success" flag, ends as a pair
        // of nulls.
        try {
            val baseUrl = ServerConfig.getBaseUrl(context)
            val body = JSONObject().apply { put("titleFa", titleFa); put("contentFa", contentFa) }
            // The request carries no auth header, unlike the listing and delete requests.
            val req = Request.Builder().url("$baseUrl/api/translate")
                .method("POST", body.toString().toRequestBody("application/json".toMediaType())).build()
            OkHttpClient().newCall(req).execute().use { response ->
                if (!response.isSuccessful) return@withContext null to null
                val json = JSONObject(response.body?.string() ?: "{}")
                if (!json.optBoolean("success", false)) return@withContext null to null
                // Each blank translation becomes null on its own, so one side can be present while
                // the other is null.
                val titleEn = json.optString("title_en").takeIf { it.isNotBlank() }
                val contentEn = json.optString("content_en").takeIf { it.isNotBlank() }
                titleEn to contentEn
            }
        } catch (e: Exception) { Log.e("CreateBusiness", "translate failed: ${e.message}"); null to null }
    }

/* حاشیه‌زدایی از تصویر.
   فقط حاشیهٔ یک‌رنگِ هم‌رنگ با گوشه‌ها کراپ می‌شود
   تا عکس اصلی هرگز مقطوع نشود. */
private fun trimUniformBorder(src: Bitmap): Bitmap {
    val w = src.width; val h = src.height
    // Images under 8 px on either side are returned unchanged.
    if (w < 8 || h < 8) return src
    // All four corners must exactly equal the top-left pixel; otherwise there is no uniform border
    // and the source is returned.
    val c = src.getPixel(0, 0)
    if (src.getPixel(w - 1, 0) != c ||
        src.getPixel(0, h - 1) != c ||
        src.getPixel(w - 1, h - 1) != c) return src

    // The pixels are copied into one array, so the scans below avoid a getPixel call per pixel.
    val pixels = IntArray(w * h)
    src.getPixels(pixels, 0, w, 0, 0, w, h)

    var top = 0; var bot = h - 1; var left = 0; var right = w - 1

    // Colours count as near when the summed red, green and blue differences are at most 14; alpha
    // is ignored. For example (200,200,200) against (205,203,200) gives 5 + 3 + 0 = 8, which is
    // near.
    fun near(reference: Int, pixel: Int): Boolean {
        val dr = abs(((reference shr 16) and 0xFF) - ((pixel shr 16) and 0xFF))
        val dg = abs(((reference shr 8) and 0xFF) - ((pixel shr 8) and 0xFF))
        val db = abs((reference and 0xFF) - (pixel and 0xFF))
        return dr + dg + db <= 14
    }
    // Rows and columns are compared with the corner colour c, not with their neighbours, so a
    // gradual fade does not count as border.
    fun rowUniform(y: Int): Boolean {
        for (x in 0 until w) if (!near(c, pixels[y * w + x])) return false; return true
    }
    fun colUniform(x: Int): Boolean {
        for (y in 0 until h) if (!near(c, pixels[y * w + x])) return false; return true
    }

    // Each edge moves inward while its row or column is uniform. The top < bot and left < right
    // guards keep at least one row and one column.
    while (top < bot && rowUniform(top)) top++
    while (bot > top && rowUniform(bot)) bot--
    while (left < right && colUniform(left)) left++
    while (right > left && colUniform(right)) right--

    val nw = right - left + 1; val nh = bot - top + 1
    // از بهم ریختن تصویر جلوگیری کن و حاشیه‌های بزرگ تصادفی را کراپ نکن
    if (nw == w && nh == h) return src
    // If less than a fifth of the width or height would remain, nothing is cropped. For example, a
    // 1000 px wide image trimmed to 150 px is returned whole, because 150 < 200.
    if (nw < w / 5 || nh < h / 5) return src   // کراپ بی‌اندازه — مقطوع شدن عکس

    // createBitmap returns a new bitmap holding only the kept rectangle.
    return Bitmap.createBitmap(src, left, top, nw, nh)
}
