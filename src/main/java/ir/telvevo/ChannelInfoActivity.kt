package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class ChannelInfoActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Missing extras become empty strings, so the screen always receives non-null ids.
        val groupId = intent.getStringExtra("groupId") ?: ""
        val myMobile = intent.getStringExtra("myMobile") ?: ""
        setContent {
            TelveVoTheme {
                Directional {
                    // Back closes this activity rather than navigating inside Compose.
                    ChannelInfoScreen(groupId, myMobile, onBack = { finish() })
                }
            }
        }
    }
}
