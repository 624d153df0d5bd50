/*
 * Draws one user's status entry, picked from items by index: a 48dp box layers a canvas ring, a
 * circular avatar or placeholder icon and, for other users whose statuses are all viewed, a small
 * corner badge, with the name underneath. The avatar source is chosen in order: the path from
 * rememberCachedAvatarPath, then an absolute "http" address, then the relative path appended to
 * the server base URL, else a person icon. Tapping anywhere in the 72dp column builds a
 * StoryOpenAction from the user, scope, context, launcher, database and myMobile and invokes it.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig

import kotlinx.coroutines.CoroutineScope

// ── هر آیتم تب وضعیت ─────────────────────────────────────────────────────────
@Composable
fun StatusTabItem(
    items: List<StatusUser>,
    scope: CoroutineScope,
    db: AppDatabase,
    context: Context,
    storyViewerLauncher: androidx.activity.compose.ManagedActivityResultLauncher<android.content.Intent, androidx.activity.result.ActivityResult>,
    myMobile: MutableState<String>,
    itemScope: LazyItemScope,
    index: Int
) {
    // index must lie within items, otherwise this lookup throws IndexOutOfBoundsException.
    val user = items[index]
    val hasUnseen = user.statuses.any { !it.viewed }
    // The ring drawer receives this count, which is 0 when the user has no statuses.
    val storyCount = user.statuses.size

    Column(
        modifier = Modifier
            .width(72.dp)
            .clickable { StoryOpenAction(user, scope, context, storyViewerLauncher, db, myMobile).invoke() },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier.size(48.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // invoke(this) hands the Canvas DrawScope to the drawer, so the ring fills the
                // whole 48dp box.
                StoryRingDrawer(storyCount, user, Color(0xFF90CAF9), Color(0xFF2196F3)).invoke(this)
            }

            // The 4dp padding shrinks the avatar to a 40dp circle, leaving a band where the ring
            // drawn behind it stays visible.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(4.dp)
                    .clip(CircleShape),
                contentAlignment = Alignment.TopStart
            ) {
                val baseUrl  = ServerConfig.getBaseUrl(context)
                // Only non-blank values that do not start with "http" (relative paths) are kept
                // here. For example "img/a.jpg" is kept, while any "http…" address becomes null.
                val avatarFromServer =
                    user.avatar.takeIf {
                        it.isNotBlank() && !it.startsWith("http")
                    }
                val mobileNumber = user.mobile
             
                val rawAvatarPathFromServer = avatarFromServer
                // A null result from this lookup falls through to the when below.
                val localAvatarPath = rememberCachedAvatarPath(
                    mobileNumber = mobileNumber,
                    rawAvatarPathFromServer = rawAvatarPathFromServer
                )

                // اگر مسیر کش‌شده نبود: آدرس کامل، یا مسیر نسبی روی baseUrl
                val rawAvatarUri = localAvatarPath ?: when {
                    // The "http" prefix test also matches "https", so both are used unchanged.
                    user.avatar.startsWith("http") -> user.avatar
                    // Plain concatenation with no separator added, so any slash between the base
                    // URL and the path must already be in one of the two strings.
                    user.avatar.isNotEmpty() -> "$baseUrl${user.avatar}"
                    else -> ""
                }

                // An empty string means no cached path and no avatar value, so the placeholder
                // icon is shown instead.
                if (rawAvatarUri.isNotEmpty()) {
                    // Crop fills the clipped circle, trimming the image rather than letterboxing
                    // it.
                    AsyncImage(
                        model = ImageRequest.Builder(context).data(rawAvatarUri).crossfade(true).build(),
                        contentDescription = user.name,
                        modifier = Modifier.fillMaxSize(), // ✅ انطباق کل فضای باکس والد
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Box(
                        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surfaceVariant, RectangleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Default.Person,
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }

            // The badge is never shown on the user's own entry. isNullOrEmpty also skips users
            // whose status list is null or empty.
            if (!user.isMine && !user.statuses.isNullOrEmpty()) {
                // all() is only reached with a non-empty list here, so an empty list cannot count
                // as seen.
                val allSeen = user.statuses.all { it.viewed }
                if (allSeen) {
                    // Aligned to the bottom-end corner over the avatar. The border uses the
                    // background colour so the badge stays distinct from the image beneath.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(20.dp)
                            .clip(CircleShape)
                            .background(Color(0xFF2196F3), RectangleShape)
                            .border(1.5.dp, MaterialTheme.colorScheme.background, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Default.Visibility,
                            contentDescription = tr("story.seen", "دیده شده"),
                            modifier = Modifier.size(12.dp),
                            tint = Color.White
                        )
                    }
                }
            }
        }

        androidx.compose.foundation.layout.Spacer(Modifier.height(4.dp))

        // The own entry shows the "story.me" label instead of the name. Text is limited to one
        // line and ellipsized within the 72dp column.
        Text(
            text       = if (user.isMine) tr("story.me", "من") else user.name,
            color      = MaterialTheme.colorScheme.onBackground,
            fontSize   = 11.sp,
            textAlign  = TextAlign.Center,
            maxLines   = 1,
            overflow   = TextOverflow.Ellipsis
        )
    }
}
