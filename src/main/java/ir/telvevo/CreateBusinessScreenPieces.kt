/*
 * Holds the event handlers and small composables of the business creation and edit form: picker
 * callbacks that start logo, cover and gallery uploads on the caller's coroutine scope, labels
 * that switch text by whether a state is set, weekday chips with per-day opening hours, and the
 * submit, enhance, copy and image-viewer actions. The pieces get their form state as MutableState
 * parameters and read or write it through small accessor functions, so the screen that owns the
 * state decides when each piece runs. The list and map writes here assign a new list or map rather
 * than changing the one held, which is what lets Compose see the change. Submit and description
 * enhancement set a busy flag before launching their coroutine, and their button contents show a
 * progress indicator while that flag is true.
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

/**
 * These helpers only read or assign the given state's value; since they go through
 * MutableState.value, a write recomposes whatever read that state.
 */
internal fun readTextState(value: MutableState<String>): String = value.value

private fun readFlagState10(value: MutableState<Boolean>): Boolean = value.value

private fun readTextState100(value: MutableState<String>): String = value.value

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

/**
 * A write replaces the list as a whole; adding or removing a string means passing a new list, as
 * the gallery handlers below do.
 */
internal fun readListState121(value: MutableState<List<String>>): List<String> = value.value

internal fun writeListState122(value: MutableState<List<String>>, next: List<String>) {
    value.value = next
}

/**
 * Returns at once for a null uri, so no upload starts; otherwise logoPickerUpload runs on the
 * given scope with the logo and category-image URL states, the busy flag and the error state.
 */
private fun onLogoPicked(
    scope: CoroutineScope,
    context: Context,
    logoUrl: MutableState<String>,
    catImageUrl: MutableState<String>,
    uploadingLogo: MutableState<Boolean>,
    error: MutableState<String?>,
    uri: Uri?
) {
    if (uri == null) return
    scope.launch { logoPickerUpload(context, uri, logoUrl, catImageUrl, uploadingLogo, error) }
}

/**
 * An empty selection returns without launching; otherwise all picked URIs go to one
 * galleryPickerUpload call on the scope.
 */
private fun onGalleryPicked(
    scope: CoroutineScope,
    uploadingGallery: MutableState<Boolean>,
    context: Context,
    uris: List<Uri>
) {
    if (uris.isEmpty()) return
    scope.launch { galleryPickerUpload(uris, uploadingGallery, context) }
}

/**
 * Same path as onLogoPicked, but into coverPickerUpload with the cover URL state.
 */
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

// Composable pieces of the business creation form: the cover and gallery pickers, the location row,
// and the weekday chips with their custom opening hours.

private fun CreateBusinessScreen_lambda_128_0_1_0(state: MutableState<String>, s: String) { CreateBusinessScreen_lambda_2(state, s) }

private fun CreateBusinessScreen_lambda_128_0_10_0(launcher: ManagedActivityResultLauncher<String, Any?>) { launcher.launch("image/*") }

/**
 * The cover button's label: the upload text while the state read by CreateBusinessScreen_lambda_61
 * is null, the change text once it holds something.
 */
@Composable
private fun CreateBusinessScreen_lambda_128_0_11(state: MutableState<Any?>, scope: RowScope) {
    val key: String
    val fallback: String
    if (CreateBusinessScreen_lambda_61(state) == null) {
        key = "bizcreate.upload_cover"
        fallback = "🖼️ آپلود کاور (تصویر اصلی) — اختیاری"
    } else {
        key = "bizcreate.change_cover"
        fallback = "🔄 تغییر کاور"
    }
    androidx.compose.material3.Text(tr(key, fallback))
}

/**
 * Stores the passed object, of any type, into the given state through
 * CreateBusinessScreen_lambda_107.
 */
private fun CreateBusinessScreen_lambda_128_0_12_0_0_0(o: Any?, state: MutableState<Any?>) { CreateBusinessScreen_lambda_107(state, o) }

private fun CreateBusinessScreen_lambda_128_0_12_0_1_0(
    state: MutableState<String?>,
    state1: MutableState<List<String>>,
    state2: MutableState<File?>,
    state3: MutableState<Any?>
) {
    // Add the pending image (if any) to the gallery list, then reset the pending states.
    (CreateBusinessScreen_lambda_58(state))?.let {
        // Adding with + builds a new list, so the state gets a new value instead of an in-place
        // change; the pending value is cleared only after it has been added.
        CreateBusinessScreen_lambda_122(state1, (CreateBusinessScreen_lambda_121(state1)) + it)
        CreateBusinessScreen_lambda_59(state, null)
    }
    // These two resets run even when nothing was pending, so closing with no pending image still
    // clears them.
    CreateBusinessScreen_lambda_56(state2, null)
    CreateBusinessScreen_lambda_62(state3, null)
}

private fun CreateBusinessScreen_lambda_128_0_13_0(launcher: ManagedActivityResultLauncher<String, Any?>) { launcher.launch("image/*") }

@Composable
private fun CreateBusinessScreen_lambda_128_0_14(state: MutableState<List<GalleryPic>>, scope: RowScope) {
    // The %s placeholder is filled with the number of pictures in the gallery state, recomputed on
    // each recomposition.
    androidx.compose.material3.Text(tr("bizcreate.add_photos", "افزودن عکس\u200cهای کسب\u200cوکار (%s/۸)").replace("%s", (CreateBusinessScreen_lambda_64(state)).size.toString()))
}

private fun CreateBusinessScreen_lambda_128_0_15_0(
    state: MutableState<List<GalleryPic>>,
    state1: MutableState<List<String>>,
    state2: MutableState<File?>,
    scope: LazyListScope
) {
    // Rows are drawn from the GalleryPic list, while the close button removes pic.model.toString()
    // from the string list in state1; List minus drops the first equal entry and leaves the list
    // unchanged when none matches.
    val list = CreateBusinessScreen_lambda_64(state)
    scope.items(
        items = list,
        key = ::CreateBusinessScreen_lambda_128_0_15_0_0
    ) { pic ->
        Box(Modifier.size(width = 120.dp, height = 80.dp)) {
            ThumbImage(pic.model, Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)))
            IconButton({ CreateBusinessScreen_lambda_122(state1, CreateBusinessScreen_lambda_121(state1) - pic.model.toString()) }, Modifier.align(Alignment.TopEnd).size(22.dp)) { androidx.compose.material3.Icon(Icons.Default.Close, null, tint = Color.White, modifier = Modifier.size(13.dp)) }
        }
    }
}

/**
 * The item key is the model's string form; LazyRow keys must be unique, so each model is expected
 * to appear once in the list.
 */
private fun CreateBusinessScreen_lambda_128_0_15_0_0(it: GalleryPic): Any = it.model.toString()

// Opens the location picker.
private fun CreateBusinessScreen_lambda_128_0_16_0(state: MutableState<Boolean>) { CreateBusinessScreen_lambda_104(state, true) }

/**
 * The location button's label: the required-choice text while no LatLng is set, the chosen text
 * once one is.
 */
@Composable
private fun CreateBusinessScreen_lambda_128_0_17(state: MutableState<LatLng?>, scope: RowScope) {
    val key: String
    val fallback: String
    if (CreateBusinessScreen_lambda_67(state) == null) {
        key = "bizcreate.choose_location_req"
        fallback = "انتخاب موقعیت روی نقشه *"
    } else {
        key = "bizcreate.location_chosen"
        fallback = "✅ موقعیت انتخاب شد"
    }
    androidx.compose.material3.Text(tr(key, fallback))
}

/**
 * These callbacks pass each edited text straight to its field's setter with no trimming or checks;
 * the blank checks happen in onSubmitClick.
 */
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
    // The position in BIZ_DAYS_FA is the day number kept in the selected-days list, the same 0 to
    // 6 numbers that turning on all-day writes.
    BIZ_DAYS_FA.forEachIndexed { index, part ->
        val selected = CreateBusinessScreen_lambda_79(state).contains(index)
        // Keyed on selected and index so the remembered click lambda is rebuilt when the chip
        // flips; with a fixed key it would keep the old selected value and repeat the same action.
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
 * z is the chip's selection before the tap. Deselecting removes the day and also drops its custom
 * hours; selecting adds it and sorts, e.g. [1, 4] plus 2 gives [1, 2, 4]. Selecting here adds no
 * custom hours.
 */
private fun CreateBusinessScreen_lambda_128_0_25_0_0_0(z: Boolean, i: Int, state: MutableState<List<Int>>, state1: MutableState<Map<Int, Pair<String, String>>>) {
    if (z) {
        CreateBusinessScreen_lambda_80(state, CreateBusinessScreen_lambda_79(state) - i)
        CreateBusinessScreen_lambda_83(state1, CreateBusinessScreen_lambda_82(state1) - i)
    } else {
        val days = (CreateBusinessScreen_lambda_79(state) + i).sorted()
        CreateBusinessScreen_lambda_80(state, days)
    }
}

/**
 * The translation key is bizcreate.day_ plus the index, with the BIZ_DAYS_FA name as fallback.
 */
@Composable
private fun CreateBusinessScreen_lambda_128_0_25_0_1(index: Int, part: String) { androidx.compose.material3.Text(tr("bizcreate.day_" + (index), part), fontSize = 13.sp) }

// Enabling it selects all seven days.
private fun CreateBusinessScreen_lambda_128_0_26_0_0(state: MutableState<Boolean>, state1: MutableState<List<Int>>, it: Boolean) { CreateBusinessScreen_lambda_77(state, (it)); if (it) CreateBusinessScreen_lambda_80(state1, listOf(0, 1, 2, 3, 4, 5, 6)) }

private fun CreateBusinessScreen_lambda_128_0_27_0_0(state: MutableState<String>, it: String) = CreateBusinessScreen_lambda_71(state, it)

private fun CreateBusinessScreen_lambda_128_0_27_1_0(state: MutableState<String>, it: String) = CreateBusinessScreen_lambda_74(state, it)

// Toggles the custom per-day hours section.
private fun CreateBusinessScreen_lambda_128_0_28_0(state: MutableState<Boolean>) = CreateBusinessScreen_lambda_86(state, !CreateBusinessScreen_lambda_85(state))

/**
 * Shows ▾ while the custom hours section is open and ▸ while it is closed, from the same flag that
 * the toggle above flips.
 */
@Composable
private fun CreateBusinessScreen_lambda_128_0_29(state: MutableState<Boolean>, scope: RowScope) {
    androidx.compose.material3.Text((if (CreateBusinessScreen_lambda_85(state)) "▾ " else "▸ ") + tr("bizcreate.custom_day_hours", "⚙️ ساعتِ متفاوت برای بعضی روزها"), fontSize = 13.sp)
}

private fun CreateBusinessScreen_lambda_128_0_3_0(state: MutableState<String>, s: String) { CreateBusinessScreen_lambda_5(state, s) }

// Selecting a day gives it the default hours (or 09:00-21:00 when those are blank); unselecting drops its custom hours.
private fun CreateBusinessScreen_lambda_128_0_30_0_0_0(i: Int, state: MutableState<List<Int>>, state1: MutableState<Map<Int, Pair<String, String>>>, state2: MutableState<String>, state3: MutableState<String>, shouldSelect: Boolean) {
    // The day joins the selected list only if missing, and the list is re-sorted; any hours it
    // already had are overwritten. E.g. open blank and close 18:00 give the day (09:00, 18:00).
    if (shouldSelect) {
        if (!CreateBusinessScreen_lambda_79(state).contains(i)) CreateBusinessScreen_lambda_80(state, (CreateBusinessScreen_lambda_79(state) + i).sorted())
        val map = CreateBusinessScreen_lambda_82(state1)
        val open = CreateBusinessScreen_lambda_70(state2)
        val close = CreateBusinessScreen_lambda_73(state3)
        val hours = Pair(if (open.isBlank()) "09:00" else open, if (close.isBlank()) "21:00" else close)
        // An empty map becomes an immutable single-entry map; otherwise the map is copied into a
        // LinkedHashMap and the day is set on the copy, so the state gets a new map object and the
        // previous one is left unchanged.
        CreateBusinessScreen_lambda_83(state1, if (map.isEmpty()) { Collections.singletonMap(i, hours) } else { LinkedHashMap(map).also { it[i] = hours } })
    } else {
        // Unselecting here leaves the day in the selected-days list; only its custom hours go,
        // through minus, which returns a new map and changes nothing when the day had no entry.
        val map = CreateBusinessScreen_lambda_82(state1)
        (map).minus((i)).let { CreateBusinessScreen_lambda_83(state1, it) }
    }
}

/**
 * Changes a day's opening time and keeps the closing time from pair, the hours passed in by the
 * caller rather than a fresh read of the map; plus also adds the day when it has no entry yet.
 */
private fun CreateBusinessScreen_lambda_128_0_30_1_0_0(i: Int, pair: Pair<String, String>, state: MutableState<Map<Int, Pair<String, String>>>, h: String) { val updated = (CreateBusinessScreen_lambda_82(state)).plus(Pair(i, Pair(h, pair.second))); CreateBusinessScreen_lambda_83(state, updated) }

/**
 * The mirror of the function above: sets the closing time and keeps pair's opening time.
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
    // Checks run in a fixed order and stop at the first failure, each with its own toast: the four
    // text fields together, then category, then location, then work days. Work days are required
    // only when all-day is off, so all-day with an empty list passes.
    if (!titleFa(titleFaState).isBlank()
        && !titleEn(titleEnState).isBlank()
        && !description(descriptionState).isBlank()
        && !address(addressState).isBlank()
    ) {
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
            Toast.makeText(
                context,
                tr(
                    "bizcreate.choose_work_day_msg",
                    "\u062d\u062f\u0627\u0642\u0644 \u06cc\u06a9 \u0631\u0648\u0632\u0650 \u06a9\u0627\u0631\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f"
                ),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Not null here: a null location took the branch above.
            val lng = location(locationState)!!
            // The saving flag is set before the coroutine is launched, so SubmitButtonContent
            // switches to its progress indicator from this tap; submitBusiness gets savingState as
            // its last argument.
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
        // Reached when either title, the description or the address is blank; one toast covers all
        // four fields.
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
    // While the saving flag is true, a small white progress indicator replaces the label; isEdit
    // picks between the save-changes and submit texts.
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

/**
 * Copies the current description as plain text under a translated clip label, then confirms with a
 * toast; an empty description is copied as it is.
 */
private fun copyDescription(context: Context, descriptionState: MutableState<String>) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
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
    // Besides a running enhancement, only a blank description stops it, with a toast instead of a
    // request.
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
            // Set before launching so a second tap that comes before the coroutine starts is
            // already ignored; enhanceAndReport receives this flag along with the description and
            // the two extra states.
            setEnhancing(enhancingState, true)
            scope.launch {
                enhanceAndReport(context, descriptionState, firstExtraState, enhancingState, secondExtraState)
            }
        }
    }
}

@Composable
private fun RowScope.EnhanceButtonContent(enhancingState: MutableState<Boolean>) {
    // Shows a progress indicator in place of the label while the enhancing flag is true.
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

/**
 * Only makes the category dialog visible; closeCategoryDialog and CategoryDialogDismissButton set
 * the same flag back to false.
 */
private fun openCategoryDialog(dialogState: MutableState<Boolean>) {
    setDialogVisible(dialogState, true)
}

@Composable
private fun RowScope.CategoryButtonContent(categoryNameState: MutableState<String>) {
    // With a category name set, the %s in the translated label is replaced by that name; a blank
    // name shows the required-choice text.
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

/**
 * Takes a launcher of any output type and asks it for images only.
 */
private fun pickLogo(launcher: ManagedActivityResultLauncher<String, *>) {
    launcher.launch("image/*")
}

@Composable
private fun RowScope.LogoButtonContent(logoState: MutableState<Any?>) {
    val key: String
    val fallback: String
    // The label follows whether the logo state is null: upload text before a logo is chosen,
    // change text after.
    if (logo(logoState) == null) {
        key = "bizcreate.upload_logo"
        fallback = "\u0622\u067e\u0644\u0648\u062f \u0644\u0648\u06af\u0648 / \u0622\u0631\u0645"
    } else {
        key = "bizcreate.change_logo"
        fallback = "\ud83d\udd04 \u062a\u063a\u06cc\u06cc\u0631 \u0644\u0648\u06af\u0648"
    }
    Text(tr(key, fallback))
}

/**
 * Showing the enlarged image means storing it in the attachment state; ImageViewerContent and
 * closeImageViewer clear that state with null.
 */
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
    val url = pendingImageUrl(pendingUrlState)
    // Only a non-null URL is appended, as a new list so the state changes; the captured file and
    // logo states below are cleared in both cases.
    if (url != null) {
        setGalleryImages(galleryState, galleryImages(galleryState) + url)
        setPendingImageUrl(pendingUrlState, null)
    }
    setCapturedFile(capturedFileState, null)
    setLogo(logoState, null)
}

private fun closeImageViewer(attachmentState: MutableState<Any?>) {
    setPendingAttachment(attachmentState, null)
}

@Composable
private fun ImageViewerContent(attachmentState: MutableState<Any?>, image: Any?) {
    // The dark backdrop takes every tap on the screen and writes null to the attachment state;
    // ContentScale.Fit keeps the whole image visible within the padded width.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.92f), RectangleShape)
            .clickable { setPendingAttachment(attachmentState, null) },
        contentAlignment = Alignment.Center
    ) {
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
 * Plain read of a text state's value, the same as readTextState.
 */
private fun stateText(state: MutableState<String>): String {
    return state.value
}

private fun closeCategoryDialog(dialogState: MutableState<Boolean>) {
    setDialogVisible(dialogState, false)
}

@Composable
private fun CategoryDialogDismissButton(dialogState: MutableState<Boolean>) {
    // Dismiss writes false to the dialog flag, the same as closeCategoryDialog.
    TextButton(onClick = { setDialogVisible(dialogState, false) }) {
        Text(tr("bizcreate.close", "\u0628\u0633\u062a\u0646"))
    }
}
