/*
 * Shows a browsable, searchable list of businesses that have menus, and opens a chosen business's
 * menu page in BrowserActivity. On first composition the list loads category sections once through
 * fetchMenuDiscovery. Each change of the trimmed query reruns searchMenus, which only hits the
 * network from three characters up. Both fetchers run on the IO dispatcher, turn every failure
 * into an empty list, and build each business with parseBusinessJson. The composable then picks
 * exactly one view: spinner, search results, hint, empty message or grouped sections. Every row
 * and its button call openMenu, which builds the menu URL from the server base, category slug and
 * store key.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import ir.telvevo.core.network.ServerConfig
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * BusinessExploreList — shows businesses (not individual dishes).
 * Each business card links to its menu.
 * Without a query the businesses come grouped by category from /api/menus/discover;
 * a query of at least three characters is searched via /api/menus/search.
 */
@Composable
fun BusinessExploreList(query: String) {
    val context = LocalContext.current
    // Discovery sections, filled once by the mount effect; an empty list means either no data or a
    // failed fetch, since fetchMenuDiscovery folds errors into emptyList.
    var sections by remember { mutableStateOf<List<BusinessSection>>(emptyList()) }
    // Starts true so the spinner shows before discovery returns; it only ever goes from true to
    // false.
    var isLoading by remember { mutableStateOf(true) }
    // Search hits for the current query; a new query does not clear it, so earlier hits stay until
    // the rerun effect assigns the new list.
    var results by remember { mutableStateOf<List<BusinessInfo>>(emptyList()) }

    // Single fetch on mount
    LaunchedEffect(Unit) {
        // Assigns on the main thread after the IO fetch resumes; isLoading is cleared only
        // afterwards, so the spinner covers the whole request.
        sections = fetchMenuDiscovery(context)
        isLoading = false
    }

    // Trimming first means "  ab " counts as two characters and does not trigger a search.
    val q = query.trim()
    // Search only once the query has at least three characters
    LaunchedEffect(q) {
        // Keyed on q, so each change cancels the running search and starts over; for "ab" results
        // become empty with no request, for "abc" searchMenus is called.
        results = if (q.length < 3) emptyList() else searchMenus(context, q)
    }

    when {
        // Branch order matters: loading wins even over an active query, so search results or hints
        // appear only after discovery has finished.
        isLoading -> CenterBoxM { CircularProgressIndicator(Modifier.size(28.dp)) }
        q.length >= 3 -> {
            // An empty list here also covers a search still in flight or a failed request, because
            // searchMenus reports every failure as empty.
            if (results.isEmpty()) {
                CenterBoxM { Text(tr("menu.search_no_result", "\u0631\u0633\u062a\u0648\u0631\u0627\u0646\u06cc \u0628\u0627 \u0627\u06cc\u0646 \u0646\u0627\u0645 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f"), color = Color.Gray, fontSize = 14.sp) }
            } else {
                LazyColumn(Modifier.fillMaxSize()) {
                    items(results, key = { it.adId }) { b ->
                        BusinessRow(b) { openMenu(context, b) }
                        Divider(Modifier.padding(horizontal = 16.dp),
                            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.06f))
                    }
                }
            }
        }
        // Reached only for one or two non-space characters, because length three or more was
        // caught above.
        q.isNotEmpty() -> CenterBoxM { Text(tr("menu.search_min_chars", "\u0628\u0631\u0627\u06cc \u062c\u0633\u062a\u062c\u0648 \u062d\u062f\u0627\u0642\u0644 \u06f3 \u062d\u0631\u0641 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f"), color = Color.Gray, fontSize = 14.sp) }
        // Shown for an empty query when discovery returned nothing, including after a network or
        // parse error.
        sections.isEmpty() -> CenterBoxM { Text(tr("menu.empty", "\u0647\u0646\u0648\u0632 \u0631\u0633\u062a\u0648\u0631\u0627\u0646\u06cc \u0628\u0627 \u0645\u0646\u0648 \u062b\u0628\u062a \u0646\u0634\u062f\u0647"), color = Color.Gray, fontSize = 14.sp) }
        else -> LazyColumn(Modifier.fillMaxSize()) {
            sections.forEach { section ->
                item(key = "bizhdr_${section.category}") {
                    Row(
                        Modifier.fillMaxWidth().padding(start = 12.dp, top = 8.dp, end = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(section.label, color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 15.sp, fontWeight = FontWeight.Bold)
                        // Shows the server-reported total, which can differ from the number of
                        // rows listed; "%s" in the translated template is replaced literally.
                        Text(tr("menu.section_count", "%s مورد").replace("%s", section.total.toString()),
                            color = Color.Gray, fontSize = 12.sp)
                    }
                }
                items(section.businesses, key = { it.adId }) { b ->
                    BusinessRow(b) { openMenu(context, b) }
                    Divider(Modifier.padding(horizontal = 16.dp),
                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.06f))
                }
            }
        }
    }
}

@Composable
private fun BusinessRow(biz: BusinessInfo, onClick: () -> Unit) {
    val context = LocalContext.current
    // Read on every composition so relative logo paths resolve against the current server base.
    val base = ServerConfig.getBaseUrl(context)

    Row(Modifier.fillMaxWidth().clickable(onClick = onClick)
        .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Logo
        Box(Modifier.size(46.dp).clip(CircleShape)
            .background(Color(0xFFE3F2FD))
        ) {
            // An empty logo gives an empty URL and the icon fallback; "uploads/x.png" or
            // "/uploads/x.png" both become "$base/uploads/x.png", and any value starting with
            // "http" is used as is.
            val logoUrl = when {
                biz.logo.isEmpty() -> ""
                biz.logo.startsWith("http") -> biz.logo
                else -> "$base/${biz.logo.trimStart('/')}"
            }
            if (logoUrl.isNotEmpty()) {
                AsyncImage(model = ImageRequest.Builder(context).data(logoUrl).crossfade(true).build(),
                    contentDescription = biz.title, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            } else {
                Icon(Icons.Filled.Restaurant, null, modifier = Modifier.fillMaxSize().padding(10.dp),
                    tint = Color(0xFF2196F3))
            }
        }
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            // The Persian title is used when the app language is "fa" or no English title exists;
            // otherwise the English one is shown.
            Text(if (AppLang.code.value == "fa" || biz.titleEn.isBlank()) biz.title else biz.titleEn,
                color = MaterialTheme.colorScheme.onBackground, fontSize = 15.sp, fontWeight = FontWeight.Bold,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(2.dp))
            // Both placeholders are replaced in turn; for 2 menus and 15 items the template's %1
            // becomes 2 and %2 becomes 15.
            Text(
                tr("menu.biz_counts", "%1 منو · %2 آیتم")
                    .replace("%1", biz.menuCount.toString())
                    .replace("%2", biz.itemCount.toString()),
                color = Color.Gray, fontSize = 12.sp
            )
        }
        Spacer(Modifier.width(8.dp))
        // Explicit button that opens the menu, same as tapping the row
        Button(
            onClick = onClick,
            modifier = Modifier.height(32.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1565C0)),
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp),
        ) { Text(tr("menu.view_menu", "\u0645\u0634\u0627\u0647\u062f\u0647 \u0645\u0646\u0648"), color = Color.White, fontSize = 12.sp) }
    }
}

@Composable
private fun CenterBoxM(content: @Composable () -> Unit) {
    // Used for the spinner and every text state, so all of them share the same padded, centered
    // box.
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { content() }
}

// ── Fetch ──────────────────────────────────────────────────────────

suspend fun fetchMenuDiscovery(context: Context): List<BusinessSection> =
    withContext(Dispatchers.IO) {
        try {
            val base = ServerConfig.getBaseUrl(context)
            // A new client with 10 s connect and 15 s read timeouts is built on each call.
            val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
            val url = "$base/api/menus/discover"
            Log.d("MenuExplore", "→ GET $url")
            val response = client.newCall(Request.Builder().url(url).build()).execute()
            // A missing body is treated as empty text, and the check below then returns no
            // sections.
            val body = response.body?.string() ?: ""
            if (response.isSuccessful && body.isNotEmpty()) {
                val json = JSONObject(body)
                // A response without a "data" array yields no sections rather than an error.
                val data = json.optJSONArray("data") ?: return@withContext emptyList()
                val sections = mutableListOf<BusinessSection>()
                for (i in 0 until data.length()) {
                    val cat = data.getJSONObject(i)
                    val bArr = cat.optJSONArray("restaurants")
                    // A category without a "restaurants" array still produces a section, with no
                    // businesses.
                    val list = if (bArr != null) (0 until bArr.length()).map { parseBusinessJson(bArr.getJSONObject(it)) } else emptyList()
                    // The label falls back to "category_slug" and the total to the parsed list
                    // size when the server omits them.
                    sections.add(BusinessSection(
                        cat.optString("category"),
                        cat.optString("label", cat.optString("category_slug")),
                        cat.optInt("count", list.size),
                        list
                    ))
                }
                sections
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            // Network, HTTP-body and JSON errors all end here and become an empty list, which the
            // UI shows as the empty state.
            Log.e("MenuExplore", "✗ discovery exception: ${e.message}", e)
            emptyList()
        }
    }

suspend fun searchMenus(context: Context, query: String): List<BusinessInfo> =
    withContext(Dispatchers.IO) {
        try {
            val q = query.trim()
            // The length check repeats the composable's rule so that callers passing short queries
            // never reach the network.
            if (q.length >= 3) {
                val base = ServerConfig.getBaseUrl(context)
                val client = OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build()
                // The query is form-encoded, so "pizza bar" is sent as "pizza+bar".
                val url = "$base/api/menus/search?q=" + URLEncoder.encode(q, "UTF-8")
                val response = client.newCall(Request.Builder().url(url).build()).execute()
                val body = response.body?.string() ?: ""
                if (response.isSuccessful && body.isNotEmpty()) {
                    val data = JSONObject(body).optJSONArray("data")
                    if (data != null) {
                        return@withContext (0 until data.length()).map { parseBusinessJson(data.getJSONObject(it)) }
                    }
                }
            }
            // Reached for short queries, failed responses and bodies without "data"; all of these
            // give an empty list.
            emptyList()
        } catch (e: Exception) {
            Log.e("MenuExplore", "✗ search exception: ${e.message}", e)
            emptyList()
        }
    }

fun openMenu(context: Context, biz: BusinessInfo) {
    val base = ServerConfig.getBaseUrl(context)
    // The slug is preferred; with an empty slug and adId "42" in category "cafe", the URL ends in
    // "/menu/cafe/42".
    val storeKey = biz.slug.ifEmpty { biz.adId }
    val category = biz.categorySlug
    // The target page and the "return_to_caller" flag travel as intent extras for BrowserActivity
    // to read.
    Intent(context, BrowserActivity::class.java).apply {
        putExtra("url", "$base/menu/$category/$storeKey")
        putExtra("return_to_caller", true)
    }.also { context.startActivity(it) }
}

/**
 * optString and optInt turn missing keys into empty strings and zero, so an absent "ad_logo" leads
 * to the icon fallback and absent counts show as 0.
 */
private fun parseBusinessJson(o: JSONObject) = BusinessInfo(
    adId = o.optString("ad_id"),
    title = o.optString("ad_title"),
    titleEn = o.optString("ad_title_en"),
    logo = o.optString("ad_logo"),
    categorySlug = o.optString("ad_category_slug"),
    slug = o.optString("slug"),
    menuCount = o.optInt("menu_count"),
    itemCount = o.optInt("item_count"),
    cover = o.optString("menu_cover"),
)
