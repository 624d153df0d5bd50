/*
 * Takes one BLE connection from connect to ready. Connecting requests a 256-byte MTU, and the MTU
 * callback starts service discovery. Discovery checks the service and its four characteristics,
 * stores them in the shared refs and enables notifications on the status characteristic by writing
 * its CCCD. The result of that write is passed to finish as either the GadgetConnection or a
 * failure. Status notifications and Wi-Fi list reads go to BleProvisionManager. The pre-13
 * overloads return early on API 33 and above, which leaves those values to the byte-array
 * overloads.
 */
package ir.telvevo.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.os.Build
import android.util.Log
import ir.telvevo.tr
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * The refs are shared with the caller: wifiListChrRef and connection are filled in
 * onServicesDiscovered, and finished is passed to every finish call.
 */
class WifiScanGattCallback(
    private val finished: Ref.BooleanRef,
    private val cont: CancellableContinuation<Result<GadgetConnection>>,
    private val wifiListChrRef: Ref.ObjectRef<BluetoothGattCharacteristic?>,
    private val connection: Ref.ObjectRef<GadgetConnection?>,
    private val onWifiScan: (WifiScanEvent) -> Unit,
) : BluetoothGattCallback() {
    // Android <13
    @Deprecated("")
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return
        if (characteristic.uuid != CHR_STATUS) return
        // On older APIs the value is read from the characteristic itself; a null value becomes an
        // empty array, so an empty string is forwarded.
        val value = characteristic.value ?: ByteArray(0)
        BleProvisionManager.onStatusValue(onWifiScan, wifiListChrRef, connection, gatt, value.toString(Charsets.UTF_8))
    }

    // Android 13+
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
    ) {
        if (characteristic.uuid != CHR_STATUS) return
        BleProvisionManager.onStatusValue(onWifiScan, wifiListChrRef, connection, gatt, value.toString(Charsets.UTF_8))
    }

    // Android <13
    @Deprecated("")
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return
        if (characteristic.uuid != CHR_WIFI_LIST) return
        // Failed reads are dropped without anything being reported to onWifiScan.
        if (status != BluetoothGatt.GATT_SUCCESS) return
        val value = characteristic.value ?: ByteArray(0)
        BleProvisionManager.onWifiListValue(onWifiScan, value)
    }

    // Android 13+
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        status: Int,
    ) {
        if (characteristic.uuid != CHR_WIFI_LIST) return
        if (status != BluetoothGatt.GATT_SUCCESS) return
        BleProvisionManager.onWifiListValue(onWifiScan, value)
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        when (newState) {
            // Connecting only sends the MTU request; service discovery waits for onMtuChanged, so
            // the steps run in sequence.
            BluetoothProfile.STATE_CONNECTED -> gatt.requestMtu(256)
            BluetoothProfile.STATE_DISCONNECTED -> {
                Log.w("BleProvision", "GATT disconnected, status=$status")
                // Status 133 gets its own message; any other code is put in place of %s, so status
                // 8 gives a message containing 8.
                val reason = if (status == 133) {
                    tr("ble.err_133", "\u0627\u062a\u0635\u0627\u0644\u0650 BLE \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f (\u062e\u0637\u0627\u06cc \u06f1\u06f3\u06f3 \u0628\u0644\u0648\u062a\u0648\u062b\u0650 \u06af\u0648\u0634\u06cc)")
                } else tr("ble.disconnected", "\u0627\u062a\u0635\u0627\u0644\u0650 BLE \u0642\u0637\u0639 \u0634\u062f (\u06a9\u062f %s)").replace("%s", "$status")
                BleProvisionManager.finish(finished, cont, Result.failure(GattConnectException(status, reason)))
                // The handle is closed here after finish, on every disconnect, whatever stage was
                // reached.
                gatt.close()
            }
        }
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        // Discovery starts whatever the MTU status is, so a rejected MTU request still goes on.
        gatt.discoverServices()
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            BleProvisionManager.finish(finished, cont, Result.failure(Exception(tr("ble.no_service", "\u0633\u0631\u0648\u06cc\u0633\u0650 BLE \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f"))))
            gatt.disconnect(); return
        }
        val svc = gatt.getService(SVC_UUID)
        val status      = svc?.getCharacteristic(CHR_STATUS)
        val provision   = svc?.getCharacteristic(CHR_PROVISION)
        val wifiScan    = svc?.getCharacteristic(CHR_WIFI_SCAN)
        val wifiListChr = svc?.getCharacteristic(CHR_WIFI_LIST)
        // Any missing piece fails the attempt and disconnects before any shared ref is written.
        if (svc == null || status == null || provision == null || wifiScan == null || wifiListChr == null) {
            BleProvisionManager.finish(finished, cont, Result.failure(Exception(tr("ble.wrong_service", "\u0627\u06cc\u0646 \u06af\u062c\u062a \u0633\u0631\u0648\u06cc\u0633\u0650 \u062f\u0631\u0633\u062a\u06cc \u0646\u062f\u0627\u0631\u0647"))))
            gatt.disconnect(); return
        }
        // The refs are set before the CCCD write, so onDescriptorWrite and status notifications
        // can reach them.
        wifiListChrRef.element = wifiListChr
        connection.element = GadgetConnection(gatt, provision, wifiScan)
        // This call only enables local delivery; the CCCD write below asks the device to send
        // notifications.
        gatt.setCharacteristicNotification(status, true)
        val cccd = status.getDescriptor(CCCD_UUID)
        if (cccd == null) {
            BleProvisionManager.finish(finished, cont, Result.failure(Exception(tr("ble.no_descriptor", "\u0627\u06cc\u0646 \u06af\u062c\u062a descriptor\u0650 notify \u0646\u062f\u0627\u0631\u0647"))))
            gatt.disconnect(); return
        }
        // API 33 and above take the value as an argument; older APIs need it set on the descriptor
        // first.
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeDescriptor(cccd, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
        } else {
            cccd.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            gatt.writeDescriptor(cccd)
        }
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int,
    ) {
        // Only the CCCD write counts here; conn is null if discovery never stored a connection.
        if (descriptor.uuid != CCCD_UUID) return
        val conn = connection.element
        if (status == BluetoothGatt.GATT_SUCCESS && conn != null) {
            BleProvisionManager.finish(finished, cont, Result.success(conn))
            // Notifications are on; request a fresh Wi-Fi scan.
            conn.rescanWifi()
        } else {
            // A failed write status is put in place of %s and the link is dropped.
            BleProvisionManager.finish(finished, cont, Result.failure(Exception(tr("ble.notify_rejected", "\u0641\u0639\u0627\u0644\u200c\u06a9\u0631\u062f\u0646\u0650 notify \u0631\u062f \u0634\u062f (%s)").replace("%s", "$status"))))
            gatt.disconnect()
        }
    }
}
