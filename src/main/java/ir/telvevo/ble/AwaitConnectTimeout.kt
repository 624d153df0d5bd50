/*
 * Waits 15 seconds, then, if the shared finished flag is still false, fails the pending connection
 * continuation with a timeout error and disconnects and closes the GATT handle.
 */
package ir.telvevo.ble

import android.bluetooth.BluetoothGatt
import ir.telvevo.tr
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay

suspend fun awaitConnectTimeout(finished: Ref.BooleanRef, gatt: BluetoothGatt, cont: CancellableContinuation<Result<GadgetConnection>>) {
    delay(15000L)
    if (!finished.element) {
        BleProvisionManager.finish(finished, cont, Result.failure(Exception(tr("ble.timeout_connect", "\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u06af\u062c\u062a \u0637\u0648\u0644 \u06a9\u0634\u06cc\u062f"))))
        // Errors during teardown are swallowed, so the timeout path never throws from here.
        try { gatt.disconnect(); gatt.close() } catch (_: Exception) {}
    }
}
