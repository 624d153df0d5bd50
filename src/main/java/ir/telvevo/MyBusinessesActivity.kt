package ir.telvevo

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class MyBusinessesActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn behind the system bars.
        enableEdgeToEdge()
        setContent {
            TelveVoTheme(isSystemInDarkTheme(), false) {
                Directional {
                    // The first callback closes this screen; the second opens
                    // CreateBusinessActivity without edit extras.
                    MyBusinessesScreen(
                        { finish() },
                        { startActivity(Intent(this, CreateBusinessActivity::class.java)) }
                    )
                }
            }
        }
    }
}
