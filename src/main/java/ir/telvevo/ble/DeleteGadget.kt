/*
 * Deletes a saved device by serial. On success it drops the device from the shown list and clears
 * the pending-delete choice.
 */
package ir.telvevo.ble

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun deleteGadget(
    context: Context,
    target: BleProvisionManager.MyDevice,
    devices: MutableState<List<BleProvisionManager.MyDevice>?>,
    pendingDelete: MutableState<BleProvisionManager.MyDevice?>,
    deleting: MutableState<Boolean>,
) {
    val result = BleProvisionManager.deleteMyDevice(context, target.serial)
    result.onSuccess {
        devices.value = devices.value?.filterNot { it.serial == target.serial }
        pendingDelete.value = null
    }
    // Reset after both success and failure, so the deleting flag does not stay set.
    deleting.value = false
}
