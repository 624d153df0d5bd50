/*
 * Shows another user's profile in a Compose screen that UserInfoActivity fills from its intent
 * extras. UserInfoScreen first renders the name and avatar it was given, then a LaunchedEffect
 * calls fetchPublicUserInfo on the IO dispatcher. That function starts from the local contact's
 * name and overlays fields from the server's public profile JSON. Its result and online flag are
 * stored through userInfoScreenLoad. Toggling the share switch sets the saving state before
 * launching saveSharedProfile, which receives both the shareOn and saving states.
 */
package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class UserInfoActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Missing extras become empty strings; an empty mobile makes the screen skip the network
        // fetch and hide the message and call actions.
        val mobile = intent.getStringExtra("mobile") ?: ""
        val username = intent.getStringExtra("username") ?: ""
        val avatarPath = intent.getStringExtra("avatarPath") ?: ""
        // Defaults to false, so the actions appear unless the caller sets this extra.
        val externalOnly = intent.getBooleanExtra("externalOnly", false)
        setContent {
            TelveVoTheme { Directional { UserInfoScreen(mobile, username, avatarPath, externalOnly) } }
        }
    }
}

/** The other user's public profile from /api/profile/public, with the local contact's name as the fallback. */
private suspend fun fetchPublicUserInfo(context: Context, mobile: String, username: String): Pair<PublicUserInfo, Boolean> =
    withContext(Dispatchers.IO) {
        // The contact is read before the request, so a name is available even when the network
        // call fails.
        val db = AppDatabase.getInstance(context)
        val contact = db.contactDao().getContact(mobile)
        // The name is trimmed, so firstName "A" with a blank lastName gives "A"; with no contact,
        // or both parts blank, the username argument is used instead.
        var info = PublicUserInfo(mobile = mobile,
            fullName = contact?.let { "${it.firstName} ${it.lastName}".trim() }.orEmpty().ifBlank { username })
        // Stays false unless the server answers 200 with a user object.
        var online = false
        try {
            // URL-encoding sends a leading "+" in the mobile as %2B, so the query does not read it
            // as a space.
            val url = ServerConfig.getBaseUrl(context) + "/api/profile/public?mobile=" + URLEncoder.encode(mobile, "UTF-8")
            val conn = URL(url).openConnection() as HttpURLConnection
            try {
            // Five-second limits make a dead server fail instead of hanging; the resulting
            // exception is swallowed below.
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            // The token goes out both as a bearer header and as a cookie; an absent or empty token
            // sends the request without either.
            db.userProfileDao().getToken()?.takeIf { it.isNotEmpty() }?.let { t ->
                conn.setRequestProperty("Authorization", "Bearer $t")
                conn.setRequestProperty("Cookie", "auth_token=$t")
            }
            // Any other status keeps the local info and leaves online false, with no error
            // reported.
            if (conn.responseCode == 200) {
                // optJSONObject yields null when "user" is missing or is not an object, which
                // leaves info unchanged; a malformed body throws and is caught below.
                val u = JSONObject(conn.inputStream.bufferedReader().use { it.readText() }).optJSONObject("user")
                if (u != null) {
                    // The local contact name wins, and the server's "name" is used only when it is
                    // blank; missing string fields become "", and an empty verifiedBadge becomes
                    // null.
                    info = info.copy(
                        username = u.optString("username", ""),
                        fullName = info.fullName.ifBlank { u.optString("name", "") },
                        bio = u.optString("bio", ""),
                        avatar = u.optString("avatar", ""),
                        city = u.optString("city", ""),
                        role = u.optString("role", ""),
                        verifiedBadge = u.optString("verifiedBadge", "").ifEmpty { null },
                        isAiBot = u.optBoolean("is_ai_bot", false),
                        callsOff = u.optBoolean("calls_off", false),
                    )
                    online = u.optBoolean("online", false)
                }
            }
            } finally {
                // Runs even when reading or parsing throws, so the connection is released on every
                // path.
                conn.disconnect()
            }
        } catch (_: Exception) {
        }
        // The profile is paired with the online flag, which the caller destructures.
        info to online
    }

@Composable
private fun InfoRow(label: String, value: String) {
    // A blank value renders nothing, so callers pass "" to hide a row.
    if (value.isBlank()) return
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, fontWeight = FontWeight.Bold)
        Text(value)
    }
}

/**
 * Another user's profile: photo, name, username, bio and details, with message and call
 * actions. externalOnly (a number reached outside the app) shows the profile without them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserInfoScreen(mobile: String, username: String, avatarPath: String, externalOnly: Boolean) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Seeded from the extras, so the header and photo show before the fetch finishes.
    val userInfo = remember { mutableStateOf(PublicUserInfo(mobile = mobile, fullName = username, avatar = avatarPath)) }
    val isOnline = remember { mutableStateOf(false) }
    val shareOn = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    // Keyed on mobile, so it reruns if the mobile changes and is cancelled when the screen leaves
    // composition.
    LaunchedEffect(mobile) {
        if (mobile.isBlank()) return@LaunchedEffect
        val (info, online) = fetchPublicUserInfo(context, mobile, username)
        // The server avatar is preferred; when it is blank, the avatarPath from the intent is
        // kept.
        userInfoScreenLoad(info.copy(avatar = info.avatar.ifBlank { avatarPath }), online, userInfo, isOnline)
        // Comparing to true makes a null iShareProfile count as off.
        shareOn.value = info.iShareProfile == true
    }
    // The state writes in the effect above trigger recomposition, which reads the new value here.
    val info = userInfo.value
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(info.fullName.ifBlank { info.mobile }) },
            navigationIcon = {
                IconButton(onClick = { (context as? ComponentActivity)?.finish() }) {
                    // Auto-mirrored icons flip only in an RTL layout, so an RTL app language
                    // inside an LTR layout picks ArrowForward to point the other way.
                    Icon(if (AppLang.isRtl && LocalLayoutDirection.current == LayoutDirection.Ltr) Icons.AutoMirrored.Filled.ArrowForward else Icons.AutoMirrored.Filled.ArrowBack,
                        tr("common.back", "برگشت"))
                }
            },
        )
    }) { pads ->
        Column(Modifier.padding(pads).padding(16.dp).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (info.avatar.isNotBlank()) {
                AsyncImage(
                    model = if (info.avatar.startsWith("http")) info.avatar else ServerConfig.getBaseUrl(context) + info.avatar,
                    contentDescription = null,
                    modifier = Modifier.size(96.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            }
            Text(info.fullName.ifBlank { info.mobile }, fontWeight = FontWeight.Bold)
            if (isOnline.value) Text(tr("userinfo.online", "آنلاین"))
            InfoRow(tr("userinfo.mobile", "موبایل"), info.mobile)
            // The "@" is added only to a non-blank username; otherwise "" is passed and InfoRow
            // hides the row.
            InfoRow(tr("userinfo.username", "نام کاربری"), if (info.username.isBlank()) "" else "@" + info.username)
            InfoRow(tr("userinfo.bio", "بیوگرافی"), info.bio)
            InfoRow(tr("userinfo.city", "شهر"), info.city)
            if (info.isAiBot) InfoRow(tr("userinfo.type", "نوع"), "🤖 ${tr("userinfo.ai_assistant", "دستیار هوش مصنوعی")}")
            // External-only profiles and entries without a mobile get no message, call or sharing
            // controls.
            if (!externalOnly && info.mobile.isNotBlank()) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Opens a direct chat, using the mobile as the title when no name is known.
                    Button(onClick = {
                        context.startActivity(Intent(context, ChatActivity::class.java)
                            .putExtra("username", info.fullName.ifBlank { info.mobile })
                            .putExtra("usermobile", info.mobile)
                            .putExtra("isDirect", true))
                    }) { Text(tr("userinfo.message", "پیام")) }
                    // The call button is hidden when the user has turned calls off or is an AI
                    // bot.
                    if (!info.callsOff && !info.isAiBot) {
                        Button(onClick = {
                            context.startActivity(Intent(context, CallActivity::class.java)
                                .putExtra("phoneNumber", info.mobile)
                                .putExtra("displayName", info.fullName.ifBlank { info.mobile })
                                .putExtra("isVideo", false))
                        }) { Text(tr("userinfo.call", "تماس")) }
                    }
                }
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(tr("userinfo.share_profile", "نمایش پروفایل من به این کاربر"))
                    // The switch is disabled while saving, so a second toggle cannot start an
                    // overlapping save. shareOn is not changed here; the launched call gets both
                    // states along with the desired value.
                    Switch(checked = shareOn.value, enabled = !saving.value, onCheckedChange = { want ->
                        saving.value = true
                        scope.launch { saveSharedProfile(context, info, want, shareOn, saving) }
                    })
                }
            }
        }
    }
}
