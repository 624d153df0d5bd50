package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/**
 * Standalone "Referral Stats" screen. The back action finishes this Activity.
 */
class ReferralStatsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the status and navigation bars; the full-size Surface below
        // paints the theme background there too.
        enableEdgeToEdge()
        setContent {
            TelveVoTheme {
                androidx.compose.material3.Surface(
                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    color = androidx.compose.material3.MaterialTheme.colorScheme.background,
                ) {
                    // RTL wrapper from AppLang.kt.
                    Directional {
                        // The screen holds no back-stack of its own, so leaving it is just closing
                        // this Activity.
                        ReferralStatsScreen(onBack = { finish() })
                    }
                }
            }
        }
    }
}
