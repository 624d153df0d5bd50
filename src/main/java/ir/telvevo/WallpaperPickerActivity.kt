package ir.telvevo

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

/**
 * Hosts [WallpaperPickerScreen] for the chat passed in the `chat_id` extra.
 * Going back from the screen finishes the activity.
 */
class WallpaperPickerActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draw behind transparent status and navigation bars.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(
                Color.TRANSPARENT,
            ),
            navigationBarStyle = SystemBarStyle.light(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
            ),
        )

        // A missing extra becomes an empty id, so the screen always receives a non-null string.
        val conversationId = intent.getStringExtra("chat_id") ?: ""
        // The id is read again on each creation, including recreation after a configuration
        // change, from the same intent.
        setContent {
            Directional {
                WallpaperPickerScreen(
                    conversationId,
                    { finish() },
                )
            }
        }
    }
}
