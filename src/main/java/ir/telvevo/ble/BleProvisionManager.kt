package ir.telvevo.ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles: device discovery, GATT connection, provision write, Wi-Fi scan read.
 */
object BleProvisionManager {

    /**
     * Android 12 and later scan and connect under the two Bluetooth permissions. Earlier releases
     * need fine location for BLE scans.
     */
    fun requiredPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    fun hasBlePermissions(context: Context): Boolean {
        // Before Android 12 this returns true without checking any permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        val scan = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
        val conn = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        return scan && conn
    }

    /** Low-latency BLE scan for a gadget; null if Bluetooth is unavailable or nothing is found. */
    @SuppressLint("MissingPermission")
    private suspend fun scanForDevice(context: Context): BluetoothDevice? =
        suspendCancellableCoroutine { cont ->
            val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            val scanner = adapter?.bluetoothLeScanner
            if (scanner == null) { cont.resume(null); return@suspendCancellableCoroutine }

            // Scan callbacks can keep arriving after the first result. The flag makes the first
            // result, failure or timeout resume the coroutine once and ignores the rest.
            var finished = false
            val callback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    if (finished) return
                    finished = true
                    scanner.stopScan(this)
                    cont.resume(result.device)
                }
                override fun onScanFailed(errorCode: Int) {
                    if (finished) return
                    finished = true
                    cont.resume(null)
                }
            }

            // With no filters, the first advertiser reported of any kind ends the scan.
            scanner.startScan(null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), callback)
            cont.invokeOnCancellation { scanner.stopScan(callback) }

            // Give up if nothing was found in time
            CoroutineScope(Dispatchers.IO).launch {
                // Gives the scan 8 s before resolving to null.
                delay(8000)
                if (!finished) {
                    finished = true
                    scanner.stopScan(callback)
                    cont.resume(null)
                }
            }
        }

    // Connect and start the Wi-Fi scan.
    // Retries once after a short settle delay if the connect fails with GATT 133.
    suspend fun connectAndScanWifi(
        context: Context,
        device: BluetoothDevice,
        onEvent: (WifiScanEvent) -> Unit
    ): Result<GadgetConnection> {
        // brief pause before the first attempt too
        delay(400)
        val result = connectAndScanWifiOnce(context, device, onEvent)
        val e = result.exceptionOrNull()
        // Only a GattConnectException with status 133 gets a second attempt. Success and every
        // other failure are returned unchanged.
        if (e !is GattConnectException || e.status != 133) return result
        Log.w("BleProvision", "GATT 133 - retrying once after settle delay")
        delay(1000)
        return connectAndScanWifiOnce(context, device, onEvent)
    }

    @SuppressLint("MissingPermission")
    private suspend fun connectAndScanWifiOnce(
        context: Context,
        device: BluetoothDevice,
        onEvent: (WifiScanEvent) -> Unit
    ): Result<GadgetConnection> = suspendCancellableCoroutine { cont ->
        var finished = false
        var connection: GadgetConnection? = null
        var wifiListChar: BluetoothGattCharacteristic? = null

        // Resumes the caller only once, whichever path settles first
        fun finish(result: Result<GadgetConnection>) {
            // Connection failures, the timeout and success can all race here. Resuming twice would
            // throw, so only the first one counts.
            if (!finished) {
                finished = true
                // Skips resuming if the caller was already cancelled.
                if (cont.isActive) cont.resume(result)
            }
        }

        // Scan progress is handled here; any other status goes to the connection's listener
        fun onStatusValue(gatt: BluetoothGatt, status: String) {
            when (status) {
                "WIFI_SCANNING" -> onEvent(WifiScanEvent.Scanning)
                "WIFI_SCAN_DONE" -> {
                    val listChar = wifiListChar
                    // A missing list characteristic is reported as a failed scan instead of
                    // attempting a read.
                    if (listChar != null) gatt.readCharacteristic(listChar) else onEvent(WifiScanEvent.Failed)
                }
                "WIFI_SCAN_FAILED" -> onEvent(WifiScanEvent.Failed)
                else -> connection?.statusListener?.invoke(status)
            }
        }

        // The Wi-Fi list characteristic holds a JSON array of SSIDs
        fun onWifiListValue(value: ByteArray) {
            try {
                // Any undecodable or non-array value is reported as Failed.
                val arr = JSONArray(String(value, Charsets.UTF_8))
                onEvent(WifiScanEvent.Done((0 until arr.length()).map { arr.getString(it) }))
            } catch (e: Exception) {
                onEvent(WifiScanEvent.Failed)
            }
        }

        val gattCallback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                // A non-success status fails the attempt even while connecting. This is how status
                // 133 reaches the retry in connectAndScanWifi.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    gatt.close()
                    finish(Result.failure(GattConnectException(status)))
                    return
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // The MTU is set before discovery, which is started from onMtuChanged whatever
                    // its status. With 128, one write carries up to 125 bytes (MTU minus 3).
                    gatt.requestMtu(128)
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // This only has an effect before services are found. After that, finish has
                    // already run.
                    finish(Result.failure(GattConnectException(status)))
                }
            }

            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
                gatt.discoverServices()
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                val svc = gatt.getService(GadgetConnection.SERVICE_UUID)
                if (status != BluetoothGatt.GATT_SUCCESS || svc == null) {
                    gatt.disconnect()
                    finish(Result.failure(GattConnectException(status)))
                    return
                }

                // May be null. That is handled when WIFI_SCAN_DONE arrives.
                wifiListChar = svc.getCharacteristic(GadgetConnection.WIFI_LIST_UUID)

                val conn = GadgetConnection(gatt, svc)
                connection = conn

                // Enable status notifications (CCCD write)
                conn.enableStatusNotifications()
                // The caller resumes once services are known. The callback stays registered, so
                // Wi-Fi scan events keep reaching onEvent after this returns.
                finish(Result.success(conn))
            }

            override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
                // Only status notifications are handled here. Others are ignored.
                if (characteristic.uuid == GadgetConnection.STATUS_UUID) {
                    onStatusValue(gatt, String(value, Charsets.UTF_8))
                }
            }

            override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
                // A read is only issued after WIFI_SCAN_DONE, so its failure means the scan list
                // failed.
                if (status != BluetoothGatt.GATT_SUCCESS) { onEvent(WifiScanEvent.Failed); return }
                onWifiListValue(value)
            }
        }

        val gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        // A cancelled caller releases the GATT client.
        cont.invokeOnCancellation { gatt.close() }

        CoroutineScope(Dispatchers.IO).launch {
            // The 45 s cover connect, MTU exchange and discovery together. Once finished, the
            // timer does nothing.
            delay(45000)
            if (!finished) {
                gatt.disconnect()
                finish(Result.failure(TimeoutException()))
            }
        }
    }

    /** Write provisioning JSON and wait for wifi_ok or error notification. */
    @SuppressLint("MissingPermission")
    private suspend fun writeProvisioningOnConnection(
        connection: GadgetConnection,
        payloadJson: String,
        onStatus: (String) -> Unit
    ): Result<Unit> = suspendCancellableCoroutine { cont ->
        var finished = false

        fun finish(result: Result<Unit>) {
            if (!finished) {
                finished = true
                // Clearing the listener sends later statuses nowhere, since onStatusValue invokes
                // it through a null-safe call.
                connection.statusListener = null
                if (cont.isActive) cont.resume(result)
            }
        }

        // The listener is set before the write so a quick reply is not missed.
        connection.statusListener = { status ->
            onStatus(status)
            when (status) {
                "WIFI_OK" -> finish(Result.success(Unit))
                "ERROR"   -> finish(Result.failure(RuntimeException("Gadget rejected credentials")))
            }
        }
        connection.writeProvision(payloadJson)
        cont.invokeOnCancellation { connection.statusListener = null }
        CoroutineScope(Dispatchers.IO).launch {
            delay(30000)
            // If neither WIFI_OK nor ERROR arrives within 30 s, the result is success, not
            // failure.
            if (!finished) finish(Result.success(Unit))
        }
    }

    /**
     * Full BLE provisioning flow (called from ProvisionActivity).
     */
    suspend fun provision(
        context: Context,
        connection: GadgetConnection,
        payloadJson: String,
        targetPresetId: String,
        targetDeviceId: String,
        gatewaySerial: String,
        onStatus: (String) -> Unit
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val payload = JSONObject(payloadJson).apply {
                // Empty IDs are left out. Non-empty ones replace any same-named keys in the
                // payload.
                if (targetPresetId.isNotEmpty()) put("target_preset_id", targetPresetId)
                if (targetDeviceId.isNotEmpty()) put("target_device_id", targetDeviceId)
            }.toString()

            val result = writeProvisioningOnConnection(connection, payload, onStatus)
            connection.disconnect()

            // Register the device token for push notifications
            if (result.isSuccess && gatewaySerial.isNotEmpty()) {
                // The registration result is ignored, so its failure never changes the
                // provisioning result.
                registerDeviceToken(context, gatewaySerial, payload)
            }
            result
        } catch (e: JSONException) {
            Result.failure(e)
        } finally {
            // This also runs when the payload is not valid JSON, so the link is released on every
            // path.
            connection.disconnect()
        }
    }

    /** Scans for a nearby gadget on the IO dispatcher. */
    suspend fun findDevice(context: Context): BluetoothDevice? = withContext(Dispatchers.IO) {
        scanForDevice(context)
    }

    /** Deletes a device from the user's devices. */
    suspend fun deleteMyDevice(context: Context, idempotencyKey: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val api = ApiService.buildRichAdminClient(context)
            api.deleteMyDevice(idempotencyKey)
            Unit
        }
    }

    /** Whether the user's provisioned device(s) are online. */
    suspend fun myDeviceOnlineStatus(context: Context, gatewaySerial: String): Boolean =
        withContext(Dispatchers.IO) {
            val api = ApiService.buildRichAdminClient(context)
            try {
                val resp = if (gatewaySerial.isNotEmpty()) api.getDeviceStatus(gatewaySerial)
                           else api.getMyDeviceStatuses()
                val keys = resp.keys()
                var any = false
                while (keys.hasNext()) {
                    // Returns true if any entry reports gateway_online true. Entries that are not
                    // objects count as offline, and any error yields false.
                    any = resp.optJSONObject(keys.next())?.optBoolean("gateway_online", false) == true || any
                }
                any
            } catch (_: Exception) { false }
        }

    data class MyDevice(val serial: String, val label: String)

    /** Devices provisioned by this user. */
    suspend fun listMyDevices(context: Context): Result<List<MyDevice>> = withContext(Dispatchers.IO) {
        runCatching {
            val api = ApiService.buildRichAdminClient(context)
            // A response without a "data" array yields an empty list, not a failure.
            val arr = api.listMyTunnels().optJSONArray("data") ?: return@runCatching emptyList<MyDevice>()
            (0 until arr.length()).mapNotNull { i ->
                val t = arr.optJSONObject(i) ?: return@mapNotNull null
                val gw = t.optJSONObject("gateway") ?: return@mapNotNull null
                val gsn = gw.optString("gateway_serial_number").takeIf { it.isNotEmpty() }
                          ?: return@mapNotNull null
                // The label falls back to the serial when name is missing, JSON null or blank. For
                // example, "name": "  " gives the serial.
                val label = gw.opt("name").takeIf { it != JSONObject.NULL }?.toString()
                    ?.ifBlank { null } ?: gsn
                MyDevice(gsn, label)
            }
        }
    }

    private suspend fun registerDeviceToken(context: Context, gatewaySerial: String, payloadJson: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                // A payload without device_token_id registers an empty string.
                val deviceTokenId = JSONObject(payloadJson).optString("device_token_id", "")
                ApiService.buildRichAdminClient(context).registerDeviceToken(gatewaySerial, deviceTokenId)
                Unit
            }
        }
}
