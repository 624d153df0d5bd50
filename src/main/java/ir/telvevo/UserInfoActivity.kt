package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class UserInfoActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContent so the first frame draws edge to edge.
        enableEdgeToEdge()
        // Missing extras become empty strings, and externalOnly becomes false, so the screen never
        // gets null.
        val mobile = intent.getStringExtra("mobile") ?: ""
        val username = intent.getStringExtra("username") ?: ""
        val avatarPath = intent.getStringExtra("avatarPath") ?: ""
        val externalOnly = intent.getBooleanExtra("externalOnly", false)
        setContent {
            TelveVoTheme { Directional { UserInfoScreen(mobile, username, avatarPath, externalOnly) } }
        }
    }
}
