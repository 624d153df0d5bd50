package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** GET /api/ad/edit/:uniqueId — for editing an existing business ad. */
private suspend fun fetchAdForEdit(context: Context, category: String, uniqueId: String): AdEditData? =
    withContext(Dispatchers.IO) {
        try {
            val base = ServerConfig.getBaseUrl(context)
            val token = AppDatabase.getInstance(context).userProfileDao().getToken().orEmpty()
            // If the base URL and id don't form a valid URL, this returns null before any request
            // is sent.
            val url = "$base/api/ad/edit/$uniqueId".toHttpUrlOrNull() ?: return@withContext null
            val urlBuilder = url.newBuilder()
            urlBuilder.addQueryParameter("category", category)
            val request = Request.Builder()
                .url(urlBuilder.build().toString())
                .get()
                .withAuth(token)
                .build()
            OkHttpClient().newCall(request).execute().use { resp ->
                val body = resp.body?.string() ?: return@use null
                // The body is read before the status check so the server's error text can be
                // logged. A response with no body returns null.
                if (!resp.isSuccessful) { Log.e("CreateBusiness", "fetchAdForEdit ${resp.code}: $body"); return@use null }
                val json = JSONObject(body).optJSONObject("ad") ?: return@use null
                parseAdEditJson(json, category)
            }
        } catch (e: Exception) { Log.e("CreateBusiness", "fetchAdForEdit failed: ${e.message}"); null }
    }

private suspend fun fetchCategories(context: Context): List<SimpleCategory> = withContext(Dispatchers.IO) {
    try {
        val base = ServerConfig.getBaseUrl(context)
        // No token is attached here. Any network or JSON failure yields an empty list.
        val request = Request.Builder().url("$base/api/categories").get().build()
        OkHttpClient().newCall(request).execute().use { resp ->
            val body = resp.body?.string() ?: return@use emptyList()
            val arr = JSONObject(body).optJSONArray("categories") ?: return@use emptyList()
            val list = mutableListOf<SimpleCategory>()
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // The slug falls back to name_en and the Persian name falls back to the slug.
                // Entries with neither slug nor name_en are skipped.
                val slug = o.optString("slug").ifBlank { o.optString("name_en") }
                val nameFa = o.optString("name_fa").ifBlank { slug }
                if (slug.isNotBlank()) list.add(SimpleCategory(slug, nameFa, o.optString("name_en")))
            }
            list
        }
    } catch (e: Exception) { Log.e("CreateBusiness", "fetchCategories failed: ${e.message}"); emptyList() }
}

/** GET /api/enhance-description — the user's remaining description-enhance quota (null if unknown). */
private suspend fun fetchEnhanceQuota(context: Context): Int? = withContext(Dispatchers.IO) {
    try {
        val base = ServerConfig.getBaseUrl(context)
        val token = AppDatabase.getInstance(context).userProfileDao().getToken().orEmpty()
        val request = Request.Builder().url("$base/api/enhance-description").get().withAuth(token).build()
        OkHttpClient().newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) return@use null
            val body = JSONObject(resp.body?.string() ?: "{}")
            if (!body.optBoolean("success", false)) null
            else body.optInt("remaining", -1).takeIf { it >= 0 }
        }
    } catch (e: Exception) { null }
}

/** Maps the /api/ad/edit/:id response into [AdEditData]. */
private fun parseAdEditJson(json: JSONObject, defaultCategory: String): AdEditData {
    val contact = json.optJSONObject("contact")
    val files = json.optJSONObject("files")
    // The isNull check matters because org.json's optString turns a JSON null into the text
    // "null". Only the file name is kept, so "uploads/x/logo.png" becomes "logo.png".
    val logoFile = if (json.isNull("logo")) "" else json.optString("logo").substringAfterLast('/').substringAfterLast('\\')
    val cover = if (files == null || files.isNull("cover")) "" else files.optString("cover")
    val imgs = mutableListOf<String>()
    files?.optJSONArray("images")?.let { ia ->
        for (i in 0 until ia.length()) {
            val f = ia.optString(i)
            // Names starting with "logo", in any case, are dropped so the logo file doesn't also
            // show up as a gallery image.
            if (f.isNotBlank() && !f.lowercase().startsWith("logo")) imgs += f
        }
    }
    var lat = json.optDouble("latitude", 0.0); var lng = json.optDouble("longitude", 0.0)
    if (lat == 0.0 && lng == 0.0) {
        val coords = json.optJSONObject("location")?.optJSONArray("coordinates")
        // GeoJSON stores coordinates as [longitude, latitude], so index 0 is lng and index 1 is
        // lat. This fallback only runs when both flat fields are exactly 0.0.
        if (coords != null && coords.length() >= 2) { lng = coords.optDouble(0, 0.0); lat = coords.optDouble(1, 0.0) }
    }
    val wh = json.optJSONObject("workingHours")
    return AdEditData(
        title = json.optString("title").ifBlank { json.optString("name") },
        titleEn = json.optString("titleEn"),
        description = json.optString("description"),
        category = json.optString("category").ifBlank { defaultCategory },
        username = json.optString("username"),
        usermobile = json.optString("usermobile"),
        address = contact?.optString("address").orEmpty(),
        mobile = contact?.optString("mobile").orEmpty(),
        landline = contact?.optString("landline").orEmpty(),
        email = contact?.optString("email").orEmpty(),
        whatsapp = contact?.optString("whatsapp").orEmpty(),
        instagram = contact?.optString("instagram").orEmpty(),
        website = contact?.optString("website").orEmpty(),
        startTime = wh?.optString("startTime").orEmpty().ifBlank { "09:00" },
        endTime = wh?.optString("endTime").orEmpty().ifBlank { "21:00" },
        is24Hours = wh?.optBoolean("is24Hours", false) ?: false,
        days = bizDaysFromEn(wh?.optString("days").orEmpty()),
        dayTimes = wh?.optString("dayTimes").orEmpty(),
        latitude = lat,
        longitude = lng,
        imageFilenames = imgs,
        logoFilename = if (logoFile == ".") "" else logoFile,
        coverFilename = cover,
    )
}
