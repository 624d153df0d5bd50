/*
 * Sends Wi-Fi credentials to a connected gadget through BleProvisionManager and copies each
 * progress step into shared state. On success it increments the added-gadgets counter. On failure
 * it records a Failed step with the error message. In both cases it closes the connection held in
 * state and then sets that state to null.
 */
package ir.telvevo.ble

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.tr

internal suspend fun provisionGadget(
    context: Context,
    connection: GadgetConnection,
    serial: String,
    foundGadget: MutableState<FoundGadget?>,
    ssid: MutableState<String>,
    pass: MutableState<String>,
    step: MutableState<ProvisionStep?>,
    connectionState: MutableState<GadgetConnection?>,
) {
    val gadget = foundGadget.value
    // Uses an empty name when no gadget was found or the found gadget has no name.
    val displayName =
        gadget?.name?.let { deviceTypeLabel(it) } ?: ""

    val result = BleProvisionManager.provision(
        context = context,
        connection = connection,
        serial = serial,
        deviceDisplayName = displayName,
        ssid = ssid.value.trim(),
        password = pass.value,
        onStep = { step.value = it }
    )

    result.onSuccess {
        gadgetsAdded.intValue++
        connectionState.value?.close()
        connectionState.value = null
    }
    if (result.isFailure) {
        step.value = ProvisionStep.Failed(
            result.exceptionOrNull()?.message
                ?: tr(
                    "common.unknown_error",
                    "خطای ناشناخته"
                )
        )
        connectionState.value?.close()
        connectionState.value = null
    }
}
