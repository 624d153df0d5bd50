/*
 * Stops the BLE scan registered with its callback when invoked, ignoring the passed cause and any
 * exception thrown by stopScan.
 */
package ir.telvevo.ble

import android.bluetooth.le.BluetoothLeScanner

internal class ScanForDeviceStopper(
    private val scanner: BluetoothLeScanner,
    private val callback: ScanResultCallback,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        try {
            scanner.stopScan(callback)
        } catch (_: Exception) {
            // خطای توقفِ اسکن عمداً نادیده گرفته می‌شود.
        }
    }
}
