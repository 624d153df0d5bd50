package ir.telvevo.ble

import android.bluetooth.le.BluetoothLeScanner
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/** Gives up on the scan after 12s if no gadget has been found. */
internal suspend fun scanTimeout(
    settled: Ref.BooleanRef,
    scanner: BluetoothLeScanner,
    callback: ScanResultCallback,
    cont: CancellableContinuation<FoundGadget?>,
) {
    delay(12_000)
    // Whichever of this timeout and ScanResultCallback sets the shared flag first is the only one
    // that resumes.
    if (!settled.element) {
        settled.element = true
        try { scanner.stopScan(callback) } catch (_: Exception) {}
        if (cont.isActive) cont.resume(null, null)
    }
}
