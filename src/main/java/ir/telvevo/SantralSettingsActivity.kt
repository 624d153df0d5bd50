package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/**
 * Every extra is read once in onCreate and passed to the screen as a fixed value.
 */
class SantralSettingsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A missing extra becomes an empty string, so the screen never gets a null.
        val groupId = intent.getStringExtra("groupId") ?: ""
        val groupName = intent.getStringExtra("groupName") ?: ""
        val groupDescription = intent.getStringExtra("groupDescription") ?: ""
        // Without these extras, posting defaults to "all" and the type to "private".
        val whoCanPost = intent.getStringExtra("whoCanPost") ?: "all"
        val groupType = intent.getStringExtra("groupType") ?: "private"
        val username = intent.getStringExtra("username") ?: ""
        // Defaults to false when the extra is absent.
        val isOwner = intent.getBooleanExtra("isOwner", false)

        setContent {
            TelveVoTheme {
                Directional {
                    // Back closes this activity rather than navigating inside the composition.
                    SantralSettingsScreen(
                    groupId = groupId,
                    groupName = groupName,
                    groupDescription = groupDescription,
                    whoCanPost = whoCanPost,
                    groupType = groupType,
                    username = username,
                    isOwner = isOwner,
                    onBack = { finish() }
                )
                }
            }
        }
    }


}
