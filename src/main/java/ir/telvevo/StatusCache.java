package ir.telvevo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt__IteratorsJVMKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt__MapsKt;

public final class StatusCache {
    // One week.
    private static final long TTL = 604800000L;
    public static final StatusCache INSTANCE = new StatusCache();

    private static List<StatusUser> data = (List) EmptyList.INSTANCE;
    private static long lastFetch;
    public static final int $stable = 8;

    private StatusCache() {
    }

    public final List<StatusUser> getData() {
        return data;
    }

    public final void setData(List<StatusUser> list) {
        data = list;
    }

    public final long getLastFetch() {
        return lastFetch;
    }

    public final void setLastFetch(long lastFetch) {
        StatusCache.lastFetch = lastFetch;
    }

    // Applies newer entries by mobile, then keeps only the mobiles present in the changes.
    public final void mergeChanges(List<StatusUser> changes) {
        // With an empty cache the changes are taken as they are, without the timestamp comparison.
        if (data.isEmpty()) {
            update(changes);
            return;
        }
        Iterable iterable = data;
        // At least 16 buckets.
        int capacity = MapsKt__MapsKt.mapCapacity(CollectionsKt__IteratorsJVMKt.collectionSizeOrDefault(iterable, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        // Keyed by mobile. A later duplicate in data replaces the value but keeps the first one's
        // position.
        LinkedHashMap byMobile = new LinkedHashMap(capacity);
        for (Object obj : iterable) {
            byMobile.put(((StatusUser) obj).getMobile(), obj);
        }
        LinkedHashMap merged = new LinkedHashMap(byMobile);
        for (StatusUser change : changes) {
            StatusUser existing = (StatusUser) merged.get(change.getMobile());
            // Only strictly newer entries win. On equal updatedAt the existing entry stays.
            if (existing == null || change.getUpdatedAt() > existing.getUpdatedAt()) {
                merged.put(change.getMobile(), change);
            }
        }
        Iterable changesIterable = changes;
        Collection changedMobiles = new ArrayList(CollectionsKt__IteratorsJVMKt.collectionSizeOrDefault(changesIterable, 10));
        Iterator it = changesIterable.iterator();
        while (it.hasNext()) {
            changedMobiles.add(((StatusUser) it.next()).getMobile());
        }
        // Example: cached A and B, changes newer B and C. The result is B (new) then C, and A is
        // dropped. Cached order comes first, and new mobiles are appended.
        Set changedSet = CollectionsKt.toSet(changedMobiles);
        Iterable mergedValues = merged.values();
        ArrayList result = new ArrayList();
        for (Object obj2 : mergedValues) {
            if (changedSet.contains(((StatusUser) obj2).getMobile())) {
                result.add(obj2);
            }
        }
        data = result;
        // Any merge counts as a fresh fetch for isValid.
        lastFetch = System.currentTimeMillis();
    }

    public final void invalidateMobiles(List<String> mobiles) {
        // An empty list is a no-op. Invalidation never touches lastFetch.
        if (mobiles.isEmpty()) {
            return;
        }
        Set<String> set = CollectionsKt.toSet(mobiles);
        Iterable iterable = data;
        ArrayList remaining = new ArrayList();
        for (Object obj : iterable) {
            if (!set.contains(((StatusUser) obj).getMobile())) {
                remaining.add(obj);
            }
        }
        data = remaining;
    }

    public final void update(List<StatusUser> users) {
        data = users;
        lastFetch = System.currentTimeMillis();
    }

    public final boolean isValid() {
        // An empty list is never valid, however recent the fetch was.
        return !data.isEmpty() && System.currentTimeMillis() - lastFetch < TTL;
    }
}
