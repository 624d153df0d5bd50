/*
 * Saves trunk credentials to the server, then polls the registration status until it settles or
 * the poll schedule runs out. The card state is the shared channel: its gateway name and badge are
 * updated for the UI, and busy is cleared on every exit path.
 */
package ir.telvevo

import android.content.Context
import kotlinx.coroutines.delay

/** Registers a trunk: saves it, adopts the name the server returned, then polls its status. */
internal suspend fun registerTrunk(
    state: TrunkCardState,
    santralSlug: String,
    user: String,
    context: Context,
    santralName: String,
    santralId: String,
    onToast: (String) -> Unit,
) {
    val name = trunkGatewayName(state.gatewayName, santralSlug, user)
    // A blank santralId argument falls back to the card's bound santral id.
    val (ok, msg, saved) = saveSantralTrunk(
        ctx = context,
        gatewayName = name,
        oldName = state.gatewayName,
        username = user,
        password = state.password.trim(),
        label = santralName,
        santralId = if (santralId.isNotBlank()) santralId else state.boundSantralId,
    )
    onToast(msg)
    if (!ok) {
        state.busy = false
        return
    }
    // If the server returns a blank name, the locally derived name is kept.
    state.gatewayName = saved.ifBlank { name }
    state.badge = TrunkBadge(
        tr("santral.trunk_registering", "در حالِ ریجیستر…"),
        TrunkTone.WAIT,
    )

    // Poll the registration status with growing delays.
    for (delayMs in listOf(1500L, 2500L, 3500L, 5000L, 7000L)) {
        // There are five polls, waiting 1.5, 2.5, 3.5, 5 and 7 s, for about 19.5 s before giving
        // up.
        delay(delayMs)
        val s = refresh(context, state, santralId)
        when {
            isSettledGood(s) -> {
                onToast(
                    tr("santral.trunk_registered", "خط رجیستر شد ✓ (%s)")
                        .replace("%s", s),
                )
                state.busy = false
                return
            }
            isSettledBad(s) -> {
                onToast(
                    tr(
                        "santral.trunk_register_failed",
                        "خط رجیستر نشد — شمارهٔ خط یا رمز را با اپراتور چک کن",
                    ),
                )
                state.busy = false
                return
            }
        }
    }
    // If no settled status was seen in the schedule, busy is cleared without a result toast.
    state.busy = false
}
