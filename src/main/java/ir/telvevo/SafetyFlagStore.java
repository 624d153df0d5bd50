/*
 * Keeps two process-wide sets of ids, flagged and warned, saved under separate keys in one private
 * preferences file. The sets are Compose snapshot maps whose values are always TRUE, so
 * composables that read has or hasWarn see additions. init loads both sets once per process. add
 * and addWarn call init, insert the id, trim the set to 500 and rewrite the whole set. has and
 * hasWarn do not call init, so they report false for stored ids until something has loaded them.
 */
package ir.telvevo;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

public final class SafetyFlagStore {

    public static final SafetyFlagStore INSTANCE = new SafetyFlagStore();
    private static final int MAX = 500;

    private static final String KEY = "ids";

    private static final String PREFS = "SafetyFlags";

    private static final SnapshotStateMap<String, Boolean> ids = new SnapshotStateMap<>();

    private static final String KEY_WARN = "warn_ids";

    private static final SnapshotStateMap<String, Boolean> warnIds = new SnapshotStateMap<>();

    private static volatile boolean loaded;
    public static final int $stable = 8;

    private SafetyFlagStore() {
    }

    public final boolean has(String id) {
        // Empty ids are never stored, so they short-circuit to false.
        return id.length() > 0 && ids.containsKey(id);
    }

    public final boolean hasWarn(String id) {
        return id.length() > 0 && warnIds.containsKey(id);
    }

    public final void add(Context ctx, String id) {
        if (id.length() == 0) {
            return;
        }
        init(ctx);
        SnapshotStateMap<String, Boolean> map = ids;
        map.put(id, Boolean.TRUE);
        // Keep at most MAX entries by dropping a key other than the one just added.
        while (map.size() > MAX) {
            // This removes whichever other key the map yields first, and it loops so it can also
            // trim a set that was already too large when loaded.
            map.remove(evictable(map, id));
        }
        // Each call writes a copy of the full key set, and apply() saves it asynchronously.
        ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY, CollectionsKt.toSet(map.getKeys())).apply();
    }

    public final void addWarn(Context ctx, String id) {
        if (id.length() == 0) {
            return;
        }
        init(ctx);
        SnapshotStateMap<String, Boolean> map = warnIds;
        map.put(id, Boolean.TRUE);
        while (map.size() > MAX) {
            map.remove(evictable(map, id));
        }
        ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY_WARN, CollectionsKt.toSet(map.getKeys())).apply();
    }

    private static String evictable(SnapshotStateMap<String, Boolean> map, String keep) {
        for (String key : map.getKeys()) {
            if (!key.equals(keep)) {
                return key;
            }
        }
        return keep;
    }

    public final void init(Context ctx) {
        // The volatile flag skips the lock once loading is done, and the check inside the lock
        // stops two threads from loading twice. Stored ids are merged into the maps, not swapped
        // in.
        if (loaded) {
            return;
        }
        synchronized (this) {
            if (!loaded) {
                SharedPreferences prefs = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                Set emptySet = EmptySet.INSTANCE;
                Set<String> storedIds = prefs.getStringSet(KEY, emptySet);
                if (storedIds == null) {
                    storedIds = emptySet;
                }
                for (String stored : storedIds) {
                    ids.put(stored, Boolean.TRUE);
                }
                SharedPreferences warnPrefs = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                Set emptyWarnSet = EmptySet.INSTANCE;
                Set<String> storedWarnIds = warnPrefs.getStringSet(KEY_WARN, emptyWarnSet);
                if (storedWarnIds == null) {
                    storedWarnIds = emptyWarnSet;
                }
                for (String stored : storedWarnIds) {
                    warnIds.put(stored, Boolean.TRUE);
                }
                // The flag is set only after both sets are read, so a thread that passes the
                // unlocked check sees fully loaded maps.
                loaded = true;
            }
        }
    }
}
