package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/**
 * Group join preview screen.
 *
 * The token or slug is taken from the intent's URI path, or from the
 * "slug" / "invite_token" extras when no URI path provides one.
 */
class GroupJoinActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val uri = intent.data
        val invalid = uri == null
        val segment = uri?.lastPathSegment ?: ""
        val path = uri?.path ?: ""

        // A "/c/" path marks a public group link whose last segment is the slug: "/c/news" gives
        // slug "news" and token "".
        val isPublicGroupLink = path.startsWith("/c/")
        val slug = when {
            isPublicGroupLink -> segment
            // The "slug" extra is read only when the intent carries no URI.
            invalid           -> intent.getStringExtra("slug") ?: ""
            else              -> ""
        }
        val token = when {
            slug.isNotEmpty()           -> "" // a slug needs no token
            // With no path segment, or no URI at all, the "invite_token" extra is used; otherwise
            // "/join/abc" gives token "abc".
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
