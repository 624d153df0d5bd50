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
 * Hosts the Compose user-profile screen ([UserProfileScreen]) and forwards the
 * launch intent extras to it.
 */
class UserProfileActivity : ComponentActivity() {
    companion object {
        const val EXTRA_OPEN_ACCOUNTS = "openAccounts"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Both flags default to false when the launching intent omits them. This key is a bare
        // literal, so senders must match it exactly.
        val fromConversations = intent.getBooleanExtra("fromConversations", false)
        val openAccounts = intent.getBooleanExtra(EXTRA_OPEN_ACCOUNTS, false)
        // The extras are read once here and captured by the composition.
        setContent {
            TelveVoTheme {
                Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    Directional {
                        UserProfileScreen(fromConversations = fromConversations, openAccounts = openAccounts)
                    }
                }
            }
        }
    }
}
