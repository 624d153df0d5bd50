/*
 * Server stand-in (see StubServer.java), area "health reminders": the signed-in user's guard patrol plan and
 * banoo calendar, as the reminder dialogs read them. Shapes follow the app's parsers: fetchMyGuard in
 * MyGuardActivity.kt (GET /api/guard/me, {"checkpoints":[{cpId, role, name, times[], days[], intervalMin}]}) and
 * fetchMyBanoo in MyBanooActivity.kt (GET /api/banoo/me, {hasBanoo, nextStart, reminderDays}), and the plans that
 * the brush, medicine and appointment dialogs read (MyBrushActivity.kt, MyDaroyarActivity.kt, MyNobatActivity.kt):
 * GET /api/brush/me {isKid, kidId, name, emoji, morningMin, nightMin, tol, days, stars, streak}, GET /api/daroyar/me
 * {isPatient, personId, name, emoji, meds:[{id, name, times, days, tol, unit, doseAmount, outOfStock, photo}]} and
 * GET /api/nobat/me {bookings:[{bookingId, role, bizTitle, staffName, service, date, time, startMin, customerName}]}.
 * The plans are kept per account on this server; the web pages that edit them (/guard, /banoo, /brush, /daroyar,
 * /nobat-man) are not part of the stand-in, so a plan is set with guard(mobile) / setBanoo / setBrush / daroyar /
 * nobat.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;

public final class HealthRoutes {

    /** One guard checkpoint of an account's patrol plan. */
    public static final class Checkpoint {
        public final String cpId;
        public final String role;
        public final String name;
        public final List<String> times;
        public final List<Integer> days;
        public final int intervalMin;

        public Checkpoint(String cpId, String role, String name, List<String> times, List<Integer> days, int intervalMin) {
            this.cpId = cpId;
            this.role = role;
            this.name = name;
            this.times = List.copyOf(times);
            this.days = List.copyOf(days);
            this.intervalMin = intervalMin;
        }

        JsonObject json() {
            return Json.obj("cpId", cpId, "role", role, "name", name, "times", times, "days", days,
                    "intervalMin", intervalMin);
        }
    }

    /** An account's banoo calendar: the next start date (YYYY-MM-DD) and how many days ahead to remind. */
    public static final class Banoo {
        public final String nextStart;
        public final int reminderDays;

        public Banoo(String nextStart, int reminderDays) {
            this.nextStart = nextStart;
            this.reminderDays = reminderDays;
        }
    }

    /** A kid's brush plan: the morning and night times in minutes after midnight, and the days (0 = Saturday). */
    public static final class Brush {
        public final String kidId;
        public final String name;
        public final int morningMin;
        public final int nightMin;
        public final List<Integer> days;

        public Brush(String kidId, String name, int morningMin, int nightMin, List<Integer> days) {
            this.kidId = kidId;
            this.name = name;
            this.morningMin = morningMin;
            this.nightMin = nightMin;
            this.days = List.copyOf(days);
        }
    }

    /** One medicine of a patient's plan, with its dose times ("HH:MM"). */
    public static final class Med {
        public final String id;
        public final String name;
        public final List<String> times;

        public Med(String id, String name, List<String> times) {
            this.id = id;
            this.name = name;
            this.times = List.copyOf(times);
        }
    }

    /** One booking of an account: the date (YYYY-MM-DD), its time and its start in minutes after midnight. */
    public static final class Booking {
        public final String bookingId;
        public final String bizTitle;
        public final String date;
        public final String time;
        public final int startMin;

        public Booking(String bookingId, String bizTitle, String date, String time, int startMin) {
            this.bookingId = bookingId;
            this.bizTitle = bizTitle;
            this.date = date;
            this.time = time;
            this.startMin = startMin;
        }
    }

    private static final Map<StubServer, HealthRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final Map<String, List<Checkpoint>> guard = new ConcurrentHashMap<>();
    private final Map<String, Banoo> banoo = new ConcurrentHashMap<>();
    private final Map<String, Brush> brush = new ConcurrentHashMap<>();
    private final Map<String, List<Med>> meds = new ConcurrentHashMap<>();
    private final Map<String, List<Booking>> bookings = new ConcurrentHashMap<>();

    private HealthRoutes() {
    }

    /** The health state of a server. */
    public static HealthRoutes of(StubServer s) {
        return BY_SERVER.computeIfAbsent(s, k -> new HealthRoutes());
    }

    static void register(StubServer s) {
        HealthRoutes h = of(s);
        s.route("GET", "/api/guard/me", x -> {
            Store.User u = x.requireUser();
            List<Object> list = new ArrayList<>();
            for (Checkpoint c : h.guard(u.mobile)) list.add(c.json());
            return Exchange.ok("checkpoints", list);
        });
        s.route("GET", "/api/banoo/me", x -> {
            Store.User u = x.requireUser();
            Banoo b = h.banoo.get(u.mobile);
            if (b == null) return Exchange.ok("hasBanoo", false);
            return Exchange.ok("hasBanoo", true, "nextStart", b.nextStart, "reminderDays", b.reminderDays);
        });
        s.route("GET", "/api/brush/me", x -> {
            Store.User u = x.requireUser();
            Brush b = h.brush.get(u.mobile);
            if (b == null) return Exchange.ok("isKid", false);
            return Exchange.ok("isKid", true, "kidId", b.kidId, "name", b.name, "emoji", "\uD83E\uDDB7",
                    "morningMin", b.morningMin, "nightMin", b.nightMin, "tol", 90, "days", b.days, "stars", 0, "streak", 0);
        });
        s.route("GET", "/api/daroyar/me", x -> {
            Store.User u = x.requireUser();
            List<Object> list = new ArrayList<>();
            for (Med m : h.daroyar(u.mobile)) {
                list.add(Json.obj("id", m.id, "name", m.name, "times", m.times, "days", List.of(), "tol", 60, "unit", "",
                        "doseAmount", "", "outOfStock", false, "photo", ""));
            }
            return Exchange.ok("isPatient", !list.isEmpty(), "personId", u.mobile, "name", u.name(), "emoji",
                    "\uD83D\uDC8A", "meds", list);
        });
        s.route("GET", "/api/nobat/me", x -> {
            Store.User u = x.requireUser();
            List<Object> list = new ArrayList<>();
            for (Booking b : h.nobat(u.mobile)) {
                list.add(Json.obj("bookingId", b.bookingId, "role", "customer", "bizTitle", b.bizTitle, "staffName", "",
                        "service", "", "date", b.date, "time", b.time, "startMin", b.startMin, "customerName", ""));
            }
            return Exchange.ok("bookings", list);
        });
    }

    /** The patrol plan of an account (live list: add or remove checkpoints). */
    public List<Checkpoint> guard(String mobile) {
        return guard.computeIfAbsent(mobile, k -> new CopyOnWriteArrayList<>());
    }

    /** Sets the brush plan of an account (a kid); null removes it. */
    public void setBrush(String mobile, Brush b) {
        if (b == null) brush.remove(mobile);
        else brush.put(mobile, b);
    }

    /** The medicine plan of an account (live list). */
    public List<Med> daroyar(String mobile) {
        return meds.computeIfAbsent(mobile, k -> new CopyOnWriteArrayList<>());
    }

    /** The bookings of an account (live list). */
    public List<Booking> nobat(String mobile) {
        return bookings.computeIfAbsent(mobile, k -> new CopyOnWriteArrayList<>());
    }

    /** Sets the banoo calendar of an account; null removes it. */
    public void setBanoo(String mobile, Banoo b) {
        if (b == null) banoo.remove(mobile);
        else banoo.put(mobile, b);
    }
}
