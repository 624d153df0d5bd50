/*
 * Server stand-in (see StubServer.java), area "health reminders": the signed-in user's guard patrol plan and
 * banoo calendar, as the reminder dialogs read them. Shapes follow the app's parsers: fetchMyGuard in
 * MyGuardActivity.kt (GET /api/guard/me, {"checkpoints":[{cpId, role, name, times[], days[], intervalMin}]}) and
 * fetchMyBanoo in MyBanooActivity.kt (GET /api/banoo/me, {hasBanoo, nextStart, reminderDays}).
 * The plans are kept per account on this server; the web pages that edit them (/guard, /banoo) are not part of
 * the stand-in, so a plan is set with guard(mobile) / setBanoo(mobile, ...).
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

    private static final Map<StubServer, HealthRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final Map<String, List<Checkpoint>> guard = new ConcurrentHashMap<>();
    private final Map<String, Banoo> banoo = new ConcurrentHashMap<>();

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
    }

    /** The patrol plan of an account (live list: add or remove checkpoints). */
    public List<Checkpoint> guard(String mobile) {
        return guard.computeIfAbsent(mobile, k -> new CopyOnWriteArrayList<>());
    }

    /** Sets the banoo calendar of an account; null removes it. */
    public void setBanoo(String mobile, Banoo b) {
        if (b == null) banoo.remove(mobile);
        else banoo.put(mobile, b);
    }
}
