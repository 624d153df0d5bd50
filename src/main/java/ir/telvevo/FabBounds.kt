package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

/** فقط [fabDx]/[fabDy] را در محدودهٔ ناحیهٔ چت نگه می‌دارد و در صورت تغییر، ذخیره می‌کند. */
internal fun keepFabInBounds(
    context: Context,
    fabAreaW: MutableState<Int>,
    fabAreaH: MutableState<Int>,
    fabDx: MutableState<Float>,
    fabFootprintPx: Float,
    isRtlFab: Boolean,
    fabDy: MutableState<Float>
) {
    val aw = fabAreaW.value
    val ah = fabAreaH.value
    // Skips clamping until the area has a measured size, so the offset isn't forced into a
    // zero-sized area.
    if (aw <= 0 || ah <= 0) return
    val ndx = clampFabX(fabFootprintPx, isRtlFab, fabAreaW, fabDx.value)
    val ndy = clampFabY(fabFootprintPx, fabAreaH, fabDy.value)
    // Saves only when clamping moved the button.
    if (ndx != fabDx.value || ndy != fabDy.value) {
        fabDx.value = ndx
        fabDy.value = ndy
        WalkieFab.save(context, fabDx.value, fabDy.value)
    }
}
