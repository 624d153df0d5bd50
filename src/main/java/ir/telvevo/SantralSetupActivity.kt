package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class SantralSetupActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Both extras fall back to empty strings, so the screen never receives null.
        val groupId = intent.getStringExtra("groupId") ?: ""
        val groupName = intent.getStringExtra("groupName") ?: ""

        setContent {
            TelveVoTheme {
                Directional {
                    // Back finishes the activity.
                    SantralSetupScreen(
                    groupId = groupId,
                    groupName = groupName,
                    onBack = { finish() }
                )
                }
            }
        }
    }
}
