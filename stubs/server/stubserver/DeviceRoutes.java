/*
 * Server stand-in (see StubServer.java), area "Bluetooth gadgets": the gadgets that users provision, as the app's
 * ble/ code reads them. Shapes follow its callers: RegisterDeviceToken (POST /api/devices/register
 * {device_serial, label} -> {success, token, mobile}), ListMyDevices (GET /api/devices/list ->
 * {success, devices:[{device_serial, label}]}), MyDeviceOnlineStatus (GET /api/devices/online-status?serial= ->
 * {success, status:"active"|...}), requestDeleteDevice (POST /api/devices/delete {device_serial} -> {success}) and
 * fetchFirmwareVersion (GET /firmware/{type}/version -> the version as plain text).
 * A registered gadget gets its own account (a mobile number of its own) and a token for it; it counts as online
 * while it has reported in with that token (online(token)) and not gone away since (offline(token)).
 * The firmware versions are set with firmware(type, version).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonObject;

public final class DeviceRoutes {

    /** One provisioned gadget. */
    public static final class Device {
        public final String serial;
        public final String owner;
        public volatile String label;
        public volatile String mobile;
        public volatile String token;
        public volatile boolean online;

        Device(String serial, String owner) {
            this.serial = serial;
            this.owner = owner;
        }

        JsonObject json() {
            return Json.obj("device_serial", serial, "label", label);
        }
    }

    private static final Map<StubServer, DeviceRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final StubServer server;
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final Map<String, String> firmware = new ConcurrentHashMap<>();
    private final AtomicInteger nextMobile = new AtomicInteger(1);

    private DeviceRoutes(StubServer server) {
        this.server = server;
    }

    /** The gadget state of a server. */
    public static DeviceRoutes of(StubServer s) {
        return BY_SERVER.computeIfAbsent(s, DeviceRoutes::new);
    }

    static void register(StubServer s) {
        DeviceRoutes d = of(s);
        s.route("POST", "/api/devices/register", x -> {
            Store.User u = x.requireUser();
            String serial = x.str("device_serial");
            if (serial.isEmpty()) return Exchange.error(400, "device_serial is required");
            Device dev = d.devices.computeIfAbsent(serial, k -> new Device(k, u.mobile));
            if (!dev.owner.equals(u.mobile)) return Exchange.error(409, "this gadget belongs to another account");
            synchronized (dev) {
                dev.label = x.str("label");
                if (dev.mobile == null) dev.mobile = String.format("0990%07d", d.nextMobile.getAndIncrement());
                // Registering again hands out a new token; the old one no longer reports the gadget online.
                dev.token = s.store.issueToken(s.store.account(dev.mobile));
                dev.online = false;
            }
            return Exchange.ok("token", dev.token, "mobile", dev.mobile);
        });
        s.route("GET", "/api/devices/list", x -> {
            Store.User u = x.requireUser();
            List<Object> list = new ArrayList<>();
            for (Device dev : d.devices(u.mobile)) list.add(dev.json());
            return Exchange.ok("devices", list);
        });
        s.route("GET", "/api/devices/online-status", x -> {
            Store.User u = x.requireUser();
            Device dev = d.devices.get(x.str("serial"));
            if (dev == null || !dev.owner.equals(u.mobile)) return Exchange.error(404, "no such gadget");
            return Exchange.ok("status", dev.online ? "active" : "offline");
        });
        s.route("POST", "/api/devices/delete", x -> {
            Store.User u = x.requireUser();
            Device dev = d.devices.get(x.str("device_serial"));
            if (dev == null || !dev.owner.equals(u.mobile)) return Exchange.error(404, "no such gadget");
            d.devices.remove(dev.serial);
            return Exchange.ok();
        });
        s.route("GET", "/firmware/{type}/version", x -> {
            String v = d.firmware.get(x.pathParam(0));
            if (v == null) throw new Exchange.Halt(404, "no firmware for this type");
            return Exchange.bytes(v.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/plain");
        });
    }

    /** The gadgets of an account. */
    public List<Device> devices(String ownerMobile) {
        List<Device> out = new ArrayList<>();
        for (Device dev : devices.values()) if (dev.owner.equals(ownerMobile)) out.add(dev);
        return out;
    }

    public Device device(String serial) {
        return devices.get(serial);
    }

    /** A gadget reports in with the token it was provisioned with; false for a token no gadget holds. */
    public boolean online(String token) {
        for (Device dev : devices.values()) {
            if (token != null && token.equals(dev.token)) {
                dev.online = true;
                server.log("gadget online " + dev.serial);
                return true;
            }
        }
        return false;
    }

    public void offline(String token) {
        for (Device dev : devices.values()) if (token != null && token.equals(dev.token)) dev.online = false;
    }

    /** Sets the firmware version served for a gadget type. */
    public void firmware(String type, String version) {
        firmware.put(type, version);
    }
}
