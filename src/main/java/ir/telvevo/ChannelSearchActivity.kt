package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class ChannelSearchActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Missing extras fall back to empty strings rather than null.
        val mobile = intent.getStringExtra("mobile") ?: ""
        val category = intent.getStringExtra("category") ?: ""

        setContent {
            TelveVoTheme {
                Directional {
                    // A missing or empty category opens the discover screen; any other value opens
                    // that category's screen.
                    if (category.isEmpty()) {
                        ChannelDiscoverScreen(
                            mobile,
                            { finish() },
                            0,
                            tr("channel.channels", "\u06a9\u0627\u0646\u0627\u0644\u200c\u0647\u0627")
                        )
                    } else {
                        ChannelCategoryScreen(mobile = mobile, categoryName = category, onBack = { finish() })
                    }
                }
            }
        }
    }
}
