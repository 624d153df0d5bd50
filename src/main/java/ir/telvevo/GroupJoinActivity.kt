/*
 * Shows a preview of a group, channel, class or santral reached through a link and lets the user
 * join it. onCreate derives either a slug or an invite token from the intent and hands both to
 * GroupJoinScreen. The screen fetches the preview once per token and slug pair on the IO
 * dispatcher and keeps the result in remembered state. It shows a spinner, an error text or a card
 * depending on that state. The join button passes the fetched group id and the possibly
 * server-supplied token to doJoinGroup, then opens ChatActivity and finishes on success.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Group join preview screen.
 *
 * The token or slug is taken from the intent's URI path, or from the
 * "slug" / "invite_token" extras when no URI path provides one.
 */
class GroupJoinActivity : ComponentActivity() {

    /**
     * Resolves slug and token before composition; a non-empty slug always forces the token to
     * empty, so at most one of them drives the preview request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val uri = intent.data
        val noUri = uri == null
        // A missing URI or path segment becomes an empty string, so the branches below test
        // emptiness instead of null.
        val segment = uri?.lastPathSegment ?: ""
        val path = uri?.path ?: ""

        // Only paths beginning with /c/ count as public links; for example, the path /c/mygroup
        // gives the slug mygroup.
        val isPublicGroupLink = path.startsWith("/c/")
        // The slug extra is read only when there is no URI at all; a URI whose path is not under
        // /c/ never yields a slug.
        val slug = when {
            isPublicGroupLink -> segment
            noUri             -> intent.getStringExtra("slug") ?: ""
            else              -> ""
        }
        // Worked cases: the path /g/xyz gives the token xyz; a URI without a path segment falls
        // back to the invite_token extra; with no URI and no slug extra, segment is empty, so the
        // extra is used as well.
        val token = when {
            slug.isNotEmpty()           -> "" // a slug needs no token
            segment.isEmpty()           -> intent.getStringExtra("invite_token") ?: ""
            else                        -> segment // last path segment is the token
        }

        setContent {
            TelveVoTheme {
                Directional {
                    GroupJoinScreen(token = token, slug = slug)
                }
            }
        }
    }
}

/**
 * The token may be empty when a slug is set; the preview response can then supply the invite token
 * used for joining.
 */
@Composable
fun GroupJoinScreen(token: String, slug: String = "") {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // isLoading starts true so the spinner shows until the effect below finishes, whether the
    // fetch succeeds or fails.
    var isLoading   by remember { mutableStateOf(true) }
    var isJoining   by remember { mutableStateOf(false) }
    var errorMsg    by remember { mutableStateOf("") }
    var groupId     by remember { mutableStateOf("") }
    var groupName   by remember { mutableStateOf("") }
    var groupDesc   by remember { mutableStateOf("") }
    var groupAvatar by remember { mutableStateOf("") }
    // Defaults to group, which selects the generic emoji, badge and join label in the
    // when-expressions below.
    var groupType   by remember { mutableStateOf("group") }
    var memberCount by remember { mutableStateOf(0) }
    var creatorName by remember { mutableStateOf("") }
    // Starts as the passed token and is overwritten by a non-empty invite_token from the preview
    // response; this is the value sent on join.
    var inviteToken by remember { mutableStateOf(token) }

    // Keyed on token and slug, so the fetch reruns only if one of them changes; isLoading is
    // cleared after withContext returns, so it flips only after every field has been assigned.
    LaunchedEffect(token, slug) {
        withContext(Dispatchers.IO) {
            try {
                val baseUrl = ServerConfig.getBaseUrl(context)
                // A new client with 10-second connect and read timeouts is built for each fetch; a
                // timeout throws and lands in the catch branch.
                val client = OkHttpClient.Builder().connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS).readTimeout(10, java.util.concurrent.TimeUnit.SECONDS).build()
                // A slug takes priority and queries the by-username endpoint; otherwise the token
                // queries by-invite. Both values are URL-encoded as UTF-8, so a space, for
                // example, becomes +.
                val url = if (slug.isNotEmpty())
                    "$baseUrl/api/space/by-username?u=${URLEncoder.encode(slug, "UTF-8")}"
                else
                    "$baseUrl/api/group/by-invite?token=${URLEncoder.encode(token, "UTF-8")}"
                val resp = client.newCall(Request.Builder().url(url).get().build()).execute()
                // A null body parses as an empty object, whose success flag defaults to false, so
                // the error branch runs; a non-JSON body throws and is reported as a server error.
                val body = JSONObject(resp.body?.string() ?: "{}")
                // Success is decided only by the JSON success flag; the HTTP status code is not
                // checked.
                if (body.optBoolean("success", false)) {
                    // Slug lookups may return the group's invite token; an absent or empty value
                    // keeps the token from the intent.
                    val realToken = body.optString("invite_token").takeIf { it.isNotEmpty() }
                    if (realToken != null) inviteToken = realToken
                    groupId      = body.optString("group_id")
                    groupName    = body.optString("name")
                    groupDesc    = body.optString("description")
                    groupAvatar  = body.optString("avatar")
                    // Absent fields read as an empty string or 0, so a partial response still
                    // renders with blanks; the type falls back to group.
                    groupType    = body.optString("type", "group")
                    memberCount  = body.optInt("member_count")
                    creatorName  = body.optString("creator_name")
                } else {
                    // The response's message field is used when it has one; otherwise the fallback
                    // text passed here is used.
                    errorMsg = body.optString("message", tr("groupjoin.invalid_link", "لینک دعوت معتبر نیست"))
                }
            } catch (e: Exception) {
                // Every exception, whether a timeout, an unreachable host or malformed JSON,
                // collapses into one generic error text.
                errorMsg = tr("groupjoin.server_error", "خطا در اتصال به سرور")
            }
        }
        isLoading = false
    }

    // systemBarsPadding keeps the content clear of the system bars, which onCreate's edge-to-edge
    // setup would otherwise draw over.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .systemBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        // Order matters: loading wins over an error, and the card appears only once loading is
        // done and errorMsg is empty.
        when {
            isLoading -> CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)

            errorMsg.isNotEmpty() -> Text(
                errorMsg,
                modifier = Modifier.padding(24.dp),
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center
            )

            else -> Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.cardElevation(4.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.height(8.dp))

                    // Avatar
                    if (groupAvatar.isNotEmpty()) {
                        // Avatars starting with http are used as absolute URLs; anything else is
                        // appended to the base URL, so /files/a.jpg becomes baseUrl followed by
                        // /files/a.jpg.
                        val avatarUrl = if (groupAvatar.startsWith("http")) groupAvatar
                        else ServerConfig.getBaseUrl(context) + groupAvatar
                        AsyncImage(
                            model = ImageRequest.Builder(context)
                                .data(avatarUrl)
                                .crossfade(true)
                                .build(),
                            contentDescription = groupName,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.size(90.dp).clip(CircleShape)
                        )
                    } else {
                        // Without an avatar, a type-specific emoji fills a 90dp circle; unknown
                        // types get the generic group emoji.
                        val emoji = when (groupType) {
                            "santral" -> "🏢"; "channel" -> "📢"; "class" -> "🎓"; else -> "👥"
                        }
                        Box(
                            modifier = Modifier
                                .size(90.dp)
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.primaryContainer),
                            contentAlignment = Alignment.Center
                        ) { Text(emoji, fontSize = 40.sp) }
                    }

                    Spacer(Modifier.height(12.dp))

                    // Type badge
                    val typeBadge = when (groupType) {
                        "santral" -> "🏢 ${tr("groupjoin.type_santral", "سانترال")}"
                        "channel" -> "📢 ${tr("groupjoin.type_channel", "کانال")}"
                        "class"   -> "🎓 ${tr("groupjoin.type_class", "کلاس درس")}"
                        else      -> "👥 ${tr("groupjoin.type_group", "انجمن")}"
                    }
                    Surface(
                        shape = RoundedCornerShape(12.dp),
                        color = MaterialTheme.colorScheme.primaryContainer
                    ) {
                        Text(
                            typeBadge,
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                            fontSize = 13.sp,
                            color = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    }

                    Spacer(Modifier.height(8.dp))

                    Text(
                        groupName,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    if (groupDesc.isNotEmpty()) {
                        Spacer(Modifier.height(8.dp))
                        Text(
                            groupDesc,
                            fontSize = 14.sp,
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                            textAlign = TextAlign.Center,
                            lineHeight = 22.sp
                        )
                    }

                    Spacer(Modifier.height(8.dp))

                    // The count is inserted by a plain replace of %s rather than by formatting, so
                    // every %s in the text receives the count.
                    Text(
                        tr("space.n_members", "%s عضو").replace("%s", memberCount.toString()),
                        fontSize = 13.sp,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
                    )

                    // The teacher line appears only for classes, and only when the server supplied
                    // a creator name.
                    if (groupType == "class" && creatorName.isNotEmpty()) {
                        Spacer(Modifier.height(4.dp))
                        Text(
                            tr("groupjoin.teacher","معلم: %s").replace("%s", creatorName),
                            fontSize = 13.sp,
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                        )
                    }

                    Spacer(Modifier.height(20.dp))

                    // Join button
                    Button(
                        onClick = {
                            scope.launch {
                                // isJoining disables the button and swaps its label for a spinner
                                // during the request; it is reset before the result is checked, so
                                // a failure re-enables the button.
                                isJoining = true
                                val ok = doJoinGroup(context, groupId, inviteToken)
                                isJoining = false
                                if (ok) {
                                    // Classes strip a leading % from groupId and add the isClass
                                    // and classId extras; other types strip a leading @. For
                                    // example, @team becomes team, and an id without the prefix is
                                    // used unchanged.
                                    val intent = if (groupType == "class") {
                                        val unique = groupId.removePrefix("%")
                                        Intent(context, ChatActivity::class.java).apply {
                                            putExtra("username", groupName)
                                            putExtra("usermobile", unique)
                                            putExtra("isGroup",  true)
                                            putExtra("isClass",  true)
                                            putExtra("uniqueId", unique)
                                            putExtra("groupId",  groupId)
                                            putExtra("classId",  groupId)
                                            putExtra("avatarPath", groupAvatar)
                                            // Adds one for the joining user, so a preview showing
                                            // 12 members opens the chat with 13.
                                            putExtra("memberCount", memberCount + 1)
                                            // With CLEAR_TOP, if a ChatActivity is already in this
                                            // task, it is brought forward and the activities above
                                            // it are closed instead of another being stacked.
                                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        }
                                    } else {
                                        val username = groupId.removePrefix("@")
                                        Intent(context, ChatActivity::class.java).apply {
                                            putExtra("username", groupName)
                                            putExtra("usermobile", username)
                                            putExtra("isGroup",  true)
                                            putExtra("uniqueId", username)
                                            putExtra("groupId",  groupId)
                                            putExtra("avatarPath", groupAvatar)
                                            putExtra("memberCount", memberCount + 1)
                                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        }
                                    }
                                    // The join screen finishes after launching the chat, so back
                                    // does not return to the preview; the as? cast makes finish a
                                    // no-op when the context is not a ComponentActivity.
                                    context.startActivity(intent)
                                    (context as? ComponentActivity)?.finish()
                                } else {
                                    // Every false result from doJoinGroup shows this same toast,
                                    // whether the cause was a missing profile, a missing auth
                                    // token, an HTTP error or an exception.
                                    Toast.makeText(context, tr("groupjoin.join_error", "خطا در پیوستن"), Toast.LENGTH_SHORT).show()
                                }
                            }
                        },
                        enabled = !isJoining,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp),
                        shape = RoundedCornerShape(28.dp)
                    ) {
                        if (isJoining) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                color = MaterialTheme.colorScheme.onPrimary
                            )
                        } else {
                            Text(
                                when (groupType) {
                                    "santral" -> tr("groupjoin.join_santral", "ورود به سانترال")
                                    "channel" -> tr("groupjoin.join_channel", "ورود به کانال")
                                    "class"   -> tr("groupjoin.join_class",   "ورود به کلاس درس")
                                    else      -> tr("groupjoin.join_group",    "ورود به انجمن")
                                },
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }

                    Spacer(Modifier.height(12.dp))

                    // Cancel only finishes the hosting activity; nothing is sent to the server.
                    TextButton(onClick = { (context as? ComponentActivity)?.finish() }) { Text(tr("cancel", "لغو")) }
                }
            }
        }
    }
}

/**
 * Returns true only when the join POST completes with a 2xx status. Without a stored profile or a
 * non-empty auth token, it returns false before any network call.
 */
private suspend fun doJoinGroup(context: Context, groupId: String, token: String): Boolean =
    withContext(Dispatchers.IO) {
        try {
            val db      = AppDatabase.getInstance(context)
            val profile = db.userProfileDao().getUserProfile() ?: return@withContext false
            val authToken = db.userProfileDao().getToken() ?: ""
            if (authToken.isEmpty()) return@withContext false

            val baseUrl = ServerConfig.getBaseUrl(context)
            val client  = OkHttpClient.Builder().connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS).readTimeout(10, java.util.concurrent.TimeUnit.SECONDS).build()
            // A leading & marks a santral id and switches both the JSON field and the endpoint:
            // &abc posts santral_id to /api/santral/join, while other ids post group_id to
            // /api/group/join.
            val isSantral = groupId.startsWith("&")

            val json = JSONObject().apply {
                if (isSantral) put("santral_id", groupId) else put("group_id", groupId)
                put("name",         profile.name)
                // The token is sent as is and may be an empty string when neither the intent nor
                // the preview supplied one.
                put("invite_token", token)
            }
            // The JSON is sent with an application/json media type, and withAuth receives the
            // stored auth token.
            val body = json.toString().toRequestBody("application/json".toMediaType())
            val url  = if (isSantral) "$baseUrl/api/santral/join" else "$baseUrl/api/group/join"

            val resp = client.newCall(
                Request.Builder().url(url).withAuth(authToken).post(body).build()
            ).execute()

            // use closes the response after reading it; only the status is consulted, not the
            // body.
            resp.use { it.isSuccessful }
        } catch (e: Exception) {
            // Any exception, such as a timeout or a database error, yields false instead of
            // propagating into the caller's coroutine.
            false
        }
    }
