package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class CreateSantralActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Missing string extras become empty strings and missing flags become false, so an intent
        // without extras still opens the screen.
        val channelId     = intent.getStringExtra("channelId") ?: ""
        val channelName   = intent.getStringExtra("channelName") ?: ""
        // The santral id and name are read from the "groupId" and "groupName" keys, the same keys
        // CreateGroupActivity reads.
        val santralId     = intent.getStringExtra("groupId") ?: ""
        val santralName   = intent.getStringExtra("groupName") ?: ""
        val existingCh    = intent.getBooleanExtra("createChannel", false)
        val removeMode    = intent.getBooleanExtra("removeMode", false)

        setContent {
            TelveVoTheme {
                Directional {
                    CreateSantralScreen(
                        channelId      = channelId,
                        channelName    = channelName,
                        existingId     = santralId,
                        existingName   = santralName,
                        startInChannel = existingCh,
                        startRemove    = removeMode
                    )
                }
            }
        }
    }
}
