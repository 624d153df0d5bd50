package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class CreateBusinessActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so content draws behind the system bars.
        enableEdgeToEdge()
        // Both extras are read once at creation and are null when the launching intent omits them;
        // the screen receives them as is.
        val editUniqueId = intent.getStringExtra("edit_unique_id")
        val editCategory = intent.getStringExtra("edit_category")
        setContent {
            TelveVoTheme(darkTheme = isSystemInDarkTheme(), false) {
                Directional {
                    CreateBusinessScreen(
                        onBack = { finish() },
                        editUniqueId = editUniqueId,
                        editCategory = editCategory
                    )
                }
            }
        }
    }
}
