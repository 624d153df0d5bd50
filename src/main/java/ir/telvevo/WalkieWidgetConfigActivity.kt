/*
 * Lets the user choose which walkie-talkie group a newly placed home-screen widget controls. The
 * activity starts with a canceled result, exits when no widget id arrives, and otherwise shows a
 * Compose card in a transparent, undimmed window sized to its content. The card reads the
 * signed-in user's mobile from the local database and passes it to fetchGroups. It then queries
 * every returned group concurrently through fetchGroupWalkieEnabled and lists only the groups that
 * report walkie enabled. Tapping a row calls bind, which saves the choice to WalkieWidgetPrefs,
 * draws the widget and returns RESULT_OK with the widget id.
 */
package ir.telvevo

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.designsystem.theme.telveVoTypography
import ir.telvevo.core.network.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The widget's configure screen (APPWIDGET_CONFIGURE): a small card over the home screen that picks the
 * walkie-talkie group for the new widget.
 */
class WalkieWidgetConfigActivity : ComponentActivity() {

    /**
     * Centers the window and shrinks it to wrap its content, so the activity appears as a floating
     * card rather than full screen; onCreate calls it before layout and again once the view has
     * been laid out.
     */
    private fun configureDialogWindow() {
        window.setGravity(Gravity.CENTER)
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the canceled result first means every exit before bind reports the configuration
        // as abandoned to the widget host. That includes the back button, a tap outside the window
        // and the early finish below.
        setResult(RESULT_CANCELED)
        // Clears the window background, the decor view's color and the dim behind the window, so
        // only the card itself is drawn over the home screen.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.decorView.setBackgroundColor(0)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0f)
        configureDialogWindow()
        // A tap outside the window finishes the activity, leaving RESULT_CANCELED in place.
        setFinishOnTouchOutside(true)
        // A missing intent, missing extras and a missing key all resolve to INVALID_APPWIDGET_ID,
        // which the check below rejects.
        val appWidgetId = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
        // Without a real id there is nothing to configure.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        // The ComposeView uses wrap-content parameters, so the window measures to the card's fixed
        // 300dp width instead of filling the screen.
        val host = ComposeView(this)
        host.setBackgroundColor(0)
        host.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        host.setContent {
            Directional {
                WalkieConfigTheme {
                    // The callback is remembered with the activity and the widget id as keys, so
                    // the same lambda is reused across recompositions unless one of them changes.
                    val onPicked = remember(this, appWidgetId) { { info: GroupInfo -> bind(appWidgetId, info) } }
                    WalkieConfigCard(onPicked)
                }
            }
        }
        setContentView(host, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // apply the dialog size again once the view has been laid out
        host.post { configureDialogWindow() }
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Runs once a group is tapped. It persists the choice, paints the widget with the saved values
     * and only then finishes with a success result.
     */
    private fun bind(appWidgetId: Int, picked: GroupInfo) {
        val adId = picked.groupId
        // trimStart removes any leading run of the listed characters, so "#@abc" becomes "abc".
        // The untrimmed id is stored separately as adId.
        val mobile = picked.groupId.trimStart('@', '#', '$', '%', '&')
        WalkieWidgetPrefs.INSTANCE.save(this, appWidgetId, picked.name, mobile, adId)
        WalkieWidget.renderWalkieWidget(this, AppWidgetManager.getInstance(this), appWidgetId)
        // The result intent carries the same widget id that arrived in the launch intent.
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        finish()
    }
}

/**
 * Rounded card listing the user's groups that have walkie-talkie enabled;
 * [onPick] receives the group the user taps.
 */
@Composable
private fun WalkieConfigCard(onPick: (GroupInfo) -> Unit) {
    val context = LocalContext.current

    // loading stays true until the profile read, the group fetch and every walkie check have all
    // finished.
    var loading by remember { mutableStateOf(true) }
    var groups by remember { mutableStateOf<List<GroupInfo>>(emptyList()) }

    LaunchedEffect(Unit) {
        // The profile read runs on the IO dispatcher. A thrown exception, a missing profile or a
        // null mobile all fall back to an empty string before it reaches fetchGroups.
        val me = withContext(Dispatchers.IO) {
            runCatching {
                AppDatabase.getInstance(context).userProfileDao().getUserProfile()?.mobile
            }.getOrNull() ?: ""
        }
        val all = fetchGroups(context, me)
        // Check every group's walkie-talkie setting in parallel.
        val walkie = coroutineScope {
            // Each async returns the group or null, and awaitAll keeps the input order. With three
            // groups where only the second is disabled, the result is [g1, null, g3], and the
            // filter below yields [g1, g3]. coroutineScope returns only after every check has
            // completed.
            all.map { group ->
                async(Dispatchers.IO) {
                    if (fetchGroupWalkieEnabled(context, group.groupId)) group else null
                }
            }.awaitAll()
        }
        groups = walkie.filterNotNull()
        loading = false
    }

    Column(
        modifier = Modifier
            .width(300.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(MaterialTheme.colorScheme.surface)
            // Consume clicks on the card itself.
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = {}
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = tr("walkie.pick_group", "گروهِ واکی‌تاکی را انتخاب کن"),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(12.dp))

        // Only one branch is shown at a time: a spinner while loading, a hint when the final list
        // is empty, otherwise the scrollable list. The hint also appears when every check returned
        // false, including checks that failed.
        when {
            loading -> Row(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                CircularProgressIndicator(modifier = Modifier.size(28.dp), strokeWidth = 3.dp)
            }

            groups.isEmpty() -> Text(
                text = tr(
                    "walkie.no_groups",
                    "گروهی با واکی‌تاکیِ فعال پیدا نشد. اول از تنظیماتِ گروه، واکی‌تاکی را روشن کن."
                ),
                color = MaterialTheme.colorScheme.outline,
                fontSize = 13.sp
            )

            else -> Column(
                modifier = Modifier
                    .heightIn(max = 380.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                groups.forEach { group ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onPick(group) }
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Letter avatar for the group.
                        UserAvatar(
                            group.groupId,
                            group.name,
                            size = 44.dp,
                            userKey = group.groupId
                        )
                        Spacer(Modifier.width(12.dp))
                        Column(
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // A blank group name falls back to the raw group id, so each row shows
                            // some label.
                            Text(
                                text = group.name.ifBlank { group.groupId },
                                color = MaterialTheme.colorScheme.onSurface,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium,
                                maxLines = 1
                            )
                            // Member count under the group name.
                            Text(
                                text = tr("walkie.members_count", "%s عضو")
                                    .replace("%s", group.memberCount.toString()),
                                color = MaterialTheme.colorScheme.outline,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Material 3 theme for the picker card, following the system light/dark
 * setting: dynamic color on Android 12+, otherwise a static scheme. The
 * background is transparent; in dark mode the surfaces get fixed dark tones.
 */
@Composable
private fun WalkieConfigTheme(content: @Composable () -> Unit) {
    // The card follows the system light or dark setting. Devices on Android 12 (API 31) and newer
    // take wallpaper-based dynamic colors, while older devices use the fixed schemes below.
    val dark = isSystemInDarkTheme()
    val colorScheme = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val context = LocalContext.current
        if (dark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
    } else {
        if (dark) darkColorScheme(
            primary = Color(0xFFD0BCFF),
            secondary = Color(0xFFCCC2DC),
            tertiary = Color(0xFFEFB8C8)
        ) else lightColorScheme(
            primary = Color(0xFF6650A4),
            secondary = Color(0xFF625B71),
            tertiary = Color(0xFF7D5260)
        )
    }
    // Both modes make the background transparent. In dark mode the surface colors are also
    // replaced with fixed tones, which overrides the dynamic scheme for the card's fill.
    MaterialTheme(
        colorScheme = if (dark) colorScheme.copy(
            background = Color.Transparent,
            surface = Color(0xFF2A3942),
            surfaceVariant = Color(0xFF2A3942),
            onSurfaceVariant = Color(0xFF8696A0)
        ) else colorScheme.copy(background = Color.Transparent),
        typography = telveVoTypography,
        content = content
    )
}

/**
 * Returns whether [groupId]'s walkie-talkie is enabled, read from the group
 * detail endpoint. A blank id, a non-200 response or any error is treated as
 * "disabled".
 */
suspend fun fetchGroupWalkieEnabled(context: Context, groupId: String): Boolean =
    withContext(Dispatchers.IO) {
        try {
            // A blank id returns false without touching the database or the network.
            if (groupId.isBlank()) return@withContext false
            val base = ServerConfig.getBaseUrl(context)
            val dao = AppDatabase.getInstance(context).userProfileDao()
            // Without a stored token no Cookie header is added, and the request goes out without
            // authentication.
            val token = dao.getToken() ?: ""

            // The id is URL-encoded so characters such as '#' or '&' cannot break the query
            // string; "#abc" becomes "%23abc".
            val encodedId = URLEncoder.encode(groupId, "UTF-8")
            val url = URL("$base/api/group/detail?group_id=$encodedId")
            val conn = (url.openConnection() as HttpURLConnection).apply {
                // Connect and read each time out after 8 seconds. Because WalkieConfigCard runs
                // these checks in parallel, a slow server delays the whole list by roughly the
                // slowest single check.
                connectTimeout = 8000
                readTimeout = 8000
                requestMethod = "GET"
                if (token.isNotEmpty()) setRequestProperty("Cookie", "auth_token=$token")
            }
            // The inner finally disconnects on every path, including the early return on a non-200
            // status and a failed body parse.
            try {
            if (conn.responseCode != 200) return@withContext false

            val body = conn.inputStream.bufferedReader().use { it.readText() }
            val json = JSONObject(body)
            // A missing group object, a missing settings object or a missing walkie_enabled key
            // all yield false.
            json.optJSONObject("group")
                ?.optJSONObject("settings")
                ?.optBoolean("walkie_enabled", false)
                ?: false
            } finally {
                conn.disconnect()
            }
        } catch (_: Exception) {
            // Any exception, such as a malformed base URL, a network failure or invalid JSON, is
            // reported as walkie disabled.
            false
        }
    }
