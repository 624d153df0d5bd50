/*
 * Shows the signed-in user's referral statistics in a full-screen Compose UI whose back arrow
 * finishes the Activity. onCreate wraps ReferralStatsScreen in the app theme, a background Surface
 * and the Directional wrapper. The screen owns six pieces of remembered state and hands them to
 * loadReferralStats, which fills them from the server. While loading is true the screen shows a
 * spinner. Afterwards it shows either the error text or the points, the code, the count and a list
 * of invited users.
 */
package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Standalone "Referral Stats" screen. The back action finishes this Activity.
 */
class ReferralStatsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            TelveVoTheme {
                androidx.compose.material3.Surface(
                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    color = androidx.compose.material3.MaterialTheme.colorScheme.background,
                ) {
                    // RTL wrapper from AppLang.kt.
                    Directional {
                        // Passing finish() as onBack means the top-bar back arrow closes this
                        // Activity.
                        ReferralStatsScreen(onBack = { finish() })
                    }
                }
            }
        }
    }
}

/** The user's points, referral code and the accounts that joined with it (loadReferralStats). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReferralStatsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // These use remember, not rememberSaveable, so they reset and the data is fetched again
    // whenever this composition is recreated.
    val points = remember { mutableStateOf(0) }
    val referralCode = remember { mutableStateOf("") }
    val referralCount = remember { mutableStateOf(0) }
    val invited = remember { mutableStateOf<List<InvitedUser>>(emptyList()) }
    // loading starts true, so the first frame shows the spinner and no zero or empty placeholder
    // values.
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    // Because the key is the constant Unit, the load runs once per entry into composition, and
    // leaving the screen cancels the coroutine.
    LaunchedEffect(Unit) {
        // The loader does blocking network and database calls, so it runs on IO and switches to
        // Main itself for every state write.
        withContext(Dispatchers.IO) { loadReferralStats(context, points, referralCode, referralCount, invited, loading, error) }
    }
    Scaffold(topBar = {
        TopAppBar(
            title = ComposableSingletonsReferralStatsActivity.lambdaReferralTitleText,
            navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsReferralStatsActivity.lambdaBackIcon) },
        )
    }) { pads ->
        Column(Modifier.padding(pads).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Branch order matters: an error is shown only after loading turns false. The loader
            // always clears loading in the same Main block that sets error or the data.
            when {
                loading.value -> CircularProgressIndicator()
                // orEmpty turns the nullable error into a String for Text.
                error.value != null -> Text(error.value.orEmpty())
                else -> {
                    // tr is given a lookup key and a fallback label for each caption.
                    Text("${tr("referral.points", "امتیاز")}: ${points.value}", fontWeight = FontWeight.Bold)
                    Text("${tr("referral.code", "کد دعوت")}: ${referralCode.value}")
                    Text("${tr("referral.count", "دعوت‌شده‌ها")}: ${referralCount.value}")
                    LazyColumn {
                        // Each row shows an entry's name on one side and its mobile number on the
                        // other; joinedAt and avatar are not displayed.
                        items(invited.value) { u ->
                            Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                                Text(u.name)
                                Text(u.mobile)
                            }
                        }
                    }
                }
            }
        }
    }
}
