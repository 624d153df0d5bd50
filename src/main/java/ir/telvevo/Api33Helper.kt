/*
 * Wraps calls for ringtone-usage vibration attributes, hiding an activity's recents screenshot,
 * and Bluetooth GATT writes that take the value directly.
 */
package ir.telvevo

import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.VibrationAttributes

object Api33Helper {
    fun createNotificationVibrationAttrs(): VibrationAttributes {
        return VibrationAttributes.createForUsage(VibrationAttributes.USAGE_RINGTONE)
    }

    fun disableCallRecentsScreenshot(act: CallActivity) {
        // With screenshots off, recents shows no snapshot of the activity's content.
        act.setRecentsScreenshotEnabled(false)
    }

    fun disableRecentsScreenshot(act: Activity) {
        act.setRecentsScreenshotEnabled(false)
    }

    fun gattWriteChar(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic, value: ByteArray) {
        // WRITE_TYPE_DEFAULT requests a write with response, and the returned status code is not
        // passed back.
        gatt.writeCharacteristic(ch, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
    }

    fun gattWriteDesc(gatt: BluetoothGatt, d: BluetoothGattDescriptor, value: ByteArray) {
        gatt.writeDescriptor(d, value)
    }
}
