/*
 * Shows one contact's details taken from the launching Intent and offers ways to reach them.
 * onCreate reads the name, numbers, photo URI, recipient fields and adId once, logs them, then
 * builds a Compose screen: a blue header with a back button, the name, an avatar and a confirm
 * button, then a row of call, SMS and video actions, then a list with one card per number and a
 * chat card at the end. The numbers the user ticks are kept in one remembered state list that both
 * the cards and the header read, so ticking any card makes the confirm button appear. The call,
 * SMS, video and chat actions all use only the first number and do nothing when the list is empty.
 */
package ir.telvevo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Message
import androidx.compose.material.icons.filled.VideoCall
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import ir.telvevo.core.designsystem.theme.StatusBarIconsFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Everything on screen comes from the launching Intent, and all screen state lives inside the
 * composition.
 */
class ContactDetailsActivity : ComponentActivity() {
    /**
     * Assigned in onCreate before setContent, so it must only be read after onCreate has run; an
     * earlier read throws UninitializedPropertyAccessException.
     */
    private lateinit var db: AppDatabase
    /**
     * Builds one button for the action row: an icon above a label. The whole column is the tap
     * target, and the label is also the icon's content description for screen readers.
     */
    @Composable
    private fun ActionButton(
        icon: ImageVector,
        label: String,
        iconColor: Color,
        onClick: () -> Unit
    ) {
        Column(
            modifier = Modifier.clickable { onClick() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(imageVector = icon, contentDescription = label, modifier = Modifier.size(32.dp), tint = iconColor)
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = label, color = iconColor, fontSize = 12.sp)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content draws behind the system bars, which is why the header adds statusBarsPadding
        // and the list pads itself by the navigation bar insets.
        enableEdgeToEdge()
        // Passing applicationContext rather than this activity keeps the activity out of whatever
        // getInstance holds on to.
        db = AppDatabase.getInstance(applicationContext)

        // Missing extras fall back to defaults so the UI never handles null: an empty name, an
        // empty number list, or placeholder username and mobile text. Only the photo URI stays
        // nullable, and it decides which avatar branch is drawn below.
        val contactName = intent.getStringExtra("contactName") ?: ""
        val contactNumbers = intent.getStringArrayListExtra("contactNumbers") ?: arrayListOf()
        val contactPhotoUri = intent.getStringExtra("contactPhotoUri")
        val recipientUsername = intent.getStringExtra("recipientUsername") ?: "No username"
        val recipientMobile = intent.getStringExtra("recipientMobile") ?: "No mobile"
        // The adId falls back to an empty string and is used only in the confirm button's log
        // message.
        val adId = intent.getStringExtra("adId") ?: ""

        // Writes every received extra in one debug message; trimIndent strips the shared leading
        // indentation of the raw string.
        Log.d("ContactDetailsActivity", """
            Received from Intent:
            Contact Name: $contactName
            Contact Numbers: $contactNumbers
            Contact Photo URI: $contactPhotoUri
            Recipient00000 Username: $recipientUsername
            Recipient0000000 Mobile: $recipientMobile
            AdId: $adId                                 // اضافه شد
        """.trimIndent())

        setContent {
            TelveVoTheme {
                Log.d("ContactDetailsActivity", "Setting up UI with contact details.")
                // The colours are worked out again on each recomposition from the system dark-mode
                // setting, so switching the theme while the screen is open swaps the background,
                // card and text colours.
                val isDark = isSystemInDarkTheme()
                val backgroundColor = if (isDark) Color.Black else Color.White
                val primaryBlue = Color(0xFF1565C0)
                val cardColor = Color(if (isDark) 0xFF1F2C34 else 0xFFF7F7F7)
                val textColor = if (isDark) Color.White else Color.Black
                val accentGreen = Color(0xFF00A884)
                // Holds the numbers the user has ticked. remember keeps it across recompositions,
                // and because it is a state list, every reader (the radio buttons and the header
                // check) recomposes when it changes. It is not kept across configuration changes,
                // because remember is used rather than rememberSaveable.
                val selectedNumbers = remember { mutableStateListOf<String>() }
                Directional {
                    Surface(modifier = Modifier.fillMaxSize(), color = backgroundColor) {
                        StatusBarIconsFor(primaryBlue)
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The order of the modifiers matters. background comes before
                            // statusBarsPadding, so the blue also fills the status bar area.
                            // height(60.dp) comes after the padding, so it sizes only the content,
                            // which makes the header 60 dp plus the status bar inset tall.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(primaryBlue)
                                    .statusBarsPadding()
                                    .height(60.dp)
                            ) {
                                
                                Row(
                                    modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The back button only finishes this activity; it sets no
                                    // result.
                                    IconButton(
                                        onClick = { finish() }
                                    ) {
                                        Text("<" )
                                    }
                                    // weight(1f) gives the name all the width left after the back
                                    // button, the avatar and the optional check, which pushes
                                    // those to the edges.
                                    Row(
                                        modifier = Modifier.weight(1f),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            text = contactName,
                                            color = Color.White,
                                            fontSize = 18.sp,
                                            fontWeight = FontWeight.Medium,
                                            modifier = Modifier.padding(start = 12.dp)
                                        )
                                    }
                                    // With a photo URI, Coil loads the image into a 40 dp circle,
                                    // cropped and with a crossfade. Without one, a translucent
                                    // circle shows the first character of the name.
                                    if (contactPhotoUri != null) {
                                        AsyncImage(
                                            model = ImageRequest.Builder(LocalContext.current)
                                                .data(contactPhotoUri)
                                                .crossfade(true)
                                                .build(),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .size(40.dp)
                                                .clip(CircleShape),
                                            contentScale = ContentScale.Crop
                                        )
                                    } else {
                                        Box(
                                            modifier = Modifier
                                                .size(40.dp)
                                                .clip(CircleShape)
                                                .background(Color.White.copy(alpha = 0.2f)),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text(
                                                text = contactName.firstOrNull()?.toString() ?: "",
                                                color = Color.White,
                                                fontSize = 20.sp
                                            )
                                        }
                                    }
                                    // Only offered once at least one number has been picked
                                    if (selectedNumbers.isNotEmpty()) {
                                        // The button appears as soon as selectedNumbers holds one
                                        // entry, because this branch reads the state list during
                                        // composition, and it goes away again when the list
                                        // empties.
                                        IconButton(
                                            onClick = {
                                                lifecycleScope.launch(Dispatchers.IO) {
                                                    // This runs on the IO dispatcher inside
                                                    // lifecycleScope, so it is cancelled if the activity
                                                    // is destroyed. The body writes a debug line with
                                                    // the selection count, the contact name, the
                                                    // recipient fields and the adId.
                                                    Log.d(
                                                        "ContactDetailsActivity",
                                                        "Sharing ${selectedNumbers.size} numbers of $contactName with $recipientUsername ($recipientMobile), adId=$adId"
                                                    )
                                                }
                                            }
                                        ) {
                                            Icon(imageVector = Icons.Filled.Check, contentDescription = null, tint = Color.White)
                                        }
                                    }
                                }
                            }
                            
                            // These quick actions only ever target contactNumbers[0]. Each has a
                            // guard, so a tap does nothing when the contact has no numbers.
                            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                                horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top){
                                ActionButton(icon = Icons.Filled.Call, label = tr("contactdetail.call", "تماس"), iconColor = accentGreen) {
                                    if (contactNumbers.isNotEmpty()) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and leaves the call to the user, so no call permission
                                        // is needed.
                                        val callIntent = Intent(Intent.ACTION_DIAL)
                                        callIntent.data = Uri.parse("tel:${contactNumbers[0]}")
                                        startActivity(callIntent)
                                    }
                                }
                                ActionButton(icon = Icons.Filled.Message, label = tr("contactdetail.sms", "پیامک"), iconColor = accentGreen) {
                                    if (contactNumbers.isNotEmpty()) {
                                        // SENDTO with an smsto URI limits the handlers to
                                        // messaging apps, which open a draft to the first number.
                                        val smsIntent = Intent(Intent.ACTION_SENDTO)
                                        smsIntent.data = Uri.parse("smsto:${contactNumbers[0]}")
                                        startActivity(smsIntent)
                                    }
                                }
                                ActionButton(icon = Icons.Filled.VideoCall, label = tr("contactdetail.video_call", "تماس تصویری"), iconColor = accentGreen){
                                    if (contactNumbers.isNotEmpty()) {
                                        // Opens the app's own CallActivity in video mode, passing
                                        // the number and the contact name as displayName. Each tap
                                        // makes a fresh random UUID, so every attempt gets its own
                                        // dialId.
                                        val intent = Intent(this@ContactDetailsActivity, CallActivity::class.java).apply {
                                            putExtra("phoneNumber", contactNumbers[0])
                                            putExtra("dialId", UUID.randomUUID().toString())
                                            // flags is set with = rather than added to, so this is
                                            // the only flag on the Intent.
                                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                            putExtra("displayName", contactName)
                                            putExtra("isVideo", true)
                                        }
                                        startActivity(intent)
                                    }
                                }
                            }
                            // weight(1f) gives the list all the height left under the header and
                            // the action row. The navigation bar inset padding keeps the last card
                            // clear of the system navigation bar.
                            LazyColumn(
                                modifier = Modifier.fillMaxWidth().weight(1f).padding(horizontal = 16.dp),
                                contentPadding = WindowInsets.navigationBars.asPaddingValues()
                            ) {
                                // Items are addressed by position with no keys, so each card looks
                                // up its number by index.
                                items(contactNumbers.size) { index ->
                                    val number = contactNumbers[index]
                                    Card(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(vertical = 4.dp),
                                        colors = CardDefaults.cardColors(containerColor = cardColor)
                                    ) {
                                        Row(
                                            modifier = Modifier.padding(16.dp),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // Although these are drawn as radio buttons, they work
                                            // as independent toggles: each tap adds or removes its
                                            // number, so any number of entries can be ticked at
                                            // once.
                                            RadioButton(
                                                selected = selectedNumbers.contains(number),
                                                onClick = {
                                                    if (selectedNumbers.contains(number)) {
                                                        selectedNumbers.remove(number)
                                                    } else {
                                                        selectedNumbers.add(number)
                                                    }
                                                },
                                                colors = RadioButtonDefaults.colors(
                                                    selectedColor = accentGreen,
                                                    unselectedColor = textColor.copy(alpha = 0.6f)
                                                )
                                            )
                                            Column(
                                                modifier = Modifier.weight(1f).padding(horizontal = 16.dp)
                                            ) {
                                                // Every number gets the same mobile caption,
                                                // whatever kind of number it really is.
                                                Text(
                                                    text = tr("contactdetail.mobile", "موبایل"),
                                                    color = textColor,
                                                    fontSize = 16.sp
                                                )
                                                Text(
                                                    text = number,
                                                    color = textColor.copy(alpha = 0.6f),
                                                    fontSize = 14.sp
                                                )
                                            }
                                            // Each row's call icon dials that row's own number,
                                            // unlike the top Call action, which always uses the
                                            // first number.
                                            IconButton(
                                                onClick = {
                                                    val dialIntent = Intent(Intent.ACTION_DIAL)
                                                    dialIntent.data = Uri.parse("tel:$number")
                                                    startActivity(dialIntent)
                                                }
                                            ) {
                                                Icon(imageVector = Icons.Filled.Call, contentDescription = null, tint = accentGreen)
                                            }
                                        }
                                    }
                                }
                                // The chat card is always added after the numbers, even when the
                                // list is empty; in that case tapping it does nothing.
                                item {
                                    Card(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(vertical = 4.dp),
                                        colors = CardDefaults.cardColors(containerColor = cardColor)
                                    ) {
                                        Row(
                                            modifier = Modifier
                                                .clickable {
                                                    if (contactNumbers.isNotEmpty()) {
                                                        // WhatsApp expects digits only
                                                        val phone = contactNumbers[0].filter { it.isDigit() }
                                                        val whatsappIntent = Intent(Intent.ACTION_VIEW)
                                                        // The digits become the phone query value of the
                                                        // send link. ACTION_VIEW lets the system pick an
                                                        // installed app or a browser to open it.
                                                        whatsappIntent.data = Uri.parse("https://api.whatsapp.com/send?phone=" + phone)
                                                        startActivity(whatsappIntent)
                                                    }
                                                }
                                                .padding(16.dp),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Icon(
                                                imageVector = Icons.Filled.Chat,
                                                contentDescription = null,
                                                modifier = Modifier.size(24.dp),
                                                tint = textColor
                                            )
                                            Text(
                                                text = tr("contactdetail.whatsapp_chat", "گپ واتساپ"),
                                                modifier = Modifier.weight(1f).padding(start = 16.dp),
                                                color = textColor,
                                                fontSize = 16.sp
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
