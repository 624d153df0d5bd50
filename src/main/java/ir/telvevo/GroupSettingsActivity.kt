package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class GroupSettingsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Missing extras fall back to empty strings or fixed defaults, so the screen always gets
        // non-null values.
        val groupId = intent.getStringExtra("groupId") ?: ""
        val groupName = intent.getStringExtra("groupName") ?: ""
        val groupDescription = intent.getStringExtra("groupDescription") ?: ""
        val groupUsername = intent.getStringExtra("groupUsername") ?: ""
        // Without extras, posting defaults to "all", the type to "private", and walkie to off.
        val whoCanPost = intent.getStringExtra("whoCanPost") ?: "all"
        val groupType = intent.getStringExtra("groupType") ?: "private"
        val walkieEnabled = intent.getBooleanExtra("walkieEnabled", false)

        setContent {
            TelveVoTheme {
                Directional {
                // Values given here are only initial; the screen holds its own edited state. Going
                // back finishes this activity.
                GroupSettingsScreen(
                    groupId = groupId,
                    initialName = groupName,
                    initialDescription = groupDescription,
                    initialUsername = groupUsername,
                    initialWhoCanPost = whoCanPost,
                    groupType = groupType,
                    initialWalkieEnabled = walkieEnabled,
                    onBack = { finish() }
                )
                }
            }
        }
    }
}
