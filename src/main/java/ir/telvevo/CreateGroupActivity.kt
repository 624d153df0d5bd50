package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class CreateGroupActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Missing string extras become empty strings and missing flags become false, so an intent
        // without extras still opens the screen.
        val channelId     = intent.getStringExtra("channelId") ?: ""
        val channelName   = intent.getStringExtra("channelName") ?: ""
        val groupId       = intent.getStringExtra("groupId") ?: ""
        val groupName     = intent.getStringExtra("groupName") ?: ""
        // The "createChannel" extra is passed on as startInChannel, and "removeMode" as
        // startRemove.
        val existingCh    = intent.getBooleanExtra("createChannel", false)
        val removeMode    = intent.getBooleanExtra("removeMode", false)

        setContent {
            TelveVoTheme {
                Directional {
                    CreateGroupScreen(
                        channelId     = channelId,
                        channelName   = channelName,
                        existingId    = groupId,
                        existingName  = groupName,
                        startInChannel = existingCh,
                        startRemove    = removeMode
                    )
                }
            }
        }
    }
}
