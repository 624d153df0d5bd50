package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.AvatarCacheEntity
import ir.telvevo.core.network.ServerConfig
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

private suspend fun fetchAvatar(
    context: Context,
    cacheKey: String,
    groupId: String?,
    mobile: String,
    reloadTrigger: MutableState<Int>,
    avatarUri: MutableState<String?>,
    needRetry: MutableState<Boolean>,
    loadFailed: MutableState<Boolean>
) {
    val cacheFile = AvatarStore.cacheFile(context, cacheKey)
    val tempFile = AvatarStore.tempFile(context, cacheKey)
    val db = AppDatabase.getInstance(context)
    val dao = db.avatarCacheDao()
    val now = System.currentTimeMillis()
    val shouldForceAvatarReload = reloadTriggerValue(reloadTrigger) > 0
    val entry = dao.get(cacheKey)

    // A forced reload drops the "no avatar" mark and, for users, the resolved profile, so both are
    // fetched fresh.
    if (shouldForceAvatarReload) {
        avatarNoneCache.remove(cacheKey)
        if (groupId == null) ProfileResolver.invalidate(mobile)
    } else if (avatarNoneCache.contains(cacheKey)) {
        if (avatarUriValue(avatarUri) != null) setAvatarUri(avatarUri, null)
        return
    }

    // Users are revalidated once per run. Groups are revalidated only when forced or when their
    // cache is missing or mismatched.
    val shouldValidateAvatar = groupId == null && !avatarValidatedThisRun.contains(cacheKey)
    // The cached file is served without a network call only when its length matches the stored
    // fileSize. A missing entry, a forced reload or a pending user validation falls through to the
    // metadata fetch.
    if (shouldForceAvatarReload || shouldValidateAvatar || entry == null || !cacheFile.exists() || cacheFile.length() != entry.fileSize) {
        // Continue to metadata/download path below.
    } else {
        if (avatarUriValue(avatarUri) == null) setAvatarUri(avatarUri, cacheFile.absolutePath)
        return
    }

    var conn: HttpURLConnection? = null
    try {
        val avatarPath = if (groupId == null) {
            // کاربر عادی یا کانتکت
            val profile = ProfileResolver.resolve(context, mobile)
            if (profile == null) {
                // On failure, a stale cached file is still shown. A retry is requested only if
                // nothing is displayed.
                if (entry != null && cacheFile.exists() && avatarUriValue(avatarUri) == null) setAvatarUri(avatarUri, cacheFile.absolutePath)
                if (avatarUriValue(avatarUri) == null) setNeedRetry(needRetry, true)
                return
            }
            // ── آپدیت اسم مخاطب از پروفایل اگر تغییر کرده باشه ──────────────
            val resolvedName = profile.name.takeIf { it.isNotBlank() }
            // Placeholder names starting with "User_" never overwrite a contact's first name.
            if (resolvedName != null && !resolvedName.startsWith("User_")) {
                val contactDao = db.contactDao()
                val contact = contactDao.getContact(mobile)
                if (contact != null && contact.firstName != resolvedName) {
                    contactDao.upsertContact(contact.copy(firstName = resolvedName))
                    Log.d("Avatar", "✅ اسم $mobile آپدیت شد: ${contact.firstName} → $resolvedName")
                }
            }
            profile.avatar.takeIf { it.isNotBlank() }
        } else {
            // گروه، کلاس یا کانال
            val isChannel = groupId.startsWith("#") || groupId.startsWith("$")
            val isClass   = groupId.startsWith("%")
            val encodedId = URLEncoder.encode(groupId, StandardCharsets.UTF_8.name())
            val base = ServerConfig.getBaseUrl(context)
            val urlStr = when {
                isChannel -> "$base/api/channels/$encodedId"
                isClass -> "$base/api/class/detail?class_id=$encodedId"
                else -> "$base/api/group/detail?group_id=$encodedId"
            }
            val token = AppDatabase.getInstance(context).userProfileDao().getToken() ?: ""
            conn = (URL(urlStr).openConnection() as HttpURLConnection).apply {
                connectTimeout = 10000
                readTimeout = 10000
                requestMethod = "GET"
                if (!isChannel && token.isNotEmpty()) setRequestProperty("Cookie", "auth_token=$token")
            }
            if (conn!!.responseCode != 200) {
                Log.w("Avatar", "detail API خطا ${conn!!.responseCode} برای $groupId")
                if (entry != null && cacheFile.exists() && avatarUriValue(avatarUri) == null) setAvatarUri(avatarUri, cacheFile.absolutePath)
                // Only 5xx responses request a retry. A 4xx with nothing cached leaves the avatar
                // empty.
                if (avatarUriValue(avatarUri) == null && conn!!.responseCode >= 500) setNeedRetry(needRetry, true)
                return
            }
            val body = conn!!.inputStream.bufferedReader().use { it.readText() }
            val json = JSONObject(body)
            when {
                isChannel -> json.optJSONObject("channel")?.optString("avatar", "")?.takeIf { it.isNotBlank() }
                isClass   -> json.optJSONObject("class")?.optString("avatar", "")?.takeIf { it.isNotBlank() }
                else      -> json.optJSONObject("group")?.optString("avatar", "")?.takeIf { it.isNotBlank() }
            }
        }

        if (avatarPath != null) {
            // اگر همان URL قبلاً دانلود شده، فقط زمان دسترسی را آپدیت کن — بدون دانلود مجدد.
            if (entry != null && entry.url == avatarPath && cacheFile.exists() && cacheFile.length() == entry.fileSize) {
                dao.touch(cacheKey, now)
                avatarValidatedThisRun.add(cacheKey)
                if (avatarUriValue(avatarUri) == null) setAvatarUri(avatarUri, cacheFile.absolutePath)
                Log.d("Avatar", "$cacheKey بدون تغییر، touch شد")
                return
            }
            Log.d("Avatar", "دانلود chunked آواتار $cacheKey از: $avatarPath")
            val token = db.userProfileDao().getToken() ?: ""
            val base = ServerConfig.getBaseUrl(context)
            val ok = NetworkService.downloadAvatarChunked(avatarPath, tempFile, token, base)
            // A file of 100 bytes or less counts as a failed download even when the call reports
            // success.
            if (!ok || !tempFile.exists() || tempFile.length() <= 100) {
                tempFile.delete()
                Log.w("Avatar", "دانلود chunked آواتار $cacheKey ناموفق بود")
                if (avatarUriValue(avatarUri) == null) setNeedRetry(needRetry, true)
                return
            }
            // Downloading into tempFile and renaming means cacheFile never holds a partial
            // download.
            if (cacheFile.exists()) cacheFile.delete()
            val renamed = tempFile.renameTo(cacheFile)
            if (!renamed) {
                tempFile.delete()
                return
            }
            dao.upsert(
                AvatarCacheEntity(
                    cacheKey,
                    avatarPath,
                    cacheFile.length(),
                    null,
                    null,
                    now,
                    now
                )
            )
            // Both the key and the path are evicted so the image loader cannot return the old
            // bitmap for the reused path.
            AvatarStore.evictFromImageCache(context, arrayOf(cacheKey, cacheFile.absolutePath))
            avatarValidatedThisRun.add(cacheKey)
            // Clearing first makes observers see a change even when the new path equals the old
            // one, because the file was replaced under the same name.
            setAvatarUri(avatarUri, null) // ریست برای فوروارد اطمینان
            setAvatarUri(avatarUri, cacheFile.absolutePath)
            setLoadFailed(loadFailed, false)
            Log.d("Avatar", "✅ آواتار $cacheKey دانلود شد (${cacheFile.length()} bytes)")
        } else {
            Log.d("Avatar", "$cacheKey آواتار ندارد")
            // Recording "no avatar" skips later fetches for this key until a forced reload clears
            // it.
            avatarNoneCache.add(cacheKey)
            avatarValidatedThisRun.add(cacheKey)
            if (cacheFile.exists()) cacheFile.delete()
            dao.delete(cacheKey)
            setAvatarUri(avatarUri, null)
        }
    } catch (e: Exception) {
        Log.e("Avatar", "خطا در پردازش آواتار $cacheKey: ${e.message}")
        if (tempFile.exists()) tempFile.delete()
        if (entry != null && cacheFile.exists() && avatarUriValue(avatarUri) == null) setAvatarUri(avatarUri, cacheFile.absolutePath)
        if (avatarUriValue(avatarUri) == null) setNeedRetry(needRetry, true)
    } finally {
        // conn is set only on the group path, so user lookups have nothing to disconnect.
        conn?.disconnect()
    }
}
