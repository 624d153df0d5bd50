/*
 * A function object that disconnects and then closes its GATT handle, ignoring the cause and
 * swallowing any exception.
 */
package ir.telvevo.ble

import android.bluetooth.BluetoothGatt

class GattCloseHandler(private val gatt: BluetoothGatt) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        try {
            gatt.disconnect()
            gatt.close()
        } catch (_: Exception) {
        }
    }
}
