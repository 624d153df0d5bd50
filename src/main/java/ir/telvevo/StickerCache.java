/*
 * Holds sticker packs for five minutes in volatile fields. isFresh requires a non-null list, so an
 * empty list still counts as fresh.
 */
package ir.telvevo;

import java.util.List;

final class StickerCache {

    // Five minutes.
    private static final long TTL_MS = 300000L;

    public static final StickerCache INSTANCE = new StickerCache();

    private static volatile List<ChatStickerPack> packs;
    private static volatile long fetchedAtMs;

    private StickerCache() {
    }

    public final List<ChatStickerPack> getPacks() {
        return packs;
    }

    public final void setPacks(List<ChatStickerPack> list) {
        packs = list;
    }

    public final long getFetchedAtMs() {
        return fetchedAtMs;
    }

    public final void setFetchedAtMs(long fetchedAtMs) {
        StickerCache.fetchedAtMs = fetchedAtMs;
    }

    public final boolean isFresh() {
        return packs != null && System.currentTimeMillis() - fetchedAtMs < TTL_MS;
    }

    /**
     * set records the time along with the packs, while setPacks leaves fetchedAtMs unchanged, so
     * freshness runs from the last recorded time.
     */
    public final void set(List<ChatStickerPack> newPacks) {
        packs = newPacks;
        fetchedAtMs = System.currentTimeMillis();
    }
}
