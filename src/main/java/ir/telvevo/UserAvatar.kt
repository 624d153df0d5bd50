/*
 * Draws a round avatar: a circle coloured from the cache key with the name's first letter, covered
 * by a picture read from a local cache file once one is known. The composable keeps per-key
 * Compose state, registers a broadcast receiver that gets that state, and runs fetchAvatar on the
 * IO dispatcher, retrying with back-off while fetchAvatar asks for it. fetchAvatar decides whether
 * the cached file can be shown as is; otherwise it asks the server for the avatar path and
 * downloads it through a temp file renamed into the cache, recording it in the database. It
 * reports back only by writing the MutableState objects it is handed. Two process-wide sets,
 * shared by every avatar, remember which keys have no picture and which were checked in this run.
 */
package ir.telvevo

import android.content.Context
import android.content.IntentFilter
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import coil3.compose.AsyncImage
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.AvatarCacheEntity
import ir.telvevo.core.database.getDisplayName
import ir.telvevo.core.network.ServerConfig
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.io.File
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Avatars the server has no picture for; not asked again until a forced reload. */
private val avatarNoneCache: MutableSet<String> = Collections.synchronizedSet(HashSet())

/** Users whose avatar was checked against the server once in this run. */
private val avatarValidatedThisRun: MutableSet<String> = Collections.synchronizedSet(HashSet())

/**
 * The round avatar of a user ([mobile]) or, with [isGroup], of a group, class or channel ([mobile] holds its id):
 * its picture from the avatar cache or the server, over a coloured circle with the first letter of [name].
 * [userKey] is the cache key when it is not the mobile. A stranger's ([isStranger]) picture is not fetched.
 * An avatar_update broadcast for the key loads it again.
 */
@Composable
fun UserAvatar(
    mobile: String,
    name: String,
    isGroup: Boolean = false,
    modifier: Modifier = Modifier,
    size: Dp = 48.dp,
    userKey: String? = null,
    isStranger: Boolean = false
) {
    val context = LocalContext.current
    val cacheKey = userKey ?: mobile
    // Keyed on cacheKey, so a different key starts from empty state instead of showing the
    // previous user's picture.
    val avatarUri = remember(cacheKey) { mutableStateOf<String?>(null) }
    val loadFailed = remember(cacheKey) { mutableStateOf(false) }
    val needRetry = remember(cacheKey) { mutableStateOf(false) }
    // fetchAvatar treats any value above 0 as a forced reload, so the first composition never
    // forces one.
    val reloadTrigger = remember(cacheKey) { mutableStateOf(0) }
    // Keyed on cacheKey, so a new key registers a new receiver, and the returned result is what
    // Compose runs when the key changes or the avatar leaves composition.
    DisposableEffect(cacheKey) {
        val receiver = UserAvatarReceiver(cacheKey, avatarUri, loadFailed, reloadTrigger)
        // With RECEIVER_NOT_EXPORTED, only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(context, receiver, IntentFilter(WebSocketService.ACTION_AVATAR_UPDATE),
            ContextCompat.RECEIVER_NOT_EXPORTED)
        UserAvatarDisposableResult(context, receiver)
    }
    // A change to the key, the reload counter or isStranger cancels a running fetch and starts
    // this block again.
    LaunchedEffect(cacheKey, reloadTrigger.value, isStranger) {
        if (isStranger || cacheKey.isBlank()) return@LaunchedEffect
        // At most three attempts: after a failed first attempt it waits 5 s (5000 shl 0), and
        // after a failed second it waits 10 s (5000 shl 1).
        for (attempt in 0 until 3) {
            needRetry.value = false
            withContext(Dispatchers.IO) {
                // groupId is passed only for groups, which switches fetchAvatar from the profile
                // lookup to the detail API.
                fetchAvatar(context, cacheKey, if (isGroup) mobile else null, mobile, reloadTrigger, avatarUri, needRetry, loadFailed)
            }
            if (!needRetry.value) break
            delay(5_000L shl attempt)
        }
    }
    // With a blank name, the last two characters of mobile are shown instead.
    val letter = name.trim().firstOrNull()?.uppercase() ?: mobile.takeLast(2)
    // The mask keeps each RGB channel at 0–127 and the OR raises it to 64–127, giving an opaque
    // mid-tone that stays the same for a key; for example, hash bits 0x123456 give 0x527456.
    Box(
        modifier.size(size).clip(CircleShape).background(Color(0xFF000000L or (cacheKey.hashCode().toLong() and 0x7F7F7FL) or 0x404040L)),
        contentAlignment = Alignment.Center
    ) {
        // Drawn first, so a loaded picture covers it; the font is 40% of the size, so 48 dp gives
        // 19.2 sp.
        Text(letter, color = Color.White, fontWeight = FontWeight.Bold, fontSize = (size.value * 0.4f).sp)
        val path = avatarUri.value
        // After a decode error, only the letter circle stays visible until a later load clears
        // loadFailed.
        if (path != null && !loadFailed.value) {
            AsyncImage(
                model = File(path),
                contentDescription = name,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(size),
                // A cached file that does not decode is dropped, so the next load fetches it again.
                onError = { File(path).delete(); loadFailed.value = true }
            )
        }
    }
}

/**
 * It sets needRetry only when nothing is shown and the failure may pass, such as no profile, a 5xx
 * response, a failed download or an exception. It catches every Exception itself.
 */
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
    // Any broadcast-driven reload counts as forced, which bypasses both the no-avatar mark and the
    // cache check.
    val shouldForceAvatarReload = reloadTrigger.value > 0
    val entry = dao.get(cacheKey)

    if (shouldForceAvatarReload) {
        avatarNoneCache.remove(cacheKey)
        if (groupId == null) ProfileResolver.invalidate(mobile)
    } else if (avatarNoneCache.contains(cacheKey)) {
        if (avatarUri.value != null) avatarUri.value = null
        return
    }

    // Users are checked against the server once per run; a group's cached file is reused until
    // forced, missing or changed in size.
    val shouldValidateAvatar = groupId == null && !avatarValidatedThisRun.contains(cacheKey)
    // The cached file is used without the network only when nothing is forced, the user was
    // already checked, a row exists and the file length matches the recorded size.
    if (shouldForceAvatarReload || shouldValidateAvatar || entry == null || !cacheFile.exists() || cacheFile.length() != entry.fileSize) {
        // Continue to metadata/download path below.
    } else {
        if (avatarUri.value == null) avatarUri.value = cacheFile.absolutePath
        return
    }

    var conn: HttpURLConnection? = null
    try {
        val avatarPath = if (groupId == null) {
            // کاربر عادی یا کانتکت
            val profile = ProfileResolver.resolve(context, mobile)
            // With no profile, a stale cached file is still better than nothing; a retry is asked
            // for only when nothing is shown.
            if (profile == null) {
                if (entry != null && cacheFile.exists() && avatarUri.value == null) avatarUri.value = cacheFile.absolutePath
                if (avatarUri.value == null) needRetry.value = true
                return
            }
            // ── آپدیت اسم مخاطب از پروفایل اگر تغییر کرده باشه ──────────────
            val resolvedName = profile.name.takeIf { it.isNotBlank() }
            // A blank name or one starting with "User_" never overwrites the contact; the whole
            // name goes into firstName and lastName is cleared.
            if (resolvedName != null && !resolvedName.startsWith("User_")) {
                val contactDao = db.contactDao()
                val contact = contactDao.getContact(mobile)
                if (contact != null && contact.getDisplayName() != resolvedName) {
                    contactDao.upsertContact(contact.copy(firstName = resolvedName, lastName = ""))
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
                // Channels are requested without the auth cookie.
                if (!isChannel && token.isNotEmpty()) setRequestProperty("Cookie", "auth_token=$token")
            }
            if (conn!!.responseCode != 200) {
                Log.w("Avatar", "detail API خطا ${conn!!.responseCode} برای $groupId")
                if (entry != null && cacheFile.exists() && avatarUri.value == null) avatarUri.value = cacheFile.absolutePath
                // Only server errors (5xx) are retried; a 4xx response is not.
                if (avatarUri.value == null && conn!!.responseCode >= 500) needRetry.value = true
                return
            }
            val body = conn!!.inputStream.bufferedReader().use { it.readText() }
            val json = JSONObject(body)
            when {
                // A missing object or a blank avatar gives null, which takes the no-avatar branch
                // below.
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
                if (avatarUri.value == null) avatarUri.value = cacheFile.absolutePath
                Log.d("Avatar", "$cacheKey بدون تغییر، touch شد")
                return
            }
            Log.d("Avatar", "دانلود chunked آواتار $cacheKey از: $avatarPath")
            val token = db.userProfileDao().getToken() ?: ""
            val base = ServerConfig.getBaseUrl(context)
            // Only the first value of the returned pair, the success flag, is used.
            val ok = NetworkService.downloadAvatarChunked(avatarPath, tempFile, token, base).first
            // A file of 100 bytes or less is treated as a failed download.
            if (!ok || !tempFile.exists() || tempFile.length() <= 100) {
                tempFile.delete()
                Log.w("Avatar", "دانلود chunked آواتار $cacheKey ناموفق بود")
                if (avatarUri.value == null) needRetry.value = true
                return
            }
            // The old file is removed first, because File.renameTo may fail when the target
            // exists.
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
            // The new file has the same path as the old one, so that path is evicted through
            // AvatarStore before it is shown again.
            AvatarStore.evictFromImageCache(context, cacheKey, cacheFile.absolutePath)
            avatarValidatedThisRun.add(cacheKey)
            avatarUri.value = null // ریست برای فوروارد اطمینان
            avatarUri.value = cacheFile.absolutePath
            // Cleared so a picture that failed to decode earlier is tried again with the new file.
            loadFailed.value = false
            Log.d("Avatar", "✅ آواتار $cacheKey دانلود شد (${cacheFile.length()} bytes)")
        } else {
            Log.d("Avatar", "$cacheKey آواتار ندارد")
            // The key stays marked as having no picture, with its file and row removed, until a
            // forced reload clears the mark.
            avatarNoneCache.add(cacheKey)
            avatarValidatedThisRun.add(cacheKey)
            if (cacheFile.exists()) cacheFile.delete()
            dao.delete(cacheKey)
            avatarUri.value = null
        }
    } catch (e: Exception) {
        // Any failure removes the partial temp file and falls back to an existing cached file.
        Log.e("Avatar", "خطا در پردازش آواتار $cacheKey: ${e.message}")
        if (tempFile.exists()) tempFile.delete()
        if (entry != null && cacheFile.exists() && avatarUri.value == null) avatarUri.value = cacheFile.absolutePath
        if (avatarUri.value == null) needRetry.value = true
    } finally {
        // conn is only opened on the group, class or channel path; for users it stays null.
        conn?.disconnect()
    }
}
