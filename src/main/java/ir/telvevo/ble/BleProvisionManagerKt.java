/*
 * Holds the Bluetooth LE service and characteristic UUIDs used for provisioning, plus a helper
 * that turns an advertised device name into a short label. The UUIDs are built once in the static
 * initializer and shared package-wide.
 */
package ir.telvevo.ble;

import java.util.UUID;

import kotlin.text.StringsKt;

public final class BleProvisionManagerKt {
    private static final String DEVICE_NAME_PREFIX = "OnpGadget-";
    private static final String DEVICE_NAME_SUFFIX = "-Setup";
    static final UUID SVC_UUID;
    static final UUID CHR_PROVISION;
    static final UUID CHR_STATUS;
    static final UUID CHR_WIFI_SCAN;
    static final UUID CHR_WIFI_LIST;
    static final UUID CCCD_UUID;

    public static final String deviceTypeLabel(String name) {
        // A name is shortened only when it both starts with the prefix and ends with the suffix,
        // with case counted, so "OnpGadget-Lamp-Setup" gives "Lamp" while "onpgadget-Lamp-Setup"
        // or "OnpGadget-Lamp" comes back unchanged.
        return (StringsKt.startsWith(name, DEVICE_NAME_PREFIX, false) && StringsKt.endsWith(name, DEVICE_NAME_SUFFIX, false)) ? StringsKt.removeSuffix(StringsKt.removePrefix(name, DEVICE_NAME_PREFIX), DEVICE_NAME_SUFFIX) : name;
    }

    static {
        // The service and its four characteristics share every field but the first, which runs
        // 0000 to 0004.
        UUID svcUuid = UUID.fromString("c9af0000-1a2b-4e3d-9f6c-9b1a2c3d4e5f");
        SVC_UUID = svcUuid;
        UUID provisionUuid = UUID.fromString("c9af0001-1a2b-4e3d-9f6c-9b1a2c3d4e5f");
        CHR_PROVISION = provisionUuid;
        UUID statusUuid = UUID.fromString("c9af0002-1a2b-4e3d-9f6c-9b1a2c3d4e5f");
        CHR_STATUS = statusUuid;
        UUID wifiScanUuid = UUID.fromString("c9af0003-1a2b-4e3d-9f6c-9b1a2c3d4e5f");
        CHR_WIFI_SCAN = wifiScanUuid;
        UUID wifiListUuid = UUID.fromString("c9af0004-1a2b-4e3d-9f6c-9b1a2c3d4e5f");
        CHR_WIFI_LIST = wifiListUuid;
        // This is the standard Bluetooth Client Characteristic Configuration Descriptor (0x2902)
        // on the Bluetooth base UUID, written to turn notifications or indications on for a
        // characteristic.
        UUID cccdUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        CCCD_UUID = cccdUuid;
    }
}
