/*
 * Shows the subscription status as a standalone screen. The activity wraps
 * SubscriptionStatusScreen in the app theme, a full-size Surface with the background colour and
 * Directional for text direction, and finishes when the screen calls onBack. The private
 * composables pair tr keys with Persian fallback strings for the back icon, the title and the buy
 * label.
 */
package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

/**
 * The auto-mirrored arrow flips with layout direction, so it points the right way in both RTL and
 * LTR.
 */
@Composable private fun BackIcon() = Icon(Icons.AutoMirrored.Filled.ArrowBack, tr("common.back", "بازگشت"))

@Composable private fun TitleText() = Text(tr("subscription.title", "وضعیت اشتراک"),
    style = MaterialTheme.typography.titleLarge)

@Composable private fun BuyText() = Text(tr("subscription.buy", "خرید اشتراک"), color = Color.White,
    style = MaterialTheme.typography.titleMedium)

/**
 * صفحهٔ مستقل وضعیت اشتراک.
 */
class SubscriptionStatusActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            TelveVoTheme {
                Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    // The back callback just finishes the activity, with no result set.
                    Directional { SubscriptionStatusScreen(onBack = { finish() }) }
                }
            }
        }
    }
}
