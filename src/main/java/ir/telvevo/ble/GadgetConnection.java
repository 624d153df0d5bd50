/*
 * Wraps an open BluetoothGatt together with the provisioning and Wi-Fi-scan characteristics, and
 * writes to them. writeProvision sends a JSON string and rescanWifi sends a fixed command, each by
 * the API-level path that fits the device. A status listener is kept for callers to set and read.
 * close drops the listener and shuts the connection.
 */
package ir.telvevo.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

public final class GadgetConnection {
    public static final int $stable = 8;
    private final BluetoothGatt gatt;
    private final BluetoothGattCharacteristic provChr;
    private Function1<? super String, Unit> statusListener;
    private final BluetoothGattCharacteristic wifiScanChr;

    public GadgetConnection(BluetoothGatt gatt, BluetoothGattCharacteristic provChr, BluetoothGattCharacteristic wifiScanChr) {
        this.gatt = gatt;
        this.provChr = provChr;
        this.wifiScanChr = wifiScanChr;
    }

    public final Function1<? super String, Unit> getStatusListener() {
        return this.statusListener;
    }

    public final void setStatusListener(Function1<? super String, Unit> statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * The JSON is sent as UTF-8 bytes with WRITE_TYPE_DEFAULT, a write with response.
     */
    public final void writeProvision(String json) {
        byte[] bytes = json.getBytes(Charsets.UTF_8);
        // On API 33 and up, the value and write type go directly to gatt.writeCharacteristic.
        // Below that, they must first be stored on the characteristic object, which the older
        // single-argument call then sends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.gatt.writeCharacteristic(this.provChr, bytes, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        } else {
            this.provChr.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            this.provChr.setValue(bytes);
            this.gatt.writeCharacteristic(this.provChr);
        }
    }

    public final void rescanWifi() {
        // The command is the four ASCII bytes of "SCAN", written to the scan characteristic in the
        // same way as a provisioning write.
        byte[] bytes = "SCAN".getBytes(Charsets.UTF_8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.gatt.writeCharacteristic(this.wifiScanChr, bytes, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            return;
        }
        this.wifiScanChr.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        this.wifiScanChr.setValue(bytes);
        this.gatt.writeCharacteristic(this.wifiScanChr);
    }

    public final void close() {
        // The listener is cleared before disconnecting, so it is gone even when the calls below
        // throw.
        this.statusListener = null;
        // Both calls share one try, so if disconnect throws, gatt.close is skipped; either way the
        // exception is swallowed and close returns normally.
        try {
            this.gatt.disconnect();
            this.gatt.close();
        } catch (Exception ignored) {
        }
    }
}
