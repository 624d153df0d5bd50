package ir.telvevo;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class PlayStore {
    public static final int $stable = 0;
    public static final PlayStore INSTANCE = new PlayStore();

    /**
     * getEnabled is always false, so every getter guarded by it returns true.
     */
    private PlayStore() { }

    /** سوییچ نسخهٔ Play Store؛ اینجا خاموش. */
    public final boolean getEnabled() { return false; }

    /** فقط بیرون از نسخهٔ Play Store. */
    public final boolean getSmsFromCallLog() { return !getEnabled(); }

    /** فقط بیرون از نسخهٔ Play Store. */
    public final boolean getBatteryExemption() { return !getEnabled(); }

    /** فقط بیرون از نسخهٔ Play Store. */
    public final boolean getInAppUpdate() { return !getEnabled(); }

    /** فقط بیرون از نسخهٔ Play Store. */
    public final boolean getAdminDevServers() { return !getEnabled(); }

    /** همیشه فعال. */
    public final boolean getHealthFeatures() { return true; }

    /** تشخیص مینی‌اپ سلامت با اسلاگ یا آدرس. */
    public final boolean isHealthMiniApp(String slug, String url) {
        // Null inputs become empty strings. Locale.ROOT keeps lowercasing the same in every
        // locale.
        String s = (slug != null ? slug : "").toLowerCase(Locale.ROOT);
        String u = (url != null ? url : "").toLowerCase(Locale.ROOT);
        // Slugs must match exactly, but URLs match by substring. For example, "/Banoo/home"
        // matches, and so does any URL containing "brush".
        return s.equals("daroyar") || s.equals("banoo") || s.equals("brush")
                || StringsKt.contains(u, "daroyar", false)
                || StringsKt.contains(u, "/banoo", false)
                || StringsKt.contains(u, "brush", false);
    }
}
