/*
 * Resumes the scan continuation with the first advertised gadget whose name fits the Setup
 * pattern, or with null if the scan fails; the shared settled flag lets only the first outcome
 * resume it.
 */
package ir.telvevo.ble

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref

/** Watches advertisements for a gadget in Setup mode — its advertised
 *  name starts with "OnpGadget-" and ends with "-Setup". */
internal class ScanResultCallback(
    private val settled: Ref.BooleanRef,
    private val scanner: BluetoothLeScanner,
    private val cont: CancellableContinuation<FoundGadget?>,
) : ScanCallback() {
    override fun onScanFailed(errorCode: Int) {
        if (settled.element) return
        settled.element = true
        cont.resume(null, null)
    }

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        if (settled.element) return
        // Prefers the device name, falls back to the scan record's name, and skips results with
        // neither.
        val name = result.device.name
            ?: result.scanRecord?.deviceName
            ?: return
        if (!name.startsWith(DEVICE_NAME_PREFIX) || !name.endsWith(DEVICE_NAME_SUFFIX)) return
        settled.element = true
        // Stop failures are swallowed so the found gadget is still delivered.
        try {
            scanner.stopScan(this)
        } catch (_: Exception) {
        }
        cont.resume(FoundGadget(result.device, name), null)
    }
}
