/*
 * Shows the accounts the signed-in user has blocked and lets them unblock one after confirming. On
 * first composition the screen calls fetchBlockedUsersRich on the IO dispatcher, which reads the
 * server's blocked-users endpoint and fills in names, avatars and colours from the local contact
 * database. The result goes into Compose state and is drawn as a list of BlockedRow items. Tapping
 * a row's button only records the item as selected, which opens a confirmation dialog. Only that
 * dialog calls unblockUserOnServer, and if the call reports success the list is fetched again.
 * Every failure in fetching comes back as an empty list, so the screen then shows its empty state
 * rather than an error.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Block
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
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
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.authToken
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.colorForMobile
import ir.telvevo.core.designsystem.theme.StatusBarIconsFor
import ir.telvevo.core.network.withAuth
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/** One blocked account as the list shows it: the server's name and avatar, else the local contact's. */
data class BlockedItem(
    val mobile: String,
    val displayName: String,
    val avatarUrl: String,
    val avatarColor: Int,
)

/** The blocked accounts, each of which can be unblocked. */
class BlockedUsersActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is switched on before the content is set, and the Scaffold's inner padding
        // in BlockedUsersScreen keeps the list clear of the top bar.
        enableEdgeToEdge()
        setContent(content = BlockedUsersActivityComposables.previewBlockedUsers)
    }
}

@Composable
internal fun BlockedRow(item: BlockedItem, onUnblock: () -> Unit) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keyed on the item's URL, so the full URL is recomputed only when it changes. An empty
        // value stays empty and leads to the initial-letter bubble. Anything starting with "http"
        // (so "https" too) is used as is. Any other value, such as "/uploads/a.jpg", is appended
        // to the configured base URL.
        val avatarUrl = remember(item.avatarUrl) {
            when {
                item.avatarUrl.isEmpty() -> ""
                item.avatarUrl.startsWith("http") -> item.avatarUrl
                else -> ServerConfig.getBaseUrl(context) + item.avatarUrl
            }
        }
        if (avatarUrl.isNotEmpty()) {
            AsyncImage(
                model = ImageRequest.Builder(context).data(avatarUrl).crossfade(true).build(),
                contentDescription = null,
                modifier = Modifier.size(44.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        } else {
            // Examples: "sara" gives "S", and an empty display name gives "?".
            val initial = item.displayName.firstOrNull()?.uppercaseChar()?.toString() ?: "?"
            Box(
                modifier = Modifier.size(44.dp).clip(CircleShape).background(Color(item.avatarColor)),
                contentAlignment = Alignment.Center
            ) { Text(initial, color = Color.White, fontWeight = FontWeight.Bold) }
        }

        Spacer(Modifier.width(14.dp))
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(item.displayName, fontWeight = FontWeight.Bold, fontSize = 15.sp)
            // The number line is hidden when the name already is the mobile number, which happens
            // when neither the server nor a local contact supplied a name.
            if (item.displayName != item.mobile) {
                Text(
                    item.mobile,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    fontSize = 12.sp
                )
            }
            Text(
                tr("blocked.blocked_label", "مسدود شده"),
                color = Color(0xFFD32F2F),
                fontSize = 12.sp
            )
        }

        // This does not unblock anything by itself; the screen's callback only marks the item as
        // selected so the confirmation dialog opens.
        TextButton(onClick = onUnblock) { Text(tr("blocked.unblock", "آزادسازی")) }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BlockedUsersScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // State shared by the list, the spinner and the dialog. A non-null selected value is what
    // makes the dialog appear.
    var blocked by remember { mutableStateOf<List<BlockedItem>>(emptyList()) }
    var isLoading by remember { mutableStateOf(true) }
    var selected by remember { mutableStateOf<BlockedItem?>(null) }

    // Sets isLoading before fetching so the spinner replaces the list during both the first load
    // and the reload after an unblock.
    suspend fun reload() {
        isLoading = true
        blocked = fetchBlockedUsersRich(context)
        isLoading = false
    }

    // The Unit key runs the load once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        reload()
    }

    // Every button and the dismiss action first clear selected, so the dialog closes before the
    // network call starts.
    selected?.let { item ->
        AlertDialog(
            onDismissRequest = { selected = null },
            confirmButton = {
                TextButton(onClick = {
                    selected = null
                    scope.launch {
                        // When this returns false the list is left as it was and nothing is shown
                        // to the user.
                        val ok = unblockUserOnServer(context, item.mobile)
                        if (ok) reload()
                    }
                }) { Text(tr("blocked.unblock", "آزادسازی")) }
            },
            dismissButton = {
                TextButton(onClick = { selected = null }) {
                    Text(tr("blocked.cancel", "انصراف"))
                }
            },
            title = { Text(tr("blocked.unblock", "آزادسازی")) },
            text = {
                val confirmText = tr(
                    "blocked.unblock_confirm",
                    "آیا «%s» از لیست مسدودها حذف شود؟"
                )
                Text(confirmText.replace("%s", item.displayName))
            }
        )
    }

    Scaffold(
        topBar = {
            StatusBarIconsFor(Color(0xFF1565C0))
            TopAppBar(
                title = { Text(tr("blocked.title", "مسدودشدگان")) },
                navigationIcon = {
                    IconButton(onClick = { 
                        val activity = context as? ComponentActivity
                        activity?.finish() 
                    }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF1565C0))
            )
        }
    ) { inner ->
        Box(
            modifier = Modifier.fillMaxSize().padding(inner),
            contentAlignment = Alignment.TopStart
        ) {
            // Loading is checked first, so a reload never briefly shows the empty state or a stale
            // list.
            when {
                isLoading -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
                blocked.isEmpty() -> {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(32.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Default.Block,
                            contentDescription = null,
                            modifier = Modifier.size(72.dp),
                            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
                        )
                        Spacer(Modifier.height(16.dp))
                        val emptyText = tr("blocked.empty", "هنوز کسی را مسدود نکرده‌اید")
                        Text(
                            emptyText,
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                            fontSize = 16.sp
                        )
                    }
                }
                else -> {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // The mobile number is the item key, so each number must appear only once
                        // in the list.
                        items(blocked, key = { it.mobile }) { item ->
                            BlockedRow(
                                item = item,
                                onUnblock = { selected = item }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Example: firstName "Ali" and an empty lastName give "Ali". If both parts are blank after
 * trimming, or there is no contact, the fallback is returned.
 */
private fun buildName(c: ContactEntity?, fallback: String): String {
    if (c == null) return fallback
    val full = "${c.firstName} ${c.lastName}".trim()
    return full.ifEmpty { fallback }
}

/**
 * Returns only the plain mobile numbers from the "blocked" array. A missing token, a non-2xx
 * reply, a missing array or any exception all give an empty list.
 */
private suspend fun fetchBlockedUsers(context: Context): List<String> = withContext(Dispatchers.IO) {
    try {
        val token = authToken(context)
        if (token.isEmpty()) return@withContext emptyList()
        
        val baseUrl = ServerConfig.getBaseUrl(context)
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()

        val req = Request.Builder()
            .url("$baseUrl/api/blocked-users")
            .withAuth(token)
            .get()
            .build()

        // This is a blocking OkHttp call; it is allowed here because withContext has already moved
        // the work to Dispatchers.IO.
        val resp = client.newCall(req).execute()
        if (resp.isSuccessful) {
            val body = resp.body?.string() ?: return@withContext emptyList()
            val blockedArray = org.json.JSONObject(body).optJSONArray("blocked")
            if (blockedArray != null) {
                val list = ArrayList<String>()
                for (i in 0 until blockedArray.length()) {
                    list.add(blockedArray.getString(i))
                }
                return@withContext list
            }
        }
        emptyList<String>()
    } catch (e: Exception) {
        Log.e("BlockedUsers", "fetch error: ${e.message}", e)
        emptyList<String>()
    }
}

/**
 * Builds the display list in one of two ways. If the reply has a "blocked_users" array of objects,
 * that array alone is used, even when it is empty. Otherwise the older "blocked" array of number
 * strings is read. In both cases the local contact fills in whatever the server left out. A
 * missing token returns an empty list without sending a request, and any exception is logged and
 * also gives an empty list.
 */
private suspend fun fetchBlockedUsersRich(context: Context): List<BlockedItem> = withContext(Dispatchers.IO) {
    try {
        val token = authToken(context)
        if (token.isEmpty()) return@withContext emptyList()
        
        val baseUrl = ServerConfig.getBaseUrl(context)
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()

        val req = Request.Builder()
            .url("$baseUrl/api/blocked-users")
            .withAuth(token)
            .get()
            .build()

        val resp = client.newCall(req).execute()
        // The response is closed here because its body will not be read; the success path releases
        // it by reading the body with string().
        if (!resp.isSuccessful) {
            resp.close()
            return@withContext emptyList()
        }
        val body = resp.body?.string() ?: return@withContext emptyList()
        
        val root = org.json.JSONObject(body)
        // Contact lookups happen once per entry inside this IO block, so the database work stays
        // off the main thread.
        val db = AppDatabase.getInstance(context)
        val result = ArrayList<BlockedItem>()

        val richArray = root.optJSONArray("blocked_users")
        if (richArray != null) {
            for (i in 0 until richArray.length()) {
                val o = richArray.getJSONObject(i)
                val mob = o.optString("mobile", "")
                // Entries without a mobile number are skipped, because the number is both the list
                // key and the value used for unblocking.
                if (mob.isEmpty()) continue
                var name = o.optString("name", "")
                var avatar = o.optString("avatar", "")

                val local = db.contactDao().getContact(mob)
                // A server name equal to the number counts as missing. Example: a name of
                // "09121234567" for that same number becomes the local contact's full name if one
                // exists, and otherwise stays the number.
                if (name.isEmpty() || name == mob) name = buildName(local, mob)
                if (avatar.isEmpty()) avatar = local?.avatarUrl ?: ""

                result.add(
                    BlockedItem(
                        mobile = mob,
                        displayName = name,
                        avatarUrl = avatar,
                        avatarColor = local?.avatarColor ?: colorForMobile(mob)
                    )
                )
            }
            // Returning here means the "blocked" array is never consulted once "blocked_users" is
            // present.
            return@withContext result
        }

        // Fallback format: each element is a bare mobile number, so the name and avatar come only
        // from local contacts.
        val blockedArray = root.optJSONArray("blocked") ?: return@withContext emptyList()
        for (i in 0 until blockedArray.length()) {
            val mob = blockedArray.getString(i)
            val local = db.contactDao().getContact(mob)
            val name = buildName(local, mob)
            val avatar = local?.avatarUrl ?: ""

            result.add(
                BlockedItem(
                    mobile = mob,
                    displayName = name,
                    avatarUrl = avatar,
                    avatarColor = local?.avatarColor ?: colorForMobile(mob)
                )
            )
        }
        result
    } catch (e: Exception) {
        Log.e("BlockedUsers", "rich fetch error: ${e.message}", e)
        emptyList<BlockedItem>()
    }
}

