/*
 * Caches status users in a process-wide list along with the time of the last fetch. The cache
 * stays valid for one week while the list is non-empty. update replaces the list, mergeChanges
 * folds in changes, and invalidateMobiles drops users without touching lastFetch.
 */
package ir.telvevo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;


public final class StatusCache {
    // One week.
    private static final long TTL = 604800000L;
    public static final StatusCache INSTANCE = new StatusCache();

    public static List<StatusUser> data = new ArrayList<>();
    private static long lastFetch;
    public static final int $stable = 8;

    private StatusCache() {
    }

    public static List<StatusUser> getData() {
        return data;
    }

    public static void setData(List<StatusUser> list) {
        data = list;
    }

    public static long getLastFetch() {
        return lastFetch;
    }

    public static void setLastFetch(long lastFetch) {
        StatusCache.lastFetch = lastFetch;
    }

    // Applies newer entries by mobile, then keeps only the mobiles present in the changes.
    public static void mergeChanges(List<StatusUser> changes) {
        // An empty cache takes the changes as given, with any duplicates and in their order.
        if (data.isEmpty()) {
            update(changes);
            return;
        }
        // The map is sized like Kotlin's mapCapacity so it fits the cached list without rehashing.
        int capacity = data.size() * 4 / 3 + 1;
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap byMobile = new LinkedHashMap(capacity);
        for (StatusUser cached : data) {
            // A repeated mobile keeps its first position but takes the later entry's value.
            byMobile.put(cached.getMobile(), cached);
        }
        LinkedHashMap merged = new LinkedHashMap(byMobile);
        for (StatusUser change : changes) {
            StatusUser existing = (StatusUser) merged.get(change.getMobile());
            // Only a strictly newer updatedAt replaces an entry, so on a tie the entry already
            // present stays.
            if (existing == null || change.getUpdatedAt() > existing.getUpdatedAt()) {
                merged.put(change.getMobile(), change);
            }
        }
        Collection changedMobiles = new ArrayList(changes.size());
        Iterator it = changes.iterator();
        while (it.hasNext()) {
            changedMobiles.add(((StatusUser) it.next()).getMobile());
        }
        Set changedSet = new HashSet(changedMobiles);
        ArrayList result = new ArrayList();
        for (Object user : merged.values()) {
            // Only mobiles named in changes are kept, in cached order with new mobiles last; for
            // example, cached A, B with changes B (newer) and C give B (newer), C, and empty
            // changes empty the cache.
            if (changedSet.contains(((StatusUser) user).getMobile())) {
                result.add(user);
            }
        }
        data = result;
        lastFetch = System.currentTimeMillis();
    }

    public static void invalidateMobiles(List<String> mobiles) {
        if (mobiles.isEmpty()) {
            return;
        }
        Set<String> set = new HashSet<>(mobiles);
        ArrayList remaining = new ArrayList();
        for (StatusUser cached : data) {
            if (!set.contains(cached.getMobile())) {
                remaining.add(cached);
            }
        }
        data = remaining;
    }

    public static void update(List<StatusUser> users) {
        data = users;
        lastFetch = System.currentTimeMillis();
    }

    public static boolean isValid() {
        return !data.isEmpty() && System.currentTimeMillis() - lastFetch < TTL;
    }
}
