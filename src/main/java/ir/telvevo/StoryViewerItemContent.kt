/*
 * Draws one lazy-list row for the viewer at index i: a 44dp circular avatar on a translucent gray
 * disc, followed by a label. The avatar source is either a path from rememberCachedAvatarPath or a
 * URL built from the viewer's avatar string. When neither yields anything, a white person icon is
 * drawn instead.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest

/**
 * ردیف یک بیننده در فهرست بینندگان استوری: آواتار (از کش یا از سرور، یا آیکون پیش‌فرض)
 * و نام یا در نبود نام، شمارهٔ موبایل.
 */
@Composable
fun LazyItemScope.StoryViewerItemContent(
    items: List<StoryViewer>,
    i: Int,
    baseUrl: String,
    context: Context
) {
    // Throws if i is outside items, so the index must come from the same list the caller iterates.
    val viewer = items[i]
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(Color.Gray.copy(alpha = 0.4f)),
            contentAlignment = Alignment.Center
        ) {
            // Only relative, non-blank avatar values are passed on. Absolute values starting with
            // "http" (which also covers "https") and blank ones become null here.
            val avatarPath = rememberCachedAvatarPath(
                viewer.mobile,
                viewer.avatar.takeIf { !it.startsWith("http") && it.isNotBlank() }
            )
            // Example: with baseUrl B and avatar "a.jpg" the result is B + "a.jpg". A value
            // starting with "http" is used as is, and an empty avatar gives "". A blank but
            // non-empty value, such as spaces, is still appended to baseUrl.
            val fallbackUrl = when {
                viewer.avatar.startsWith("http") -> viewer.avatar
                viewer.avatar.isNotEmpty() -> baseUrl + viewer.avatar
                else -> ""
            }
            // A non-null cached path always wins over the URL, whatever the URL would have been.
            val model = avatarPath ?: fallbackUrl
            // An empty model means there is no avatar source at all, so the icon is drawn instead
            // of requesting an empty source.
            if (model.isNotEmpty()) {
                AsyncImage(
                    model = ImageRequest.Builder(context).data(model).build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                Icon(
                    imageVector = Icons.Default.Person,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.White
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // The mobile number is shown only when the name is exactly empty; a name made of spaces is
        // shown as is.
        Text(
            text = viewer.name.ifEmpty { viewer.mobile },
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
