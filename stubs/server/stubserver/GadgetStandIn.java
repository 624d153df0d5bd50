/*
 * Stand-in for a Bluetooth gadget in Setup mode (the device that the app's ble/ code provisions). It lives on
 * Robolectric's Bluetooth shadows, which are the host here: it advertises to the app's running BLE scans under its
 * name "OnpGadget-<type>-Setup", serves the provisioning GATT service when the app connects (service c9af0000,
 * provision 0001, status 0002 with its notify descriptor, Wi-Fi scan 0003, Wi-Fi list 0004) and answers the
 * protocol as the app reads it: a "SCAN" write is answered with WIFI_SCANNING, the network list in the list
 * characteristic and WIFI_SCAN_DONE; a provisioning write {ssid, pass, mobile, token} with RECEIVED, then WIFI_OK
 * when it knows that network and password (and it reports in to the server with the token, so the server counts
 * it online) or WIFI_FAILED. Statuses go out as notifications, only once the app has switched them on.
 * Replies are posted to the main looper, as a radio answers later, not inside the app's call.
 * The host keeps Bluetooth per adapter, and each context has its own: give it the context of the screen that scans
 * (it switches that adapter on, as the user would).
 */
package stubserver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public final class GadgetStandIn {
    static final UUID SVC = UUID.fromString("c9af0000-1a2b-4e3d-9f6c-9b1a2c3d4e5f");
    static final UUID PROVISION = UUID.fromString("c9af0001-1a2b-4e3d-9f6c-9b1a2c3d4e5f");
    static final UUID STATUS = UUID.fromString("c9af0002-1a2b-4e3d-9f6c-9b1a2c3d4e5f");
    static final UUID WIFI_SCAN = UUID.fromString("c9af0003-1a2b-4e3d-9f6c-9b1a2c3d4e5f");
    static final UUID WIFI_LIST = UUID.fromString("c9af0004-1a2b-4e3d-9f6c-9b1a2c3d4e5f");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String name;
    public final BluetoothDevice device;
    /** Networks the gadget sees, with their passwords. */
    private final Map<String, String> wifi;
    private final DeviceRoutes server;
    private final BluetoothAdapter adapter;
    private final Handler radio = new Handler(Looper.getMainLooper());

    /** Every status it has sent, in order. */
    public final List<String> sent = new CopyOnWriteArrayList<>();
    /** The last provisioning payload it received, or null. */
    public volatile JSONObject provisioned;

    public GadgetStandIn(Context context, String address, String type, Map<String, String> wifi, DeviceRoutes server) {
        this.name = "OnpGadget-" + type + "-Setup";
        this.wifi = new LinkedHashMap<>(wifi);
        this.server = server;
        this.adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        this.device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice sd = Shadow.extract(device);
        sd.setName(name);
        sd.setGattConnectionInterceptor(this::onConnect);
    }

    /** Advertises once: each BLE scan that the app is running sees it. Returns how many scans saw it. */
    public int advertise() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) return 0;
        List<ScanCallback> scans = new ArrayList<>(((ShadowBluetoothLeScanner) Shadow.extract(scanner)).getScanCallbacks());
        for (ScanCallback cb : scans) {
            cb.onScanResult(1 /* CALLBACK_TYPE_ALL_MATCHES */, new ScanResult(device, null, -48, SystemClock.elapsedRealtimeNanos()));
        }
        return scans.size();
    }

    // ─── the GATT side ──────────────────────────────────────────────────────
    private void onConnect(BluetoothGatt gatt) {
        ShadowBluetoothGatt sg = Shadow.extract(gatt);
        BluetoothGattService svc = new BluetoothGattService(SVC, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic provision = new BluetoothGattCharacteristic(PROVISION,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic status = new BluetoothGattCharacteristic(STATUS,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        status.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic scan = new BluetoothGattCharacteristic(WIFI_SCAN,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic list = new BluetoothGattCharacteristic(WIFI_LIST,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        list.setValue("[]".getBytes(StandardCharsets.UTF_8));
        svc.addCharacteristic(provision);
        svc.addCharacteristic(status);
        svc.addCharacteristic(scan);
        svc.addCharacteristic(list);
        sg.addDiscoverableService(svc);
        Link link = new Link(gatt, sg.getGattCallback(), status, list);
        sg.setGattCallback(link);
        // The link comes up a moment after the app asked for it.
        radio.post(gatt::connect);
    }

    /** One app connection: forwards what the host reports to the app's callback and plays the gadget's part. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic status;
        private final BluetoothGattCharacteristic list;
        private volatile boolean notifying;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic status, BluetoothGattCharacteristic list) {
            this.gatt = gatt;
            this.app = app;
            this.status = status;
            this.list = list;
        }

        private void notifyStatus(String s) {
            if (!notifying) return;
            byte[] v = s.getBytes(StandardCharsets.UTF_8);
            status.setValue(v);
            sent.add(s);
            app.onCharacteristicChanged(gatt, status, v);
        }

        @Override public void onConnectionStateChange(BluetoothGatt g, int st, int newState) { app.onConnectionStateChange(g, st, newState); }
        @Override public void onMtuChanged(BluetoothGatt g, int mtu, int st) { app.onMtuChanged(g, mtu, st); }
        @Override public void onServicesDiscovered(BluetoothGatt g, int st) { app.onServicesDiscovered(g, st); }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int st) {
            if (CCCD.equals(d.getUuid()) && d.getCharacteristic() == status) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, d, st);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int st) {
            app.onCharacteristicRead(g, c, value, st);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int st) {
            app.onCharacteristicRead(g, c, st);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int st) {
            app.onCharacteristicWrite(g, c, st);
            String value = c.getValue() == null ? "" : new String(c.getValue(), StandardCharsets.UTF_8);
            if (WIFI_SCAN.equals(c.getUuid()) && value.equals("SCAN")) {
                radio.post(() -> notifyStatus("WIFI_SCANNING"));
                radio.post(() -> {
                    list.setValue(new JSONArray(new ArrayList<>(wifi.keySet())).toString().getBytes(StandardCharsets.UTF_8));
                    notifyStatus("WIFI_SCAN_DONE");
                });
            } else if (PROVISION.equals(c.getUuid())) {
                radio.post(() -> provision(value));
            }
        }

        private void provision(String value) {
            JSONObject p;
            try {
                p = new JSONObject(value);
            } catch (Exception e) {
                notifyStatus("ERROR bad payload");
                return;
            }
            provisioned = p;
            notifyStatus("RECEIVED");
            String pass = wifi.get(p.optString("ssid"));
            if (pass == null || !pass.equals(p.optString("pass"))) {
                notifyStatus("WIFI_FAILED");
                return;
            }
            notifyStatus("WIFI_OK");
            // On the network now: the gadget reports in to the server with the token it was given.
            if (server != null) server.online(p.optString("token"));
        }
    }
}
