package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import ir.telvevo.core.network.withAuth
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/* ── ارسال اطلاعات کسب‌وکار به سرور + آپلود فایل‌ها ─────────────────────── */
suspend fun submitBusiness(
    context: Context, title: String, titleEn: String, description: String,
    address: String, contactPhone: String, landline: String,
    email: String, whatsapp: String, instagram: String, website: String,
    categorySlug: String, logoNewFile: File?, gallery: List<GalleryPic>,
    coverNewFile: File?, startTime: String, endTime: String, is24Hours: Boolean,
    workDays: List<Int>, dayTimesRaw: String, location: LatLng,
    editUniqueId: String? = null, removedNames: List<String> = emptyList()
): Boolean = withContext(Dispatchers.IO) {
    try {
        val baseUrl = ir.telvevo.core.network.ServerConfig.getBaseUrl(context)
        // ★ هویت از Room ثبت‌نام
        val regUser  = ir.telvevo.core.database.AppDatabase.getInstance(context).userProfileDao().getUserProfile()
        val mobile   = regUser?.mobile   ?: ""
        val uname    = regUser?.username ?: ""
        // Falls back to the mobile number when the username is blank, so the contact id is only
        // empty if both are.
        val telvevoName = uname.ifBlank { mobile }    // contact.telvevo داخلی
        val authToken = regUser?.token ?: ""
        // Without a stored mobile or token, nothing is deleted, uploaded or sent.
        if (mobile.isBlank() || authToken.isBlank()) {
            Log.e("CreateBusiness", "no mobile/token in Room — not logged in?"); return@withContext false
        }
        // A new record gets a 32-character hex id without dashes. An edit reuses its id, so the
        // deletes, uploads and the final POST all target the same record.
        val uniqueId = editUniqueId ?: java.util.UUID.randomUUID().toString().replace("-", "")
        val client = okhttp3.OkHttpClient()
        val isEdit = editUniqueId != null

        // ── ۰) حذف فایل‌های حذف‌شده ─────────────────────────────────────────────
        removedNames.forEach { rn ->
            deleteSingleFile(client, baseUrl, authToken, categorySlug, uniqueId, rn, mobile)
        }

        // ── ۱) آپلود فایل‌ها — کاملاً مثل ارسال آگهی ─────────────────────────────
        var firstUploaded = !isEdit     // فقط در حالت جدید اولین فایل primary است
        var logoUrl: String? = null
        if (logoNewFile != null) {
            val res = uploadAd(client, baseUrl, authToken, categorySlug, uniqueId, title, mobile,
                logoNewFile, "logo", firstUploaded, false)
            logoUrl = res; firstUploaded = false
        }
        // — تصویر شاخص (image) —
        if (coverNewFile != null) {
            uploadAd(client, baseUrl, authToken, categorySlug, uniqueId, title, mobile,
                coverNewFile, "image", firstUploaded, true)
            firstUploaded = false
        }
        // — عکس‌های گالری —
        // پیش‌فرض فقط زمانی: در حالت جدید و نه cover نداریم و این اولین گالری است
        var firstGallery = true
        gallery.forEach { pic ->
            val f = pic.newFile ?: return@forEach
            // Only when creating, with no new cover, does the first uploaded gallery file become
            // the default image. Entries without a new file are skipped and don't count as first.
            val makePrimary = !isEdit && coverNewFile == null && firstGallery
            uploadAd(client, baseUrl, authToken, categorySlug, uniqueId, title, mobile,
                f, "image", firstUploaded, makePrimary)
            firstUploaded = false; firstGallery = false
        }

        // ── ۲) ارسال اصلی /go_add_location ────────────────────────────────────────
        val locObj = org.json.JSONObject().apply {
            put("uniqueId", uniqueId)
            put("source", "android_app")
            put("category", categorySlug)
            put("username",   telvevoName)   // ★ آیدی
            put("usermobile", mobile)        // ★ موبایل
            put("title", title)
            if (titleEn.isNotBlank()) put("titleEn", titleEn)
            put("description", description)
            put("latitude", location.latitude); put("longitude", location.longitude)
            put("location", org.json.JSONObject().apply {
                put("type", "Point")
                put("coordinates", org.json.JSONArray().apply {
                    // GeoJSON Point coordinates go longitude first, then latitude, which is the
                    // reverse of the flat latitude and longitude fields above.
                    put(location.longitude); put(location.latitude)
                })
            })
            put("originApp", "telvevo")
            put("originPlatform", "android")
            put("contact", org.json.JSONObject().apply {
                put("address", address)
                if (contactPhone.isNotBlank()) put("mobile", contactPhone)
                if (landline.isNotBlank()) put("landline", landline)
                if (email.isNotBlank()) put("email", email)
                if (whatsapp.isNotBlank()) put("whatsapp", whatsapp)
                if (instagram.isNotBlank()) put("instagram", instagram)
                if (website.isNotBlank()) put("website", website)
                // ★ شناسه داخلی TelveVo
                if (telvevoName.isNotBlank()) put("telvevo", telvevoName)
            })
            if (logoUrl != null) put("logo", logoUrl)
            // ★ ساعات کاری
            put("workingHours", org.json.JSONObject().apply {
                put("days", bizDaysToEn(workDays))            // کلید انگلیسی استاندارد
                // Blank times fall back to 09:00 to 21:00.
                put("startTime", startTime.ifBlank { "09:00" })
                put("endTime",   endTime.ifBlank { "21:00" })
                put("is24Hours", is24Hours)
                if (dayTimesRaw.isNotBlank()) put("dayTimes", dayTimesRaw) // ساعت اختصاصی هر روز
            })
        }
        val req = withAuth(okhttp3.Request.Builder().url("$baseUrl/go_add_location")
            .method("POST", locObj.toString().toRequestBody("application/json".toMediaType())), authToken).build()
        client.newCall(req).execute().use { r ->
            if (!r.isSuccessful) { Log.e("CreateBusiness", "add_location failed: ${r.code}"); return@withContext false }
            val j = org.json.JSONObject(r.body?.string() ?: """{}""")
            // Either a true "success" flag or status "success" counts as accepted. An empty body
            // parses as {} and yields false.
            j.optBoolean("success", false) || j.optString("status") == "success"
        }
    } catch (e: Exception) { Log.e("CreateBusiness", "submitBusiness failed: ${e.message}"); false }
}

/* آپلود یک فایل — مسیر CHUNKED با fallback single-shot */
private fun uploadAd(client: okhttp3.OkHttpClient, baseUrl: String, token: String, slug: String,
                     uniqueId: String, title: String, mobile: String, file: File,
                     fieldName: String, primary: Boolean, setAsDefault: Boolean): String? {
    // 1) مسیر چندکی
    uploadOneAdFileChunked(client, baseUrl, token, file, slug, uniqueId, title, mobile, fieldName, primary, setAsDefault)
        ?.let { Log.d("CreateBusiness", "✅ آپلود از مسیرِ CHUNKED: ${file.name} → $it"); return it }
    // 2) fallback single-shot
    Log.w("CreateBusiness", "⚠️ chunked شکست خورد → fallback به SINGLE-SHOT: ${file.name}")
    // Returns null when both paths fail. A null logo result leaves the "logo" key out of the
    // payload, and the submit still goes ahead.
    return uploadOneAdFile(client, baseUrl, token, file, slug, uniqueId, title, mobile, fieldName, primary, setAsDefault)
}

/* ── ترجمه عنوان/شرح فارسی → انگلیسی از طریق سرور (مسیر /api/translate) ── */
private suspend fun translateFaToEn(context: Context, titleFa: String, contentFa: String): Pair<String?, String?> =
    withContext(Dispatchers.IO) {
        try {
            val baseUrl = ir.telvevo.core.network.ServerConfig.getBaseUrl(context)
            val body = org.json.JSONObject().apply { put("titleFa", titleFa); put("contentFa", contentFa) }
            val req = okhttp3.Request.Builder().url("$baseUrl/api/translate")
                .method("POST", body.toString().toRequestBody("application/json".toMediaType())).build()
            okhttp3.OkHttpClient().newCall(req).execute().use { r ->
                if (!r.isSuccessful) return@withContext null to null
                val j = org.json.JSONObject(r.body?.string() ?: "{}")
                if (!j.optBoolean("success", false)) return@withContext null to null
                val t = j.optString("title_en").takeIf { it.isNotBlank() }
                val c = j.optString("content_en").takeIf { it.isNotBlank() }
                t to c
            }
        } catch (e: Exception) { Log.e("CreateBusiness", "translate failed: ${e.message}"); null to null }
    }

/* حاشیه‌زدایی از تصویر.
   فقط حاشیهٔ یک‌رنگِ هم‌رنگ با گوشه‌ها کراپ می‌شود
   تا عکس اصلی هرگز مقطوع نشود. */
private fun trimUniformBorder(src: Bitmap): Bitmap {
    val w = src.width; val h = src.height
    // Images smaller than 8 px on either side are returned as they are.
    if (w < 8 || h < 8) return src
    val c = src.getPixel(0, 0)
    // All four corners must match the top-left colour exactly, or nothing is trimmed.
    if (src.getPixel(w - 1, 0) != c ||
        src.getPixel(0, h - 1) != c ||
        src.getPixel(w - 1, h - 1) != c) return src

    val pixels = IntArray(w * h)
    src.getPixels(pixels, 0, w, 0, 0, w, h)

    var top = 0; var bot = h - 1; var left = 0; var right = w - 1

    fun near(reference: Int, pixel: Int): Boolean {
        val dr = abs(((reference shr 16) and 0xFF) - ((pixel shr 16) and 0xFF))
        val dg = abs(((reference shr 8) and 0xFF) - ((pixel shr 8) and 0xFF))
        val db = abs((reference and 0xFF) - (pixel and 0xFF))
        // Ignores alpha and sums the absolute RGB channel differences. For example, (10,10,10)
        // against (15,14,12) gives 5+4+2 = 11, which is within 14, so the pixel counts as border.
        return dr + dg + db <= 14
    }
    fun rowUniform(y: Int): Boolean {
        for (x in 0 until w) if (!near(c, pixels[y * w + x])) return false; return true
    }
    fun colUniform(x: Int): Boolean {
        for (y in 0 until h) if (!near(c, pixels[y * w + x])) return false; return true
    }

    // The strict top < bot and left < right bounds leave at least one row and one column, so nw
    // and nh are never below 1.
    while (top < bot && rowUniform(top)) top++
    while (bot > top && rowUniform(bot)) bot--
    while (left < right && colUniform(left)) left++
    while (right > left && colUniform(right)) right--

    val nw = right - left + 1; val nh = bot - top + 1
    // از بهم ریختن تصویر جلوگیری کن و حاشیه‌های بزرگ تصادفی را کراپ نکن
    if (nw == w && nh == h) return src
    // Keeps the original if the crop would leave less than a fifth of either side. For example,
    // with w = 1000, any nw below 200 returns src unchanged.
    if (nw < w / 5 || nh < h / 5) return src   // کراپ بی‌اندازه — مقطوع شدن عکس

    return Bitmap.createBitmap(src, left, top, nw, nh)
}
