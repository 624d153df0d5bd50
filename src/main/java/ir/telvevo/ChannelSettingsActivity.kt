package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class ChannelSettingsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Missing extras fall back to empty strings, so the screen never receives null.
        val channelId = intent.getStringExtra("channelId") ?: ""
        val channelName = intent.getStringExtra("channelName") ?: ""
        val channelDescription = intent.getStringExtra("channelDescription") ?: ""
        // Without this extra the channel is treated as private.
        val channelType = intent.getStringExtra("channelType") ?: "private"
        val publicHandle = intent.getStringExtra("channelUsername") ?: ""
        // SEO indexing is off unless the caller passes this extra.
        val channelSeoIndex = intent.getBooleanExtra("channelSeoIndex", false)

        setContent {
            TelveVoTheme {
                Directional {
                    // Back finishes this activity rather than navigating inside the composition.
                    ChannelSettingsScreen(
                            channelId = channelId,
                            channelName = channelName,
                            channelDescription = channelDescription,
                            channelType = channelType,
                            publicHandle = publicHandle,
                            seoIndexOnIr = channelSeoIndex,
                            onBack = { finish() },
                    )
                }
            }
        }
    }
}
