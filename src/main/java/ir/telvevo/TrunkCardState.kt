/*
 * Keeps one trunk card's editable fields as Compose state, seeded from an optional SantralTrunk;
 * without one, the trunk-derived fields start blank. Composables that read any property see its
 * later writes, and wantsTrunk is recomputed from lineNumber on each read rather than stored.
 */
package ir.telvevo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class TrunkCardState(trunk: SantralTrunk? = null) {
    var trunk by mutableStateOf(trunk)
    var lineNumber by mutableStateOf(trunk?.username ?: "")
    var password by mutableStateOf(trunk?.password ?: "")
    var gatewayName by mutableStateOf(trunk?.name ?: "")
    /**
     * Set only when the trunk reports santralExists; a null trunk or a false flag leaves it blank.
     */
    var boundSantralId by mutableStateOf(if (trunk?.santralExists == true) trunk.santralId else "")
    /**
     * The badge starts with tone NONE until it is replaced.
     */
    var badge by mutableStateOf(TrunkBadge(tr("santral.trunk_reading_status", "\u062f\u0631 \u062d\u0627\u0644\u0650 \u062e\u0648\u0627\u0646\u062f\u0646\u0650 \u0648\u0636\u0639\u06cc\u062a\u2026"), TrunkTone.NONE))
    var note by mutableStateOf(tr("santral.trunk_note_default", "\u0634\u0645\u0627\u0631\u0647\u0654 \u062e\u0637 \u0648 \u0631\u0645\u0632\u06cc \u06a9\u0647 \u0627\u067e\u0631\u0627\u062a\u0648\u0631 \u062f\u0627\u062f\u0647 \u0631\u0627 \u0628\u0632\u0646 \u062a\u0627 \u062e\u0637 \u0631\u0627\u0647 \u0628\u06cc\u0641\u062a\u062f \u0648 \u062a\u0645\u0627\u0633\u200c\u0647\u0627 \u0628\u0647 \u0627\u06cc\u0646 \u0633\u0627\u0646\u062a\u0631\u0627\u0644 \u0628\u0631\u0633\u062f."))
    var busy by mutableStateOf(false)

    /** کاربر یک شمارهٔ خطِ ترانک وارد کرده یا نه. */
    val wantsTrunk: Boolean get() = trunkEnDigits(lineNumber).trim().isNotEmpty()
}
