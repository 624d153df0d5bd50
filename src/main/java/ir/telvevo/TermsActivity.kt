package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/**
 * Standalone host for the shared [TermsScreen] composable, wrapped in the design system theme
 * and the app's layout direction. Going back closes the activity.
 */
class TermsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so content is laid out behind the system bars from the first
        // frame.
        enableEdgeToEdge()
        setContent {
            TelveVoTheme {
                Directional {
                    // Keying remember on this activity hands TermsScreen the same onBack lambda on
                    // every recomposition.
                    val onBack = remember(this@TermsActivity) { { finish() } }
                    TermsScreen(onBack = onBack)
                }
            }
        }
    }
}
