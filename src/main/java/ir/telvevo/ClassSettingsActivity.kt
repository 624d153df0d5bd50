package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class ClassSettingsActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Missing extras fall back to defaults, so the screen always gets non-null strings.
        val classId = intent.getStringExtra("classId") ?: ""
        val className = intent.getStringExtra("className") ?: ""
        val classDesc = intent.getStringExtra("classDescription") ?: ""
        val whoCanPost = intent.getStringExtra("whoCanPost") ?: "all"
        val classType = intent.getStringExtra("classType") ?: "private"

        setContent {
            TelveVoTheme {
                Directional {
                    // The last argument finishes this activity when the screen invokes it.
                    ClassSettingsScreen(
                        classId,
                        className,
                        classDesc,
                        whoCanPost,
                        classType,
                        { finish() }
                    )
                }
            }
        }
    }
}
