/*
 * Shows the santral list tab. SantralsContent loads the account's santrals from the server through
 * fetchSantrals and draws each one with SantralItem. It reloads on resume, on pull-to-refresh and
 * on an in-app refresh broadcast. The list and its loading flags live in Compose state inside
 * SantralsContent. Every network call runs on Dispatchers.IO and reports failure through its
 * return value instead of throwing. Deleting takes two steps: requestSantralDeleteCode asks the
 * server to send a code, then deleteSantral posts the santral id with the entered code. A success
 * removes the santral from the local list without a refetch.
 */
package ir.telvevo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * One row of the list: avatar, name with an optional member badge, last-message time and preview,
 * member count and creator line. Taps and long presses are passed straight to the caller's
 * callbacks, so the row itself starts no navigation or deletion.
 */
@Composable
fun SantralItem(
    info: SantralInfo,
    currentUserId: String = "",
    onClick: () -> Unit,
    onLongClick: () -> Unit = {},
) {
    val context = LocalContext.current
    // The base URL is prefixed only to relative avatar paths, further down.
    val baseUrl = ServerConfig.getBaseUrl(context)
    // Only a relative avatar path is handed to the avatar cache
    val serverUrl = if (info.avatar.startsWith("http") || info.avatar.isBlank()) null else info.avatar
    // The cached avatar file wins; otherwise the server URL is shown
    val cachedPath = rememberCachedAvatarPath(info.santralId, serverUrl, info.santralId)
    val resolvedAvatarUrl = cachedPath ?: when {
        info.avatar.startsWith("http") -> info.avatar   // already full URL from server
        info.avatar.isNotEmpty() -> "$baseUrl${info.avatar}"
        else -> ""
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(50.dp)
                .clip(CircleShape)
                .background(Color(0xFFE3F2FD))
        ) {
            // An empty resolved URL means there is nothing to load, so the placeholder icon is
            // drawn instead of an AsyncImage.
            if (resolvedAvatarUrl.isNotEmpty()) {
                // Crossfade is turned on only when the image comes from the network (cachedPath is
                // null), so a cached avatar appears without the fade.
                AsyncImage(
                    model = ImageRequest.Builder(context).data(resolvedAvatarUrl).crossfade(cachedPath == null).build(),
                    contentDescription = info.name,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                Icon(
                    imageVector = Icons.Filled.Call,
                    contentDescription = null,
                    tint = Color(0xFF2196F3),
                    modifier = Modifier.fillMaxSize().padding(10.dp),
                )
            }
        }
        Spacer(modifier = Modifier.size(12.dp))
        // Weight 1 gives the text column all the width left after the 50dp avatar and the 12dp
        // spacer.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // ✅ نام + نشان "در این سانترال است"
                // If current user is not the creator/owner of this santral,
                // show a small badge so there's no ambiguity about being a member.
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.weight(1f, fill = false)) {
                    // A non-filling weight lets a long name shrink and ellipsize, so the badge
                    // next to it stays visible instead of being pushed off the row.
                    Text(
                        info.name,
                        modifier = Modifier.weight(1f, fill = false),
                        fontWeight = FontWeight.Bold,
                        fontSize = 15.sp,
                        color = MaterialTheme.colorScheme.onBackground,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // Both checks must fail for the badge to show. The row counts as the user's
                    // own if the server's is_creator flag says so or if created_by equals the id
                    // the caller passes as currentUserId.
                    if (!info.isCreator && info.createdBy != currentUserId) {
                        Spacer(Modifier.width(6.dp))
                        MemberHereChip()
                    }
                }
                // The time is omitted when the server sent no last_msg_time; its text is shown
                // exactly as received.
                if (info.lastMsgTime.isNotEmpty())
                    Text(info.lastMsgTime, fontSize = 12.sp, color = Color.Gray)
            }
            if (info.lastMessage.isNotEmpty()) {
                // With a sender the preview reads "sender: text"; without one it is just the text.
                // The text has already been through formatLastMessagePreview in fetchSantrals.
                val preview = if (info.lastMsgSender.isNotEmpty()) "${info.lastMsgSender}: ${info.lastMessage}"
                else info.lastMessage
                Text(preview, color = Color.Gray, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            // The count is put into the translated template by plain string replacement of "%s",
            // so the template must contain that placeholder for the number to appear.
            Text(
                tr("santral.tab_member_count", "%s \u0639\u0636\u0648").replace("%s", info.memberCount.toString()),
                color = Color.Gray.copy(alpha = 0.7f), fontSize = 11.sp,
            )
            // The creator line is skipped entirely when created_by is empty, even if the server
            // marked the row with is_creator.
            if (info.createdBy.isNotEmpty()) {
                val isMine = info.isCreator || info.createdBy == currentUserId
                // Name choice, in order: the translated "santral.tab_you" text when the row is the
                // user's own, then the server's creator_name, then the raw created_by id as a last
                // resort.
                val name = when {
                    isMine -> tr("santral.tab_you", "\u0634\u0645\u0627")
                    info.creatorName.isNotEmpty() -> info.creatorName
                    else -> info.createdBy
                }
                Text(
                    text = tr(
                        "santral.tab_created_by",
                        "\u0633\u0627\u062e\u062a\u0647 \u0634\u062f\u0647 \u0628\u0648\u0633\u06cc\u0644\u0647 %s",
                    ).replace("%s", name),
                    color = if (isMine) Color(0xFF4CAF50) else Color.Gray.copy(alpha = 0.7f),
                    fontSize = 11.sp,
                    fontWeight = if (isMine) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
        }
    }
}


/**
 * Screen body for the santral tab, keyed by the signed-in mobile. Nothing is fetched at first
 * composition itself: the first load comes from the ON_RESUME observer, and until it finishes,
 * isLoading keeps the spinner on screen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SantralsContent(mobile: String) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Starts empty and is replaced wholesale by each reload, or filtered after a successful
    // delete.
    var santrals by remember { mutableStateOf(listOf<SantralInfo>()) }
    var isLoading by remember { mutableStateOf(true) }
    var isRefreshing by remember { mutableStateOf(false) }

    // fetchSantrals returns an empty list instead of throwing, so a failed load also clears the
    // spinner and shows the empty-state screen.
    suspend fun reload() {
        santrals = fetchSantrals(context, mobile)
        isLoading = false
    }

    // Reload on ON_RESUME and whenever the list-refresh broadcast arrives
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is moved if the owner changes and removed when
    // the composable leaves the composition.
    DisposableEffect(lifecycleOwner) {
        // Each resume starts a new reload. The coroutine scope belongs to this composition, so
        // reloads still running when it leaves are cancelled.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) coroutineScope.launch { reload() }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Keyed on mobile: a different account re-registers the receiver, and the old one is
    // unregistered in onDispose.
    DisposableEffect(mobile) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent?) {
                coroutineScope.launch { reload() }
            }
        }
        val filter = IntentFilter("ir.telvevo.SANTRAL_LIST_REFRESH")
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver. Only the
        // app's own SANTRAL_LIST_REFRESH broadcasts trigger a reload, and the intent's contents
        // are ignored.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        onDispose { context.unregisterReceiver(receiver) }
    }

    if (isLoading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(32.dp))
        }
    } else if (santrals.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier.padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(Icons.Filled.Call, null, modifier = Modifier.size(80.dp), tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f))
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    tr(
                        "santral.tab_empty_title",
                        "\u0633\u0627\u0646\u062a\u0631\u0627\u0644\u0650 \u06a9\u0633\u0628\u200c\u0648\u06a9\u0627\u0631\u062a \u0631\u0627 \u0627\u06cc\u0646\u062c\u0627 \u0628\u0633\u0627\u0632",
                    ),
                    fontWeight = FontWeight.Bold, fontSize = 18.sp,
                    textAlign = TextAlign.Center, color = MaterialTheme.colorScheme.onBackground,
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    tr(
                        "santral.tab_empty_desc",
                        "\u0633\u0627\u0646\u062a\u0631\u0627\u0644 \u0627\u0639\u0636\u0627\u06cc \u062a\u06cc\u0645 \u0631\u0627 \u0628\u0627 \u0634\u0645\u0627\u0631\u0647\u200c\u0647\u0627\u06cc \u062f\u0627\u062e\u0644\u06cc \u06af\u0631\u062f\u0647\u0645 \u0645\u06cc\u200c\u0622\u0648\u0631\u062f.\n\u0647\u0631 \u0633\u0627\u0646\u062a\u0631\u0627\u0644\u06cc \u06a9\u0647 \u0639\u0636\u0648\u0634 \u0628\u0627\u0634\u06cc\u062f \u062f\u0631 \u0627\u06cc\u0646\u062c\u0627 \u0646\u0645\u0627\u06cc\u0627\u0646 \u062e\u0648\u0627\u0647\u062f \u0634\u062f.",
                    ),
                    color = Color.Gray, fontSize = 14.sp, textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(32.dp))
                // Hidden for santral extensions
                if (!isSantralExtension(context)) {
                    // Opens the create screen. The new santral appears here through the resume
                    // reload, or through the refresh broadcast.
                    Button(
                        onClick = { context.startActivity(Intent(context, CreateSantralActivity::class.java)) },
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(28.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1565C0)),
                        content = ComposableSingletonsSantralTab.tabCreateTextLabel,
                    )
                }
            }
        }
    } else {
        Box(Modifier.fillMaxSize()) {
            // The dialog state is remembered inside this branch. If the list becomes empty and the
            // branch leaves the composition, a pending delete and its typed code are forgotten.
            var pendingDelete by remember { mutableStateOf<SantralInfo?>(null) }
            var deleteCode by remember { mutableStateOf("") }
            var codeSent by remember { mutableStateOf(false) }

            // Copied to a local val so the dialog and its callbacks work with a stable non-null
            // santral, even if pendingDelete is reset while a request is running.
            val info = pendingDelete
            if (info != null) {
                AlertDialog(
                    onDismissRequest = { pendingDelete = null; deleteCode = ""; codeSent = false },
                    title = { Text(tr("santral.delete_title", "حذف سانترال"), fontWeight = FontWeight.Bold) },
                    text = {
                        Column {
                            Text(
                                tr(
                                    "santral.tab_delete_confirm",
                                    "\u0622\u06cc\u0627 \u0645\u0637\u0645\u0626\u0646\u06cc\u062f \u00ab%s\u00bb \u062d\u0630\u0641 \u0634\u0648\u062f\u061f\n\u0647\u0645\u0647 \u067e\u06cc\u0627\u0645\u200c\u0647\u0627\u060c \u062f\u0627\u062e\u0644\u06cc\u200c\u0647\u0627 \u0648 \u062e\u0637\u0650 \u062a\u0644\u0641\u0646 \u0647\u0645 \u067e\u0627\u06a9 \u0645\u06cc\u200c\u0634\u0648\u062f.",
                                ).replace("%s", info.name)
                            )
                            // The code field appears only after the server has confirmed that a
                            // code was sent.
                            if (codeSent) {
                                Spacer(Modifier.height(10.dp))
                                Text(
                                    tr(
                                        "santral.tab_code_sent",
                                        "\u06a9\u062f\u0650 \u06f6 \u0631\u0642\u0645\u06cc \u0628\u0647 \u0622\u0646\u067e\u06cc\u200c\u0686\u062a\u0650 \u0635\u0627\u062d\u0628\u0650 \u0633\u0627\u0646\u062a\u0631\u0627\u0644 \u0641\u0631\u0633\u062a\u0627\u062f\u0647 \u0634\u062f.",
                                    ),
                                    color = Color.Gray, fontSize = 12.sp,
                                )
                                OutlinedTextField(
                                    value = deleteCode,
                                    // Digits only, at most six
                                    onValueChange = { value -> deleteCode = value.filter { it.isDigit() }.take(6) },
                                    modifier = Modifier.fillMaxWidth(),
                                    label = ComposableSingletonsSantralTab.codeLabel,
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                    singleLine = true,
                                )
                            }
                        }
                    },
                    confirmButton = {
                        TextButton(onClick = {
                            coroutineScope.launch {
                                // The same confirm button does both steps. Before codeSent it asks
                                // for a code and shows the server's error as a toast; after that
                                // it submits the delete.
                                if (!codeSent) {
                                    val error = requestSantralDeleteCode(context, info.santralId)
                                    if (error == null) codeSent = true
                                    else Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                                } else {
                                    // The code is sent however many digits were typed. A failed
                                    // delete leaves the dialog open with no message, so the user
                                    // can edit the code and press again.
                                    val ok = deleteSantral(context, info.santralId, mobile, deleteCode)
                                    if (ok) {
                                        // Removes the row locally by santral id instead of
                                        // reloading from the server.
                                        santrals = santrals.filter { it.santralId != info.santralId }
                                        pendingDelete = null
                                        deleteCode = ""
                                        codeSent = false
                                    }
                                }
                            }
                        }) {
                            Text(
                                if (codeSent) tr("common.delete", "\u062d\u0630\u0641")
                                else tr("santral.tab_send_code", "\u0641\u0631\u0633\u062a\u0627\u062f\u0646\u0650 \u06a9\u062f"),
                                color = Color.Red,
                            )
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { pendingDelete = null; deleteCode = ""; codeSent = false }) {
                            Text(tr("santral.cancel", "انصراف"))
                        }
                    },
                )
            }

            // isRefreshing is set before the launch so the indicator shows at once. reload cannot
            // throw except on cancellation, because fetchSantrals catches its own errors, so it
            // normally returns and the flag is cleared.
            val refreshState = rememberPullRefreshState(
                refreshing = isRefreshing,
                onRefresh = {
                    isRefreshing = true
                    coroutineScope.launch {
                        reload()
                        isRefreshing = false
                    }
                },
            )

            Box(Modifier.fillMaxSize().pullRefresh(refreshState)) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Rows are not keyed, so after a delete or reload, per-item state follows list
                    // position rather than santral id.
                    items(santrals) { santral ->
                        SantralItem(
                            info = santral,
                            currentUserId = mobile,
                            // A tap opens the santral's chat, as SantralListItem opens it.
                            onClick = {
                                val rawId = santral.santralId.removePrefix("&")
                                context.startActivity(
                                    Intent(context, ChatActivity::class.java)
                                        .putExtra("usermobile", rawId).putExtra("username", santral.name)
                                        .putExtra("avatarPath", santral.avatar).putExtra("isGroup", true)
                                        .putExtra("groupId", santral.santralId).putExtra("uniqueId", rawId)
                                        .putExtra("memberCount", santral.memberCount),
                                )
                            },
                            onLongClick = {
                                // Long press opens the delete dialog
                                if (isSantralExtension(context)) {
                                    // For any account that is not an extension, a long press does
                                    // nothing.
                                    pendingDelete = santral
                                }
                            },
                        )
                    }
                }
                PullRefreshIndicator(
                    refreshing = isRefreshing, state = refreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    backgroundColor = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.primary,
                )
            }
            // FAB hidden for extension
            if (!isSantralExtension(context)) {
                // The create button is the only control on this branch that depends on the account
                // type. The row tap behaves the same for every account.
                FloatingActionButton(
                    onClick = { context.startActivity(Intent(context, CreateSantralActivity::class.java)) },
                    modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp).size(56.dp),
                    shape = RoundedCornerShape(16.dp),
                    containerColor = Color(0xFF1565C0),
                ) { ComposableSingletonsSantralTab.createTabIcon() }
            }
        }
    }
}

/**
 * Whether the signed-in account is a santral's extension (its own login on the santral's phone)
 * rather than a person's account: it creates no santral, and it may ask the owner for the code
 * that deletes its santral. The login keeps the account's extension under "santral_ext".
 */
fun isSantralExtension(context: Context): Boolean =
    !context.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).getString("santral_ext", null).isNullOrEmpty()

/**
 * Returns true only when the server answers with a 2xx status. A missing token returns false
 * without sending a request, and any exception is logged and turned into false.
 */
suspend fun deleteSantral(context: Context, santralId: String, mobile: String, code: String = ""): Boolean = withContext(Dispatchers.IO) {
    try {
        val jwt = authToken(context)
        if (jwt.isEmpty()) return@withContext false
        val baseUrl = ServerConfig.getBaseUrl(context)

        // A new client with 10-second connect and read timeouts is built on every call.
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()

        val json = JSONObject().apply {
            put("santral_id", santralId)
            // An empty or blank code is left out of the JSON body altogether instead of being sent
            // as an empty string.
            if (code.isNotBlank()) put("code", code)
        }
        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())

        val req = Request.Builder()
            .url("$baseUrl/api/santral/owner-delete").withAuth(jwt)
            .post(body)
            .build()
        // use closes the response whether or not the status was successful.
        client.newCall(req).execute().use { resp ->
            Log.d("Santral", "Owner-delete response: ${resp.code}")
            resp.isSuccessful
        }
    } catch (e: Exception) {
        Log.e("Santral", "Delete error: ${e.message}")
        false
    }
}

/**
 * Always returns a list, never throws. A non-2xx status, an empty body, a missing "santrals" array
 * or any exception all give an empty list, so a caller cannot tell a failure from an account with
 * no santrals.
 */
suspend fun fetchSantrals(context: Context, mobile: String): List<SantralInfo> = withContext(Dispatchers.IO) {
    try {
        val baseUrl = ServerConfig.getBaseUrl(context)
        val client  = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        // The mobile number is URL-encoded into the query and left out entirely when it is empty.
        val url = if (mobile.isNotEmpty())
            "$baseUrl/api/santrals?mobile=${URLEncoder.encode(mobile, "UTF-8")}"
        else
            "$baseUrl/api/santrals"
        Log.d("SantralFetch", "→ GET $url")

        val dao = AppDatabase.getInstance(context)
            .userProfileDao()
        // Reads the token straight from the profile DAO. If none is stored, the request goes out
        // without an Authorization header instead of being skipped.
        val jwt: String = dao.getToken() ?: ""
        val req = Request.Builder().url(url).apply { if (jwt.isNotEmpty()) header("Authorization","Bearer $jwt") }.build()
        val resp = client.newCall(req).execute()

        val bodyStr = resp.body?.string() ?: ""
        Log.d("SantralFetch", "← code=${resp.code}  bodyLen=${bodyStr.length}")

        if (!resp.isSuccessful) { Log.w("SantralFetch", "Unsuccessful response, returning empty list"); return@withContext emptyList() }
        if (bodyStr.isEmpty()) return@withContext emptyList()

        val json    = JSONObject(bodyStr)
        val arr     = json.optJSONArray("santrals")
            ?: run { Log.w("SantralFetch", "No 'santrals' array. keys=${json.keys().asSequence().toList()}"); return@withContext emptyList() }

        val result = mutableListOf<SantralInfo>()
        // If any element is not a JSON object, getJSONObject throws and the catch below discards
        // the whole list, not only that entry.
        for (i in 0 until arr.length()) {
            val santral = arr.getJSONObject(i)
            // Missing fields fall back to defaults: text fields to "", counts and times to 0,
            // flags to false, type to "private" and maxMembers to 256. For example, an entry
            // without member_count shows a count of 0.
            result.add(SantralInfo(
                santralId     = santral.optString("santral_id", ""),
                name          = santral.optString("name", ""),
                avatar        = santral.optString("avatar", ""),
                memberCount   = santral.optInt("member_count", 0),
                lastMessage   = formatLastMessagePreview(santral.optString("last_message", "")),
                lastMsgSender = santral.optString("last_msg_sender", ""),
                lastMsgTime   = santral.optString("last_msg_time", ""),
                createdBy     = santral.optString("created_by", ""),
                creatorName   = santral.optString("creator_name", ""),
                createdAt     = santral.optLong("created_at", 0L),
                isCreator     = santral.optBoolean("is_creator", false),
                isAdmin       = santral.optBoolean("is_admin", false),
                description   = santral.optString("description", ""),
                type          = santral.optString("type", "private"),
                maxMembers    = santral.optInt("max_members", 256),
                inviteToken   = santral.optString("invite_token", ""),
            ))
        }
        result

    } catch (e: Exception) {
        Log.e("SantralFetch", "✗ exception: ${e.javaClass.simpleName}: ${e.message}", e)
        emptyList()
    }
}

/**
 * Asks the server to send a deletion code to the santral owner.
 * Returns null on success, or an error message string on failure.
 */
suspend fun requestSantralDeleteCode(context: Context, santralId: String): String? = withContext(Dispatchers.IO) {
    // The HTTP status is never checked. Success depends only on the body's "success" field being
    // true.
    try {
        val jwt = authToken(context)
        // Without a token no request is made, and the translated auth-required message is returned
        // as the error.
        if (jwt.isEmpty()) return@withContext tr(
            "santral.tab_auth_required",
            "\u0627\u062d\u0631\u0627\u0632 \u0647\u0648\u06cc\u062a \u0644\u0627\u0632\u0645 \u0627\u0633\u062a",
        )
        val baseUrl = ServerConfig.getBaseUrl(context)

        // The read timeout is 15 seconds here, longer than the 10 seconds used by the other calls
        // in this file.
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
        val body = JSONObject().put("santral_id", santralId)
            .toString().toRequestBody("application/json".toMediaTypeOrNull())
        val req = Request.Builder().url("$baseUrl/api/santral/request-delete-code").withAuth(jwt).post(body).build()
        val resp = client.newCall(req).execute()
        resp.use { r ->
            val json = runCatching { JSONObject(r.body?.string() ?: "") }.getOrNull()
            // On failure, the server's "message" is used only if it is non-blank; otherwise the
            // translated "santral.tab_code_not_sent" text is returned.
            if (json != null && json.optBoolean("success")) null
            else json?.optString("message")?.takeIf { it.isNotBlank() }
                ?: tr("santral.tab_code_not_sent", "\u06a9\u062f \u0641\u0631\u0633\u062a\u0627\u062f\u0647 \u0646\u0634\u062f")
        }
    } catch (e: Exception) {
        // Any exception, such as a timeout or no connection, is reported with a separate
        // translated message instead of the server's text.
        tr(
            "santral.tab_code_not_sent_network",
            "\u06a9\u062f \u0641\u0631\u0633\u062a\u0627\u062f\u0647 \u0646\u0634\u062f (\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f)",
        )
    }
}
