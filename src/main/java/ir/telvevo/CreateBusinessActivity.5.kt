package ir.telvevo

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.File
import java.util.Collections
import java.util.LinkedHashMap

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
