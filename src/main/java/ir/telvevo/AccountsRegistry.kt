package ir.telvevo

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ir.telvevo.core.database.AppDatabase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * نگهدارندهٔ سادهٔ تمام حساب‌هایی که کاربر روی این گوشی تا به حال وارد
 * شده — در SharedPreferences به‌صورت یک JSON نگهداری می‌شود، مستقل از
 * دیتابیس Room.
 */
object AccountsRegistry {

    private const val PREF = "AccountsRegistry"
    private const val KEY = "accounts"
    private const val PENDING_CHAT = "pending_chat"

    fun list(context: Context): List<AccountEntry> {
        val raw = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .getString(KEY, null) ?: return emptyList()
        // Any parse error yields an empty list, so the next save overwrites the unreadable stored
        // data.
        return try {
            val arr = JSONArray(raw)
            (0 until arr.length()).mapNotNull { i ->
                val o = arr.optJSONObject(i) ?: return@mapNotNull null
                val mobile = o.optString("mobile")
                if (mobile.isBlank()) return@mapNotNull null
                AccountEntry(
                    mobile = mobile,
                    name = o.optString("name"),
                    avatarUri = o.optString("avatarUri").takeIf { it.isNotBlank() },
                    token = o.optString("token"),
                )
            }
        } catch (_: Exception) {
            emptyList()
        }
    }

    /** جایگزینی/افزودن یک حساب بر اساس mobile؛ حسابِ بدون شماره یا توکن ثبت نمی‌شود. */
    fun upsert(context: Context, entry: AccountEntry) {
        // Signed-out entries can't come through here. addSignedOut writes them through save()
        // directly.
        if (entry.mobile.isBlank() || entry.token.isBlank()) return
        // The replaced entry moves to the end. For example, [A,B,C] upserting B gives [A,C,B].
        val updated = list(context).filter { it.mobile != entry.mobile }.toMutableList()
        updated.add(entry)
        save(context, updated)
    }

    fun remove(context: Context, mobile: String) {
        save(context, list(context).filter { it.mobile != mobile })
    }

    /**
     * حساب‌های پشتیبان را بدون توکن به فهرست اضافه می‌کند؛ حساب‌هایی که
     * شماره ندارند یا از قبل در فهرست هستند نادیده گرفته می‌شوند.
     */
    fun addSignedOut(context: Context, accounts: List<AccountEntry>) {
        val existing = list(context)
        val toAdd = accounts
            .filter { it.mobile.isNotBlank() && existing.none { e -> e.mobile == it.mobile } }
            .map { it.copy(token = "") } // موجودیت بازیافتیِ بدونِ توکن
        // Nothing is written when no entries are new, but the log still reports the count, which
        // may be 0.
        if (toAdd.isNotEmpty()) save(context, existing + toAdd)
        android.util.Log.d("AccountsRegistry", "♻️ ${toAdd.size} حساب از پشتیبان (بدونِ توکن) به فهرست آمد")
    }

    private fun save(context: Context, accounts: List<AccountEntry>) {
        val arr = JSONArray()
        accounts.forEach { a ->
            arr.put(JSONObject().apply {
                put("mobile", a.mobile)
                put("name", a.name)
                put("avatarUri", a.avatarUri ?: "")
                put("token", a.token)
            })
        }
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .edit().putString(KEY, arr.toString()).apply()
    }

    /**
     * حساب فعلی (لاگین‌شده) را همراه با توکنش در فهرست ذخیره می‌کند.
     */
    suspend fun snapshotCurrent(context: Context) {
        val profile = AppDatabase.getInstance(context).userProfileDao().getUserProfile() ?: return
        // A blank token in the profile falls back to getToken().
        val token = profile.token.takeIf { !it.isNullOrBlank() } ?: getToken(context)
        if (token.isNullOrBlank() || profile.mobile.isBlank()) return
        upsert(context, AccountEntry(
            mobile = profile.mobile,
            name = profile.name,
            avatarUri = profile.avatarUri,
            token = token,
        ))
    }

    /**
     * جابه‌جایی به حساب دیگر. اگر توکن آن حساب ذخیره شده باشد، مستقیماً
     * وارد اکانت می‌شود (بدون لاگین دوباره)؛ وگرنه به صفحهٔ ورود با شمارهٔ
     * آن حساب از پیش پرشده هدایت می‌کند.
     */
    fun switchTo(context: Context, scope: CoroutineScope, targetMobile: String) {
        scope.launch {
            // ۱) snapshot حساب فعلی تا از دست نرود
            snapshotCurrent(context)

            // ۲) پیدا کردن حسابِ مقصد
            val target = list(context).firstOrNull { it.mobile == targetMobile } ?: return@launch

            if (target.token.isNotBlank()) {
                // ۳) توقف سرویس اتصال و پاک‌کردنِ درخواست‌های پیام
                WebSocketService.stopService(context)
                MessageRequests.clear(context)

                // ۴) نوشتن token در DB حساب مقصد
                withContext(Dispatchers.IO) {
                    // Opened with targetMobile so the token goes into the target account's
                    // database, not the current one.
                    val db = AppDatabase.getInstance(context, targetMobile)
                    // A failed write is only logged. The switch still goes ahead with the token
                    // saved to prefs.
                    try {
                        db.userProfileDao().updateToken(target.token)
                    } catch (e: Exception) {
                        android.util.Log.w("AccountsRegistry",
                            "نوشتنِ توکن در Roomِ $targetMobile نشد: ${e.message}")
                    }
                }

                // ۵) ذخیرهٔ توکن در prefs + شروعِ دوبارهٔ SplashActivity در task تازه
                saveToken(context, target.token)
                val intent = Intent(context, SplashActivity::class.java).apply {
                    // CLEAR_TASK removes the old account's whole back stack. NEW_TASK is required
                    // for it and for starting from a non-Activity context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                context.startActivity(intent)
                // Only an Activity can be finished. Other contexts just start the new task.
                if (context is androidx.activity.ComponentActivity) context.finish()
            } else {
                // مقصد توکن ندارد → صفحهٔ ورود با شمارهٔ پرشده؛ شمارهٔ حساب
                // فعلی (مبدأ) هم همراهِ intent می‌رود.
                val currentMobile = withContext(Dispatchers.IO) {
                    try {
                        AppDatabase.getInstance(context).userProfileDao().getMobileNumber()
                    } catch (_: Exception) { null }
                } ?: ""
                android.util.Log.d("AccountsRegistry",
                    "🔑 $targetMobile توکن ندارد → صفحهٔ ورود با شمارهٔ پرشده")
                val prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                // Only the no-token path clears the pending chat. The token path keeps it for
                // consumePendingChat after SplashActivity restarts.
                prefs.edit().remove(PENDING_CHAT).apply() // پاک‌کردنِ چتِ معلق
                context.startActivity(
                    Intent(context, LoginActivity::class.java)
                        .putExtra("add_account", true)
                        .putExtra("original_mobile", currentMobile) // شمارهٔ حساب فعلی
                        .putExtra("prefill_mobile", target.mobile)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }
        }
    }
    /**
     * مثل switchTo، اما پیش از جابجایی، چتِ درخواستی را به‌عنوان چتِ معلق
     * ذخیره می‌کند تا بعداً با consumePendingChat باز شود.
     */
    fun switchToThenOpenChat(context: Context, scope: CoroutineScope, targetMobile: String, chatArgs: Bundle?) {
        // A null chatArgs leaves any earlier pending chat in place.
        if (chatArgs != null) {
            val json = JSONObject()
            listOf("username", "usermobile", "uniqueId", "title", "description", "coverPath", "groupId")
                .forEach { k -> chatArgs.getString(k)?.let { v -> json.put(k, v) } }
            json.put("isGroup", chatArgs.getBoolean("isGroup", false))
            context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                .edit().putString(PENDING_CHAT, json.toString()).apply()
        }
        switchTo(context, scope, targetMobile)
    }

    /**
     * مصرفِ یک‌بارهٔ چتِ معلق و ساختنِ Intent برای ChatActivity.
     */
    fun consumePendingChat(context: Context): Intent? {
        val prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        val raw = prefs.getString(PENDING_CHAT, null) ?: return null
        // Removed before parsing, so a malformed entry is dropped rather than retried, and a chat
        // opens at most once.
        prefs.edit().remove(PENDING_CHAT).apply()
        return try {
            val j = JSONObject(raw)
            Intent(context, ChatActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                j.optString("username").takeIf { it.isNotBlank() }?.let { putExtra("username", it) }
                j.optString("usermobile").takeIf { it.isNotBlank() }?.let { putExtra("usermobile", it) }
                j.optString("uniqueId").takeIf { it.isNotBlank() }?.let { putExtra("uniqueId", it) }
                j.optString("title").takeIf { it.isNotBlank() }?.let { putExtra("title", it) }
                j.optString("description").takeIf { it.isNotBlank() }?.let { putExtra("description", it) }
                j.optString("coverPath").takeIf { it.isNotBlank() }?.let { putExtra("coverPath", it) }
                // groupId is only forwarded for group chats.
                if (j.optBoolean("isGroup", false)) {
                    putExtra("isGroup", true)
                    j.optString("groupId").takeIf { it.isNotBlank() }?.let { putExtra("groupId", it) }
                }
            }
        } catch (_: Exception) { null }
    }
    
    /**
     * حساب را از فهرست حذف می‌کند، داده‌های محلیِ آن را پاک می‌کند و اگر
     * توکن داشت، پوشِ FCMِ آن را روی سرور لغو می‌کند.
     */
    fun forget(context: Context, scope: CoroutineScope, mobileToRemove: String) {
        // Read the entry before remove() drops it, so its token is still available for the push
        // unregister below.
        val entry = list(context).find { it.mobile == mobileToRemove }
        remove(context, mobileToRemove)

        val tokenToKill = entry?.token
        
        // The registry entry is already gone by now, so the account stays off the list even if
        // deleting files or the network call fails.
        scope.launch(Dispatchers.IO) {
            val removedFiles = AppDatabase.deleteAccountData(context, mobileToRemove)
            android.util.Log.d("AccountsRegistry", "🗑 داده‌های محلیِ $mobileToRemove پاک شد ($removedFiles فایل)")
            
            if (!tokenToKill.isNullOrBlank()) {
                try {
                    val baseUrl = ir.telvevo.core.network.ServerConfig.getBaseUrl(context)
                    val endpoint = "$baseUrl/api/fcm/unregister"

                    val client = okhttp3.OkHttpClient.Builder()
                        .connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
                        .readTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
                        .build()

                    val request = okhttp3.Request.Builder()
                        .url(endpoint)
                        .post("{}".toRequestBody("application/json".toMediaTypeOrNull()))
                        .addHeader("Authorization", "Bearer $tokenToKill")
                        .addHeader("Cookie", "auth_token=$tokenToKill")
                        .build()

                    // use() closes the response. The status code is only logged, so a non-2xx
                    // reply is not treated as a failure.
                    client.newCall(request).execute().use { response ->
                        android.util.Log.d("AccountsRegistry", "🔕 قطعِ پوشِ $mobileToRemove → HTTP ${response.code}")
                    }
                } catch (e: Exception) {
                    android.util.Log.w("AccountsRegistry", "قطعِ پوشِ $mobileToRemove ناموفق: ${e.message}")
                }
            }
        }
    }
}
