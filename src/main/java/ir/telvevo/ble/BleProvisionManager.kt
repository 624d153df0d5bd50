package ir.telvevo.ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.text.Charsets
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray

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
        // Before Android 12 only fine location is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val scan = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
        val conn = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        return scan && conn
    }

    /**
     * Low-latency BLE scan for a gadget in Setup mode; null if Bluetooth is unavailable or nothing
     * is found in time.
     */
    @SuppressLint("MissingPermission")
    internal suspend fun scanForDevice(context: Context): FoundGadget? =
        suspendCancellableCoroutine { cont ->
            val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            val scanner = adapter?.bluetoothLeScanner
            if (scanner == null) { cont.resume(null); return@suspendCancellableCoroutine }

            // Scan callbacks can keep arriving after the first result. The flag makes the first
            // result, failure or timeout resume the coroutine once and ignores the rest.
            val settled = Ref.BooleanRef()
            val callback = ScanResultCallback(settled, scanner, cont)
            cont.invokeOnCancellation(ScanForDeviceStopper(scanner, callback))
            scanner.startScan(null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), callback)

            // Give up if nothing was found in time
            CoroutineScope(Dispatchers.IO).launch { scanTimeout(settled, scanner, callback, cont) }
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
        val finished = Ref.BooleanRef()
        val connection = Ref.ObjectRef<GadgetConnection?>()
        val wifiListChr = Ref.ObjectRef<BluetoothGattCharacteristic?>()
        val gattCallback = WifiScanGattCallback(finished, cont, wifiListChr, connection, onEvent)
        val gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        // A cancelled caller releases the GATT client.
        cont.invokeOnCancellation(GattCloseHandler(gatt))
        CoroutineScope(Dispatchers.IO).launch { awaitConnectTimeout(finished, gatt, cont) }
    }

    /** Resumes the caller only once, whichever path settles first. */
    internal fun <T> finish(finished: Ref.BooleanRef, cont: CancellableContinuation<T>, result: T) {
        // Connection failures, the timeout and success can all race here. Resuming twice would
        // throw, so only the first one counts.
        if (!finished.element) {
            finished.element = true
            // Skips resuming if the caller was already cancelled.
            if (cont.isActive) cont.resume(result)
        }
    }

    /** Scan progress is handled here; any other status goes to the connection's listener. */
    @SuppressLint("MissingPermission")
    internal fun onStatusValue(
        onEvent: (WifiScanEvent) -> Unit,
        wifiListChr: Ref.ObjectRef<BluetoothGattCharacteristic?>,
        connection: Ref.ObjectRef<GadgetConnection?>,
        gatt: BluetoothGatt,
        status: String,
    ) {
        when (status) {
            "WIFI_SCANNING" -> onEvent(WifiScanEvent.Scanning)
            "WIFI_SCAN_DONE" -> {
                val listChar = wifiListChr.element
                // A missing list characteristic is reported as a failed scan instead of
                // attempting a read.
                if (listChar != null) gatt.readCharacteristic(listChar) else onEvent(WifiScanEvent.Failed)
            }
            "WIFI_SCAN_FAILED" -> onEvent(WifiScanEvent.Failed)
            else -> connection.element?.statusListener?.invoke(status)
        }
    }

    /** The Wi-Fi list characteristic holds a JSON array of SSIDs. */
    internal fun onWifiListValue(onEvent: (WifiScanEvent) -> Unit, value: ByteArray) {
        try {
            // Any undecodable or non-array value is reported as Failed.
            val arr = JSONArray(String(value, Charsets.UTF_8))
            onEvent(WifiScanEvent.Done((0 until arr.length()).map { arr.getString(it) }))
        } catch (e: Exception) {
            onEvent(WifiScanEvent.Failed)
        }
    }

    /** Write provisioning JSON and wait for the gadget's final reply (WIFI_OK, WIFI_FAILED or ERROR). */
    internal suspend fun writeProvisioningOnConnection(
        connection: GadgetConnection,
        payloadJson: String,
        onStep: (ProvisionStep) -> Unit
    ): Result<Unit> = suspendCancellableCoroutine { cont ->
        val finished = Ref.BooleanRef()
        // The listener is set before the write so a quick reply is not missed.
        connection.statusListener = ProvisioningReplyListener(onStep, finished, connection, cont)
        cont.invokeOnCancellation(ClearStatusListener(connection))
        connection.writeProvision(payloadJson)
        CoroutineScope(Dispatchers.IO).launch { replyTimeout(finished, connection, cont) }
    }

    /**
     * Full BLE provisioning flow: register the gadget with the server, then write the Wi-Fi
     * credentials with the server's token and mobile to the gadget.
     */
    suspend fun provision(
        context: Context,
        connection: GadgetConnection,
        serial: String,
        deviceDisplayName: String,
        ssid: String,
        password: String,
        onStep: (ProvisionStep) -> Unit
    ): Result<String> = Provision(connection, context, serial, deviceDisplayName, ssid, password, onStep)()

    /** Scans for a nearby gadget on the IO dispatcher. */
    suspend fun findDevice(context: Context): FoundGadget? = withContext(Dispatchers.IO) {
        scanForDevice(context)
    }

    /** Deletes a device from the user's devices. */
    suspend fun deleteMyDevice(context: Context, serial: String): Result<Unit> = withContext(Dispatchers.IO) {
        requestDeleteDevice(context, serial)
    }

    /** Whether the device is online now; null when the server gave no definite answer. */
    suspend fun myDeviceOnlineStatus(context: Context, serial: String): Boolean? =
        withContext(Dispatchers.IO) { MyDeviceOnlineStatus(context, serial)() }

    data class MyDevice(val serial: String, val label: String)

    /** Devices provisioned by this user. */
    suspend fun listMyDevices(context: Context): Result<List<MyDevice>> = withContext(Dispatchers.IO) {
        ListMyDevices(context)()
    }

    /** Registers the gadget with the server; its token and mobile go into the BLE payload. */
    internal suspend fun registerDeviceToken(context: Context, serial: String, deviceType: String): Result<Pair<String, String>> =
        withContext(Dispatchers.IO) { RegisterDeviceToken(context, serial, deviceType)() }
}

/** Resumes the provisioning write once, clearing the status listener first. */
internal fun finishWriting(
    finished: Ref.BooleanRef,
    connection: GadgetConnection,
    cont: CancellableContinuation<Result<Unit>>,
    result: Result<Unit>,
) {
    if (!finished.element) {
        finished.element = true
        // Clearing the listener sends later statuses nowhere, since onStatusValue invokes it
        // through a null-safe call.
        connection.statusListener = null
        if (cont.isActive) cont.resume(result)
    }
}

internal const val DEVICE_NAME_PREFIX = "OnpGadget-"
internal const val DEVICE_NAME_SUFFIX = "-Setup"

// All five custom UUIDs share one base and differ only in the first group: 0000 for the
// service, 0001 to 0004 for its characteristics.
internal val SVC_UUID: UUID = UUID.fromString("c9af0000-1a2b-4e3d-9f6c-9b1a2c3d4e5f")
internal val CHR_PROVISION: UUID = UUID.fromString("c9af0001-1a2b-4e3d-9f6c-9b1a2c3d4e5f")
internal val CHR_STATUS: UUID = UUID.fromString("c9af0002-1a2b-4e3d-9f6c-9b1a2c3d4e5f")
internal val CHR_WIFI_SCAN: UUID = UUID.fromString("c9af0003-1a2b-4e3d-9f6c-9b1a2c3d4e5f")
internal val CHR_WIFI_LIST: UUID = UUID.fromString("c9af0004-1a2b-4e3d-9f6c-9b1a2c3d4e5f")
// Standard Bluetooth Client Characteristic Configuration Descriptor, the one a client
// writes to switch notifications on.
internal val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

/**
 * Strips the prefix and suffix only when both are present, matched case-sensitively; otherwise
 * the name comes back unchanged. "OnpGadget-Lamp-Setup" gives "Lamp", and "OnpGadget-Setup"
 * gives "Setup" because the two overlap on the hyphen.
 */
fun deviceTypeLabel(name: String): String =
    if (name.startsWith(DEVICE_NAME_PREFIX) && name.endsWith(DEVICE_NAME_SUFFIX))
        name.removePrefix(DEVICE_NAME_PREFIX).removeSuffix(DEVICE_NAME_SUFFIX)
    else name
