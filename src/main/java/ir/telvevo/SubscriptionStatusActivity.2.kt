package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/**
 * صفحهٔ مستقل وضعیت اشتراک.
 */
class SubscriptionStatusActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before setContent so the content can draw behind the system
        // bars.
        enableEdgeToEdge()
        setContent {
            TelveVoTheme {
                Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    // Pressing back only finishes this activity, returning to whatever launched
                    // it.
                    Directional { SubscriptionStatusScreen(onBack = { finish() }) }
                }
            }
        }
    }
}
