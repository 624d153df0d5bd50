/*
 * Shows the stored user's businesses as a scrollable list of cards, hosted by
 * MyBusinessesActivity. MyBusinessesScreen holds the state, and a LaunchedEffect keyed on a reload
 * counter fetches categories and then the profile's my_ads array on the IO dispatcher. The refresh
 * button or a successful delete increments that counter, which triggers a refetch. Category data
 * supplies the display names and the food set that decides whether a card gets a menu button.
 * Deletion goes through a confirmation dialog and then deleteBusiness, and the three network
 * helpers catch exceptions and return empty results or false.
 */
package ir.telvevo

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class MyBusinessesActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            TelveVoTheme(isSystemInDarkTheme(), false) {
                Directional {
                    // Back finishes the activity; add opens CreateBusinessActivity on top without
                    // finishing this one.
                    MyBusinessesScreen(
                        { finish() },
                        { startActivity(Intent(this, CreateBusinessActivity::class.java)) }
                    )
                }
            }
        }
    }
}

/**
 * فهرست «کسب‌وکارهای من».
 *
 * داده از `/api/profile` (فیلد `my_ads`) + دستهٔ غذایی از `/api/categories`
 * گرفته می‌شود. برای کسب‌وکارهایی که دستهٔ غذایی دارند یک دکمهٔ «منو» هم
 * اضافه می‌شود. حذف هم با `DELETE /api/my-ads/<unique_id>` انجام می‌گیرد.
 */
data class MyBusiness(
    val uniqueId: String,
    val category: String,    // slug
    val title: String,
    val status: String,
    val coverUrl: String
)

/**
 * The result of fetchCategories. names maps each slug exactly as the server sends it to its
 * name_fa label. foodSlugs holds lowercased slugs, so lookups must lowercase first.
 */
data class CategoryData(
    val names: Map<String, String>,
    val foodSlugs: Set<String>
)

/**
 * fallback های وضعیت غذایی وقتی /api/categories دستهٔ "food" را تشخیص نده
 * (جستجوی زیر-رشته‌ای).
 */
private val FOOD_KEYWORDS = listOf(
    "restaurant", "cafe", "coffee", "food", "fastfood", "pizza", "burger",
    "kebab", "bakery", "sweets", "icecream", "juice", "shawarma", "falafel",
    "hookah", "shisha", "catering", "candy", "chocolate", "confectionery",
    "pastry", "dessert", "nuts", "dried", "fruit", "snack", "popcorn"
)

private val AppBlue = Color(0xFF2196F3)
private val DeleteRed = Color(0xFFE05B4F)

/**
 * All state lives in remember, so it survives recomposition but not activity recreation, and each
 * recreation reloads from the network.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyBusinessesScreen(
    onBack: () -> Unit,
    onAdd: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var businesses by remember { mutableStateOf<List<MyBusiness>>(emptyList()) }
    /**
     * The state objects themselves are passed to BusinessListItem and deleteBusinessAndRefresh,
     * which read them or write the delete target and the reload counter, while this function uses
     * the delegated vars.
     */
    val categoryMapState = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    var categoryMap by categoryMapState
    val foodSlugsState = remember { mutableStateOf<Set<String>>(emptySet()) }
    var foodSlugs by foodSlugsState
    var loading by remember { mutableStateOf(true) }
    val deleteTargetState = remember { mutableStateOf<MyBusiness?>(null) }
    var deleteTarget by deleteTargetState
    /**
     * Its value is read only as the LaunchedEffect key. Starting at 0, each refresh tap or
     * successful delete moves it to 1, 2 and so on, and each change restarts the load.
     */
    val reloadTriggerState = remember { mutableStateOf(0) }
    var reloadTrigger by reloadTriggerState

    /**
     * Runs on first composition and again on each counter change; a change during a load cancels
     * the running coroutine and starts over. Categories are fetched before businesses, so labels
     * and menu flags are ready when the list appears. loading stays true across both requests.
     */
    LaunchedEffect(reloadTrigger) {
        loading = true
        val cats = fetchCategories(context)
        categoryMap = cats.names
        foodSlugs = cats.foodSlugs
        businesses = fetchMyBusinesses(context)
        loading = false
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(tr("mybiz.title", "\ud83c\udfe2 \u06a9\u0633\u0628 \u0648 \u06a9\u0627\u0631 \u0634\u0645\u0627")) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = tr("common.back", "بازگشت"))
                    }
                },
                actions = {
                    IconButton(onClick = { reloadTrigger++ }) {
                        Icon(Icons.Default.Refresh, contentDescription = tr("mybiz.reload", "\u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0645\u062c\u062f\u062f"))
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Box(
            Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // Order matters: loading is checked first, so a refresh shows the spinner rather than
            // the empty prompt. A failed fetch also arrives here as an empty list and shows the
            // create prompt.
            when {
                loading -> CircularProgressIndicator(
                    Modifier.align(Alignment.Center)
                )

                businesses.isEmpty() -> Column(
                    Modifier
                        .align(Alignment.Center)
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Text(tr("mybiz.empty", "هنوز کسب‌وکاری ثبت نکرده‌ای."))
                    Button(onClick = onAdd) {
                        Text(tr("mybiz.create", "\u2795 \u0627\u06cc\u062c\u0627\u062f \u06a9\u0633\u0628 \u0648 \u06a9\u0627\u0631"))
                    }
                }

                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Rows are keyed by uniqueId, so those values must be distinct, because
                    // LazyColumn requires unique keys. Each row receives the whole list, its index
                    // and the shared state objects.
                    items(businesses.size, key = { businesses[it].uniqueId }) { i ->
                        BusinessListItem(this, i, businesses, context, categoryMapState, foodSlugsState, deleteTargetState)
                    }
                }
            }
        }
    }

    /**
     * Copied into a local val so the smart cast to non-null holds and the dialog lambdas keep this
     * business after deleteTarget is cleared.
     */
    val toDelete = deleteTarget
    if (toDelete != null) {
        // The dialog appears whenever deleteTarget is set. Dismissing or cancelling clears it.
        // Confirming clears it before launching the delete in the composition's scope, which is
        // cancelled if the screen leaves composition. The message puts the title in place of every
        // %s.
        AlertDialog(
            onDismissRequest = { deleteTarget = null },
            title = { Text(tr("mybiz.delete_title", "\u062d\u0630\u0641 \u06a9\u0633\u0628\u200c\u0648\u06a9\u0627\u0631")) },
            text = { Text(tr("mybiz.delete_confirm", "«%s» حذف شود؟ این کار قابل بازگشت نیست.").replace("%s", toDelete.title)) },
            confirmButton = {
                TextButton(onClick = {
                    deleteTarget = null
                    scope.launch { deleteBusinessAndRefresh(context, toDelete, reloadTriggerState) }
                }) { Text(tr("common.delete", "حذف"), color = Color.Red) }
            },
            dismissButton = {
                TextButton(onClick = { deleteTarget = null }) {
                    Text(tr("common.cancel", "انصراف"))
                }
            },
            containerColor = MaterialTheme.colorScheme.surface
        )
    }
}

/**
 * A two-row card: cover, title, category label and status on top, then action buttons that share
 * the width by weight. With the menu button the weights are 1, 1, 1.4 and 1, so the view button
 * gets 1.4/4.4, about 32% of the width left after spacing. Without the menu button it gets
 * 1.4/3.4, about 41%.
 */
@Composable
internal fun BusinessCard(
    business: MyBusiness,
    categoryLabel: String,
    showMenu: Boolean,
    onMenu: () -> Unit,
    onEdit: () -> Unit,
    onView: () -> Unit,
    onDelete: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A failed cover load only logs the URL and error; the surface-coloured background
            // stays visible in the 76dp slot.
            AsyncImage(
                model = business.coverUrl,
                contentDescription = business.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(76.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(MaterialTheme.colorScheme.surface),
                onError = { android.util.Log.e("MyBusinesses", "cover failed ${business.coverUrl}: ${it.result.throwable}") }
            )
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    text = business.title,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = categoryLabel,
                    color = Color.Gray
                )
                StatusText(business.status)
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            if (showMenu) {
                CardActionButton(tr("mybiz.menu", "منو"), AppBlue, onMenu, Modifier.weight(1f))
            }
            CardActionButton(tr("common.edit", "ویرایش"), AppBlue, onEdit, Modifier.weight(1f))
            CardActionButton(tr("mybiz.view_on_site", "دیدن در سایت"), AppBlue, onView, Modifier.weight(1.4f))
            CardActionButton(tr("common.delete", "حذف"), DeleteRed, onDelete, Modifier.weight(1f))
        }
    }
}

/**
 * Zero vertical padding and a fixed 34dp height keep every button the same size, and maxLines 1
 * keeps labels from wrapping inside narrow weighted slots.
 */
@Composable
private fun CardActionButton(text: String, color: Color, onClick: () -> Unit, modifier: Modifier = Modifier) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(34.dp),
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(1.dp, color),
        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 0.dp)
    ) {
        Text(text = text, color = color, fontSize = 12.sp, maxLines = 1)
    }
}

/**
 * Any status other than published or rejected, including an empty or unknown value, is shown as
 * pending.
 */
@Composable
private fun StatusText(status: String) {
    val (label, color) = when (status) {
        "published" -> tr("mybiz.status_published", "✅ منتشر شده") to Color(0xFF2E7D32)
        "rejected" -> tr("mybiz.status_rejected", "⛔ رد شده") to Color.Red
        else -> tr("mybiz.status_pending", "⏳ در انتظار تأیید") to Color(0xFFE65100)
    }
    Text(text = label, color = color)
}

/**
 * Returns true when the lowercased category is in the server's food set, or else when it contains
 * any FOOD_KEYWORDS entry as a substring. For example, with an empty set, Pizza_Place becomes
 * pizza_place, which contains pizza, so it counts as food. An empty category matches nothing and
 * returns false.
 */
internal fun isFoodCategory(category: String, foodSlugs: Set<String>): Boolean {
    val key = category.lowercase()
    if (foodSlugs.contains(key)) return true
    return FOOD_KEYWORDS.any { key.contains(it) }
}

/**
 * A value starting with http is used as is; anything else gets the base URL and a slash in front,
 * so manage-menu/abc becomes <base>/manage-menu/abc. Relative paths must therefore come without a
 * leading slash.
 */
internal fun openInBrowser(context: Context, absoluteOrRelativeUrl: String) {
    val base = ServerConfig.getBaseUrl(context)
    val url = if (absoluteOrRelativeUrl.startsWith("http")) absoluteOrRelativeUrl
              else "$base/$absoluteOrRelativeUrl"
    context.startActivity(
        Intent(context, BrowserActivity::class.java)
            .putExtra("url", url)
            .putExtra("return_to_caller", true)
    )
}

/**
 * Fetches the category list without a token and does not check the HTTP status. A body without a
 * categories array, or any exception, yields empty names and an empty food set. Cards then fall
 * back to raw slugs and keyword matching.
 */
private suspend fun fetchCategories(context: Context): CategoryData = withContext(Dispatchers.IO) {
    try {
        val base = ServerConfig.getBaseUrl(context)
        val response = OkHttpClient().newCall(
            Request.Builder().url("$base/api/categories").get().build()
        ).execute()
        response.use { r ->
            val json = JSONObject(r.body?.string() ?: "{}")
            val arr = json.optJSONArray("categories") ?: return@withContext CategoryData(emptyMap(), emptySet())
            val names = HashMap<String, String>()
            val food = HashSet<String>()
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                val slug = o.optString("slug")
                val nameFa = o.optString("name_fa")
                // A name needs both slug and name_fa to be non-blank. Food membership needs only a
                // slug and group equal to food, and the slug is stored lowercased to match
                // isFoodCategory.
                if (slug.isNotBlank() && nameFa.isNotBlank()) names[slug] = nameFa
                if (slug.isNotBlank() && o.optString("group") == "food") food.add(slug.lowercase())
            }
            CategoryData(names, food)
        }
    } catch (e: Exception) {
        CategoryData(emptyMap(), emptySet())
    }
}

/**
 * Loads businesses from the profile endpoint using the stored token. A blank token, a non-2xx
 * response, a missing my_ads array or any exception returns an empty list, and the screen shows
 * the create prompt.
 */
private suspend fun fetchMyBusinesses(context: Context): List<MyBusiness> = withContext(Dispatchers.IO) {
    try {
        val baseUrl = ServerConfig.getBaseUrl(context)
        val token = AppDatabase.getInstance(context).userProfileDao().getToken().orEmpty()
        if (token.isBlank()) return@withContext emptyList()
        val response = OkHttpClient().newCall(
            Request.Builder().url("$baseUrl/api/profile").get().withAuth(token).build()
        ).execute()
        response.use { r ->
            if (!r.isSuccessful) return@withContext emptyList()
            val body = r.body?.string() ?: "{}"
            val root = JSONObject(body)
            // Looks for my_ads under user, then under data, then at the top level.
            val user = root.optJSONObject("user") ?: root.optJSONObject("data") ?: root
            val arr = user.optJSONArray("my_ads") ?: return@withContext emptyList()
            // One timestamp per fetch is added to every cover URL, so each reload produces new
            // URLs while rows from the same load share the same value.
            val v = System.currentTimeMillis()
            (0 until arr.length()).mapNotNull { i ->
                val o = arr.getJSONObject(i)
                val uid = o.optString("unique_id")
                // Entries without unique_id are dropped, since it forms the row key, the cover
                // path and the delete path.
                if (uid.isBlank()) return@mapNotNull null
                // A blank title uses the untitled fallback. The mapped list is then reversed, so
                // the last server entry shows first.
                MyBusiness(
                    uniqueId = uid,
                    category = o.optString("category"),
                    title = o.optString("title").ifBlank { tr("mybiz.untitled", "بدون عنوان") },
                    status = o.optString("status"),
                    coverUrl = "$baseUrl/image/$uid/cover?v=$v"
                )
            }.reversed()
        }
    } catch (e: Exception) {
        android.util.Log.e("MyBusinesses", "fetch failed: ${e.message}")
        emptyList()
    }
}

/**
 * Returns true only when a token exists, the DELETE returns a 2xx status and the JSON body has
 * success set to true. Any other outcome, including an exception, gives false, and
 * deleteBusinessAndRefresh then shows the error toast.
 */
internal suspend fun deleteBusiness(context: Context, uniqueId: String): Boolean =
    withContext(Dispatchers.IO) {
        try {
            val base = ServerConfig.getBaseUrl(context)
            val token = AppDatabase.getInstance(context).userProfileDao().getToken().orEmpty()
            if (token.isBlank()) return@withContext false
            val response = OkHttpClient().newCall(
                Request.Builder()
                    .url("$base/api/my-ads/$uniqueId")
                    .delete()
                    .withAuth(token)
                    .build()
            ).execute()
            response.use { r ->
                if (!r.isSuccessful) return@withContext false
                // A missing body becomes an empty object, whose success defaults to false.
                val json = JSONObject(r.body?.string() ?: "{}")
                json.optBoolean("success", false)
            }
        } catch (e: Exception) {
            android.util.Log.e("MyBusinesses", "delete failed: ${e.message}")
            false
        }
    }
