package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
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

/** The terms page: a title bar with back, and the terms text. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TermsScreen(onBack: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsTermsActivity.termsTitle,
                navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsTermsActivity.backIcon) },
            )
        },
        content = ComposableSingletonsTermsActivity.termsContent,
    )
}
