package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

// ══════════════════════════════════════════════════════════════
//  [BUSINESS DAYS] روزهای فعالیت
// ══════════════════════════════════════════════════════════════
private val BIZ_DAYS_EN = listOf(
    "Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday"
)

/** تبدیل نقشه روز ← (شروع، پایان) به رشته "day:start-end,..." مرتب بر اساس روز. */
fun bizDayTimesToRaw(map: Map<Int, Pair<String, String>>): String =
    map.entries.sortedBy { it.key }.joinToString(",") { "${it.key}:${it.value.first}-${it.value.second}" }

/**
 * Parses a comma-separated list of English day names into day indexes (0..6).
 * Falls back to Saturday..Thursday when nothing matches.
 */
private fun bizDaysFromEn(raw: String): List<Int> =
    raw.split(",").mapNotNull { s ->
        val trimmed = s.trim().lowercase()
        // Matching ignores case and surrounding spaces. Unknown names give -1, which the range
        // check below filters out.
        val idx = BIZ_DAYS_EN.indexOfFirst { it.lowercase() == trimmed }
        if (idx in 0..6) idx else null
    }.distinct().sorted().takeIf { it.isNotEmpty() } ?: listOf(0, 1, 2, 3, 4, 5)

/** تبدیل لیست روزهای فعال (0..6) به رشته انگلیسی CSV. */
private fun bizDaysToEn(days: List<Int>): String =
    days.filter { it in 0..6 }.distinct().sorted().joinToString(", ") { BIZ_DAYS_EN[it] }

/** بررسی فرمت HH:mm. */
private fun bizIsHHmm(s: String) = Pattern.compile("^\\d{1,2}:\\d{2}$").matcher(s).matches()

/** Parse "day:HH:mm-HH:mm,..." keeping only valid entries for the given days. */
private fun bizParseDayTimes(raw: String, days: List<Int>): Map<Int, Pair<String, String>> {
    val map = mutableMapOf<Int, Pair<String, String>>()
    raw.split(",").forEach { part ->
        val p = part.trim(); if (p.isEmpty()) return@forEach
        val idxC = p.indexOf(':'); if (idxC <= 0) return@forEach
        val day = p.substring(0, idxC).toIntOrNull() ?: return@forEach
        val times = p.substring(idxC + 1)
        // Splits on the last dash because both times contain colons. In "3:09:00-17:30" the first
        // colon gives day 3, and the rest splits into "09:00" and "17:30". A dash that is missing
        // or comes first skips the entry.
        val lastDash = times.lastIndexOf('-'); if (lastDash <= 0) return@forEach
        val s = times.substring(0, lastDash).trim()
        val e = times.substring(lastDash + 1).trim()
        // Entries for days outside `days` are dropped. A repeated day keeps its last valid entry.
        if (day in 0..6 && bizIsHHmm(s) && bizIsHHmm(e) && day in days) map[day] = s to e
    }
    return map
}
// ══════════════════════════════════════════════════════════════

// ═══════════════════════════════════════════════════════════════
//  فشرده‌سازی تصویر تا 100KB
// ═══════════════════════════════════════════════════════════════
/**
 * تصویر را به JPEG زیر 100KB فشرده و در کش ذخیره می‌کند؛
 * در حالت square ابتدا حاشیه‌های یکنواخت حذف و تصویر مربع می‌شود.
 */
suspend fun compressToUnder100kb(context: Context, uri: Uri, maxDim: Int, square: Boolean = false): File? = withContext(Dispatchers.IO) {
    try {
        val input = context.contentResolver.openInputStream(uri) ?: return@withContext null
        // An undecodable stream yields null here rather than an exception.
        var bmp: Bitmap = input.use { android.graphics.BitmapFactory.decodeStream(it) } ?: return@withContext null
        if (square) {
            // حاشیه‌های یکنواخت اطراف را قبل از مقیاس بردار، سپس به مربع
            bmp = trimUniformBorder(bmp)
            if (bmp.width != bmp.height) {
                val s = minOf(bmp.width, bmp.height)
                // Centre crop to the shorter side: 400x300 becomes 300x300 starting at x=50.
                bmp = Bitmap.createBitmap(bmp, (bmp.width - s) / 2, (bmp.height - s) / 2, s, s)
            }
        }
        // Scale down so the longer side fits maxDim
        val w = bmp.width; val h = bmp.height
        if (w > maxDim || h > maxDim) {
            // For example, 4000x3000 with maxDim 1280 gives scale 0.32 and 1280x960. Each side is
            // kept at least 1 pixel.
            val scale = maxDim.toFloat() / kotlin.math.max(w, h)
            val nw2 = (w * scale).toInt().coerceAtLeast(1)
            val nh2 = (h * scale).toInt().coerceAtLeast(1)
            bmp = Bitmap.createScaledBitmap(bmp, nw2, nh2, true)
        }

        // Lower JPEG quality step by step until under 100KB
        var quality = 85
        var outBytes: ByteArray
        do {
            val bos = java.io.ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos)
            outBytes = bos.toByteArray()
            // Quality steps 85, 75, 65, 55, 45, 35, 25 and stops at 25, so there are at most seven
            // encodes. The file written can still be over 100KB.
            if (outBytes.size <= 100 * 1024 || quality - 10 < 20) break
            quality -= 10
        } while (true)

        // The random suffix keeps two files made in the same millisecond from overwriting each
        // other.
        val outFile = File(context.cacheDir, "biz_${System.currentTimeMillis()}_${(0..9999).random()}.jpg")
        FileOutputStream(outFile).use { it.write(outBytes) }
        Log.d("CreateBusiness", "compressed to ${outBytes.size / 1024}KB (q=$quality, maxDim=$maxDim)")
        outFile
    } catch (e: Exception) {
        Log.e("CreateBusiness", "compressToUnder100kb failed: ${e.message}")
        null
    }
}
// ═══════════════════════════════════════════════════════════════

// ═══════════════════════════════════════════════════════════════
//  FILE HELPERS + API DELETE
// ═══════════════════════════════════════════════════════════════
/** SHA-1 تکه به صورت hex. */
private fun adChunkSha1(bytes: ByteArray): String = try {
    java.security.MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) }
} catch (e: Exception) { "" }

/** SHA-256 فایل به صورت hex. */
private fun adFileSha256(file: File): String = try {
    val md = java.security.MessageDigest.getInstance("SHA-256")
    file.inputStream().use { ins ->
        val buf = ByteArray(64 * 1024); var n: Int
        // read returns -1 at end of stream, which ends the loop. Only the n bytes read are hashed.
        while (ins.read(buf).also { n = it } >= 0) md.update(buf, 0, n)
    }
    md.digest().joinToString("") { "%02x".format(it) }
} catch (e: Exception) { "" }

private fun deleteSingleFile(client: OkHttpClient, baseUrl: String, token: String, category: String, uniqueId: String, fileName: String, mobile: String) {
    try {
        val body = JSONObject().apply {
            put("category", category); put("uniqueId", uniqueId)
            put("fileName", fileName); put("usermobile", mobile)
        }.toString().toRequestBody("application/json".toMediaType())
        val req = baseUrl.plus("/api/delete-single-file").let { u ->
            okhttp3.Request.Builder().url(u).post(body).withAuth(token).build()
        }
        // A failed delete is only logged, so callers never learn whether the file was removed.
        client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) Log.w("CreateBusiness", "delete $fileName failed: ${resp.code}")
        }
    } catch (e: Exception) {
        Log.e("CreateBusiness", "deleteSingleFile failed: ${e.message}")
    }
}
// ═══════════════════════════════════════════════════════════════

// ═══════════════════════════════════════════════════════════════
//  API Functions
// ═══════════════════════════════════════════════════════════════
/** نتیجه تولید توضیحات. message != null یعنی پیام متنی محدودیت/خطا. */
data class EnhanceResult(val description: String?, val message: String?, val remaining: Int? = null)

private suspend fun enhanceDescription(context: Context, rawText: String, category: String): EnhanceResult =
    withContext(Dispatchers.IO) {
        try {
            val url     = ServerConfig.getBaseUrl(context)
            val db      = AppDatabase.getInstance(context)
            val token   = db.userProfileDao().getToken() ?: ""
            val body    = JSONObject().apply {
                put("text", rawText); put("category", category)
            }.toString().toRequestBody("application/json".toMediaType())
            val request = Request.Builder().url("$url/api/enhance-description")
                .post(body).withAuth(token).build()
            val client = OkHttpClient()
            // The HTTP status is not checked. The outcome comes only from the JSON "success" flag,
            // and a non-JSON body throws into the catch below.
            client.newCall(request).execute().use { resp ->
                val json = JSONObject(resp.body?.string() ?: "{}")
                // A missing or negative "remaining" becomes null.
                val remaining = json.optInt("remaining", -1).takeIf { it >= 0 }
                if (json.optBoolean("success", false))
                    EnhanceResult(json.optString("description").takeIf { it.isNotBlank() }, null, remaining)
                else // محدودیت: متن پیام
                    EnhanceResult(null, json.optString("message").takeIf { it.isNotBlank() }, remaining)
            }
        } catch (e: Exception) {
            // Both fields null marks a failed request, as distinct from a limit message from the
            // server.
            Log.e("CreateBusiness", "enhance failed: ${e.message}"); EnhanceResult(null, null)
        }
    }
