/*
 * Keeps the phone numbers of system accounts (official bots) and of notify bots as sets of
 * last-ten-digit keys, plus one menu bot mobile and name, all in volatile static fields.
 * ensureLoaded fills these once from SharedPreferences. refresh replaces them from the server's
 * /api/system-accounts JSON and writes them back to the same preferences. isSystem and isNotifyBot
 * normalise their argument with last10, the same way stored numbers are normalised, and then look
 * it up. Readers only ever see a whole set that has been swapped in, because the sets are replaced
 * and never changed in place.
 */
package ir.telvevo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ir.telvevo.core.network.ServerConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * حسابِ سیستمی = ربات‌های رسمی.
 *
 * منبعِ حقیقت = سرور (GET /api/system-accounts)؛ آخرین لیست در حافظهٔ دائمی هم نگه داشته می‌شود.
 */
public final class SystemAccounts {

    /**
     * All state is static, so INSTANCE is only a handle for calling the instance methods.
     */
    private SystemAccounts() {}

    public static final SystemAccounts INSTANCE = new SystemAccounts();
    public static final int $stable = 8;

    private static final String TAG = "SystemAccounts";
    private static final String PREFS = "system_accounts";
    /**
     * Preference key for the system-account set inside the "system_accounts" file.
     */
    private static final String KEY = "last10";
    // شماره‌های فهرستِ «notify_bots» از سرور.
    private static final String KEY_NOTIFY = "notify_last10";

    /**
     * Starts empty, so isSystem returns false until ensureLoaded or a successful refresh has run.
     */
    private static volatile Set<String> set = Collections.emptySet();
    private static volatile Set<String> notifySet = Collections.emptySet();
    // رباتِ منوی «حسابِ سیستمی» — بدونِ-منو = خالی.
    private static volatile String menuBotMobile = "";
    private static volatile String menuBotName = "";
    /**
     * Guards ensureLoaded. refresh also sets it, so a later ensureLoaded cannot overwrite newer
     * server data with stored values.
     */
    private static volatile boolean loaded = false;

    /**
     * Keeps only the digits and then the last ten of them, so different spellings of one number
     * share a key. For example "+1 (555) 010-2030" gives the digits "15550102030" (eleven), which
     * becomes "5550102030". Null, blank or fewer than ten digits gives null.
     */
    private static String last10(String mobile) {
        if (mobile == null || StringsKt.isBlank(mobile)) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mobile.length(); i++) {
            char c = mobile.charAt(i);
            if (Character.isDigit(c)) sb.append(c);
        }
        String d = sb.toString();
        return d.length() < 10 ? null : d.substring(d.length() - 10);
    }

    /** اوّل از حافظهٔ دائمی بار می‌شود (تا بدونِ اینترنت هم کار کند). */
    public void ensureLoaded(Context context) {
        if (loaded) return;
        try {
            SharedPreferences p = context.getApplicationContext()
                    .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // Android says the set returned by getStringSet must not be modified, so toSet copies
            // it into a separate read-only set.
            set = p.getStringSet(KEY, Collections.emptySet());
            if (set == null) set = Collections.emptySet();
            set = CollectionsKt.toSet(set);
            notifySet = p.getStringSet(KEY_NOTIFY, Collections.emptySet());
            if (notifySet == null) notifySet = Collections.emptySet();
            notifySet = CollectionsKt.toSet(notifySet);
            menuBotMobile = p.getString(KEY_MENU_MOBILE, "");
            if (menuBotMobile == null) menuBotMobile = "";
            menuBotName = p.getString(KEY_MENU_NAME, "");
            if (menuBotName == null) menuBotName = "";
        } catch (Exception ignored) {}
        // Set even after a failure, so stored values are read at most once per process.
        loaded = true;
    }

    private static final String KEY_MENU_MOBILE = "menu_bot_mobile";
    private static final String KEY_MENU_NAME = "menu_bot_name";

    /** آیا این شماره حسابِ سیستمی (ربات رسمی) است؟ */
    public boolean isSystem(String mobileOrWaId) {
        String k = last10(mobileOrWaId);
        // A null key (too few digits) never matches.
        return k != null && set.contains(k);
    }

    /** آیا این شماره در فهرستِ «notify_bots» است؟ پیش‌فرض نه. */
    public boolean isNotifyBot(String mobileOrWaId) {
        String k = last10(mobileOrWaId);
        return k != null && notifySet.contains(k);
    }

    /** شماره/نامِ رباتِ منوی «حسابِ سیستمی» (نبود = خالی). */
    public String getMenuBotMobile() { return menuBotMobile; }
    public String getMenuBotName() { return menuBotName; }

    /**
     * لیست را از سرور تازه می‌کند و به حافظه + حافظهٔ پایدار می‌دهد. بی‌سروصدا:
     * اگر سرور/شبکه مشکل داشت، همان لیستِ قبلی بماند.
     */
    public void refresh(Context context) {
        Context app = context.getApplicationContext();
        try {
            // A new client is built for each call, with a 10 s connect timeout and a 15 s read
            // timeout. execute() blocks until the response arrives or a timeout fires.
            OkHttpClient http = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            Request req = new Request.Builder()
                    .url(ServerConfig.INSTANCE.getBaseUrl(app) + "/api/system-accounts")
                    .get().build();
            // try-with-resources closes the response on every exit path.
            try (Response resp = http.newCall(req).execute()) {
                // A non-2xx status or a missing body returns early, leaving the previous lists and
                // the loaded flag unchanged.
                if (!resp.isSuccessful() || resp.body() == null) return;
                String json = resp.body().string();
                if (json == null) return;
                JSONObject root = new JSONObject(json);
                // Without a "mobiles" array the whole refresh is abandoned, even if notify_bots or
                // menu_bot are present.
                JSONArray arr = root.optJSONArray("mobiles");
                if (arr == null) return;
                Set<String> fresh = new HashSet<>();
                for (int i = 0; i < arr.length(); i++) {
                    // Entries with fewer than ten digits are dropped. Numbers that differ only in
                    // prefix collapse to one key in the HashSet.
                    String k = last10(arr.optString(i));
                    if (k != null) fresh.add(k);
                }
                // فهرستِ اختیاریِ «notify_bots».
                Set<String> notifyFresh = new HashSet<>();
                // notify_bots is optional. If it is absent, notifyFresh stays empty and clears the
                // previous notify list.
                JSONArray nb = root.optJSONArray("notify_bots");
                if (nb != null) {
                    for (int i = 0; i < nb.length(); i++) {
                        String k = last10(nb.optString(i));
                        if (k != null) notifyFresh.add(k);
                    }
                }
                // منوی «حسابِ سیستمی» — نبودِ menu_bot = بدونِ منو.
                String freshMenuMobile = "";
                String freshMenuName = "";
                JSONObject mb = root.optJSONObject("menu_bot");
                if (mb != null) {
                    // The menu bot mobile is stored as given and is not passed through last10,
                    // unlike the list entries.
                    freshMenuMobile = mb.optString("mobile");
                    if (freshMenuMobile == null) freshMenuMobile = "";
                    freshMenuName = mb.optString("name");
                    if (freshMenuName == null) freshMenuName = "";
                }
                // Nothing is assigned until all parsing has succeeded, so a JSON error part-way
                // through keeps the old values.
                set = fresh;
                notifySet = notifyFresh;
                menuBotMobile = freshMenuMobile;
                menuBotName = freshMenuName;
                // Marks the data as loaded, so a later ensureLoaded keeps these server values.
                loaded = true;
                // apply() writes to disk asynchronously. The in-memory fields above are already
                // updated, so readers do not wait for it.
                app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                        .edit()
                        .putStringSet(KEY, fresh)
                        .putStringSet(KEY_NOTIFY, notifyFresh)
                        .putString(KEY_MENU_MOBILE, freshMenuMobile)
                        .putString(KEY_MENU_NAME, freshMenuName)
                        .apply();
                Log.d(TAG, "\ud83e\udd16 " + fresh.size()
                        + " \u062d\u0633\u0627\u0628\u0650 \u0633\u06cc\u0633\u062a\u0645\u06cc \u0627\u0632 \u0633\u0631\u0648\u0631");
            }
        } catch (Exception e) {
            // Network, body-read and JSON errors all end here. Only the message is logged, and the
            // previous lists stay in use.
            Log.w(TAG, "\u26a0\ufe0f \u062f\u0631\u06cc\u0627\u0641\u062a\u0650 \u0641\u0647\u0631\u0633\u062a\u0650 \u062d\u0633\u0627\u0628\u200c\u0647\u0627\u06cc \u0633\u06cc\u0633\u062a\u0645\u06cc \u0646\u0627\u0645\u0648\u0641\u0642: "
                    + e.getMessage());
        }
    }
}
