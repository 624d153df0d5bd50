package ir.telvevo

import android.content.Context

/** Removes the trunk on the server; resets the panel to the empty state on success. */
internal suspend fun removeTrunk(
    context: Context,
    state: TrunkCardState,
    onToast: (String) -> Unit,
) {
    val (ok, msg) = deleteSantralTrunk(context, state.gatewayName)
    onToast(msg)
    if (ok) {
        // Every field is reset so the card matches a panel with no trunk added.
        state.trunk = null
        state.gatewayName = ""
        state.boundSantralId = ""
        state.lineNumber = ""
        state.password = ""
        state.badge = TrunkBadge(tr("santral.trunk_none", "هنوز خطی ثبت نشده"), TrunkTone.NONE)
        state.note = tr(
            "santral.trunk_note_default",
            "شمارهٔ خط و رمزی که اپراتور داده را بزن تا خط راه بیفتد و تماس‌ها به این سانترال برسد.",
        )
    }
    // Busy clears on both outcomes; on failure all fields keep their values.
    state.busy = false
}
