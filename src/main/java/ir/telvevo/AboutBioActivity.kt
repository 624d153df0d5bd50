/*
 * Lets the user view and edit a profile bio on a Compose screen hosted by AboutBioActivity. On
 * entry the screen reads the stored bio from the Room-backed AppDatabase through loadBio and shows
 * a spinner until the read finishes. Typing changes only the in-memory state. Tapping a preset,
 * Delete or Save goes through the screen's local saveBio: it writes the text with the top-level
 * saveBio on the IO dispatcher, then hands a JSON body to Outbox.enqueue and shows a toast. A hint
 * balloon above the presets records its dismissal in SharedPreferences, so it stays hidden in
 * later sessions.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Bio (درباره) editor: free-text bio with a character counter, a grid of preset bios
 * and a save button. Saving stores the bio locally and queues a POST to
 * `/api/profile/bio` through the [Outbox].
 */

// ─── Bio Screen ──────────────────────────────────────────────────
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutBioScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var bioText by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(true) }
    var isSaving by remember { mutableStateOf(false) }
    // Input cap in characters. It bounds both the counter and the text field's onValueChange
    // filter.
    val maxLength = 500
    // Rebuilt whenever the app language changes, so the labels follow tr().
    val presets = remember(AppLang.code.value) {
        // Ten presets, listed in display order. The grid below pairs them two per row, so this
        // order decides which presets sit side by side.
        listOf(
            PresetBio("🟢", tr("bio.preset_ready", "آماده برای گفتگو")),
            PresetBio("⏰", tr("bio.preset_delayed", "پاسخگویی با تأخیر")),
            PresetBio("🤪", tr("bio.preset_friends", "وقت‌گذرانی با دوستان")),
            PresetBio("✈️", tr("bio.preset_travel", "در سفر")),
            PresetBio("🔥", tr("bio.preset_excited", "هیجان‌زده!")),
            PresetBio("💼", tr("bio.preset_working", "مشغول کار")),
            PresetBio("🎓", tr("bio.preset_learning", "در حال یادگیری")),
            PresetBio("🏠", tr("bio.preset_home", "در خانه")),
            PresetBio("💤", tr("bio.preset_resting", "استراحت")),
            PresetBio("🙏", tr("bio.preset_thankful", "خدا رو شکر"))
        )
    }

    // Stores the bio locally, then queues it for the server.
    fun saveBio(text: String) {
        // Runs in the composition's scope, so the job is cancelled if the screen leaves the
        // composition before it finishes.
        scope.launch {
            // Setting this disables the Save button and swaps its label for a spinner until the
            // coroutine ends.
            isSaving = true
            try {
                withContext(Dispatchers.IO) {
                    // Passing two arguments makes this resolve to the top-level saveBio(Context,
                    // String), not the one-argument local function it sits in.
                    saveBio(context, text)
                }
                val body = JSONObject()
                body.put("bio", text)
                // The local write above has already finished when the request is queued. The
                // Boolean result decides only whether the "saved" toast appears.
                val sent = Outbox.enqueue(
                    context, "POST", "/api/profile/bio", body.toString(),
                    "profile_bio", "profile_bio"
                )
                withContext(Dispatchers.Main) {
                    // When enqueue returns false, no toast is shown at all, even though the local
                    // copy was written.
                    if (sent) Toast.makeText(context, tr("common.saved", "ذخیره شد ✅"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Any exception from the database write or the enqueue call ends up here, and the
                // user sees the generic error toast.
                Log.e("AboutBio", "Save error: ${e.message}")
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, tr("common.error", "خطا"), Toast.LENGTH_SHORT).show()
                }
            }
            // Reset after both the success and the caught-failure paths, which re-enables the Save
            // button.
            isSaving = false
        }
    }

    // Load the stored bio off the main thread
    LaunchedEffect(Unit) {
        // The Unit key makes this read run once each time the screen enters the composition. A
        // missing bio arrives as "" from loadBio.
        withContext(Dispatchers.IO) { bioText = loadBio(context) }
        // Until this flips, the Scaffold body shows only the centered spinner, so the user cannot
        // type before the stored bio is in place.
        isLoading = false
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(tr("editor.title_about", "درباره")) },
                navigationIcon = {
                    IconButton(onClick = { (context as? ComponentActivity)?.finish() }) {
                        Text("←", fontWeight = FontWeight.Bold)
                    }
                },
                actions = {
                    if (bioText.isNotEmpty()) {
                        // Clears the field and saves the empty string right away. This is the only
                        // path that stores an empty bio, because the Save button is disabled while
                        // the text is empty.
                        TextButton(onClick = {
                            bioText = ""
                            saveBio("")
                        }) { Text(tr("common.delete", "حذف"), color = Color.Red) }
                    }
                }
            )
        }
    ) { padding ->
        if (isLoading) {
            // Loading view. It ignores the Scaffold padding because it just centers the indicator
            // in the full box.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            // All content sits in one lazy list: the editor block, the hint, the preset title, the
            // preset rows and the Save button as separate items.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding)
            ) {
                item {
                    Column(modifier = Modifier.padding(16.dp)) {
                        // Text input with the counter beside it
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Counter
                            Text(
                                text = "${maxLength - bioText.length}",
                                fontSize = 14.sp,
                                color = if (bioText.length > maxLength) Color.Red else Color.Gray
                            )
                            // Text input
                            BasicTextField(
                                value = bioText,
                                onValueChange = { if (it.length <= maxLength) bioText = it },
                                modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
                                textStyle = TextStyle(
                                    fontSize = 16.sp,
                                    color = MaterialTheme.colorScheme.onBackground,
                                    textAlign = TextAlign.Start
                                ),
                                maxLines = 3,
                                decorationBox = { innerTextField ->
                                    if (bioText.isEmpty()) {
                                        // Drawn only while the field is empty. It sits in the same
                                        // decoration box, so the actual text field is still laid
                                        // out over it.
                                        Text(
                                            text = tr("bio.placeholder", "بیوگرافی خود را بنویسید..."),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.Gray,
                                            fontSize = 16.sp,
                                            textAlign = TextAlign.Start
                                        )
                                    }
                                    innerTextField()
                                }
                            )
                            IconButton(onClick = { }) {
                                Text("✕", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color.White)
                            }
                        }
                        // Divider under text field
                        Divider(
                            modifier = Modifier.padding(top = 4.dp),
                            thickness = 2.dp,
                            color = Color(0xFF1565C0)
                        )
                        // The counter in the row above shows the remaining characters as maxLength
                        // minus the current length. For example, 480 typed characters show "20",
                        // and the input filter stops it from going below 0.
                        Spacer(modifier = Modifier.height(8.dp))
                        // Visibility row
                        Text(
                            text = tr("bio.visible_to_all", "قابل مشاهده در گفتگوها برای: همه"),
                            fontSize = 13.sp,
                            color = Color.Gray,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }

                item { Spacer(modifier = Modifier.height(8.dp)) }

                item {
                    // Shown with the default arrow setting, so the balloon's pointer is drawn
                    // under it, toward the preset list.
                    BioHintBalloon(
                        "hint_bio_presets",
                        tr("bio.hint_presets", "برای انتخاب سریع، روی یکی از بیوهای آماده بزنید")
                    )
                }

                item {
                    Text(
                        text = tr("bio.presets_title", "بیوهای آماده"),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        fontSize = 14.sp,
                        color = Color.Gray
                    )
                }

                // Preset bios grid
                items(presets.chunked(2)) { row ->
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Each chunk holds at most two presets, and each takes an equal weight of
                        // the row's width.
                        row.forEach { preset ->
                            Surface(
                                modifier = Modifier.weight(1f).padding(4.dp).clickable {
                                    // The stored bio is the emoji, a space and the label, exactly
                                    // as the chip shows it.
                                    bioText = "${preset.emoji} ${preset.text}"
                                    // A preset tap saves immediately. The user does not need to
                                    // press Save.
                                    saveBio(bioText)
                                },
                                shape = RoundedCornerShape(20.dp),
                                color = Color.Transparent,
                                shadowElevation = 0.dp
                            ) {
                                Row(
                                    modifier = Modifier.padding(8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = "${preset.emoji} ${preset.text}",
                                        fontSize = 15.sp,
                                        color = Color(0xFF256FF8)
                                    )
                                }
                            }
                        }
                        // A lone last chunk (for example, with an odd number of presets) gets an
                        // empty weighted spacer. This keeps its chip at half width instead of
                        // stretching across the row.
                        if (row.size == 1) Spacer(modifier = Modifier.weight(1f))
                    }
                }

                // Save stays disabled while a save is running or the field is empty. Pressing it
                // sends the current text through the same local saveBio used by the presets.
                item {
                    Spacer(modifier = Modifier.height(24.dp))

                    // Save button
                    Button(
                        onClick = { saveBio(bioText) },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp).height(50.dp),
                        enabled = !isSaving && bioText.isNotEmpty(),
                        shape = RoundedCornerShape(25.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1565C0))
                    ) {
                        // The spinner replaces the icon and label for as long as isSaving is true.
                        if (isSaving) {
                            CircularProgressIndicator(Modifier.size(20.dp), color = Color.White)
                        } else {
                            Icon(Icons.Default.Check, null, tint = Color.White)
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(tr("common.save", "ذخیره"), color = Color.White, fontWeight = FontWeight.Bold)
                        }
                    }

                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
        }
    }
}

// One hint balloon whose dismissal is persisted under its key.
@Composable
private fun BioHintBalloon(key: String, text: String, arrow: Boolean = false) {
    // Dismissal is stored per key in the "hint_balloons" preferences file, so each key hides only
    // its own balloon.
    val ctx = LocalContext.current
    val prefs = remember { ctx.getSharedPreferences("hint_balloons", Context.MODE_PRIVATE) }
    // The preference is read once, when this composable first enters the composition. Later
    // changes reach the UI only through the local state set by the close box.
    var dismissed by remember { mutableStateOf(prefs.getBoolean(key, false)) }
    // TutorialState.init runs as an effect after the first composition, while the disabled check
    // below runs during composition.
    LaunchedEffect(Unit) { TutorialState.init(ctx) }
    // Returns before emitting any layout, so a hidden balloon takes no space in the list.
    if (TutorialState.disabled.value) return  // tutorial mode off
    if (dismissed) return

    // Arrow points UP above the balloon, DOWN below it.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (arrow) {
            // Used when arrow is true. The triangle's apex is at the top center, so it points up
            // above the balloon.
            Canvas(modifier = Modifier.size(18.dp, 9.dp)) {
                val path = Path().apply {
                    moveTo(size.width / 2f, 0f); lineTo(0f, size.height)
                    lineTo(size.width, size.height); close()
                }
                drawPath(path, Color(0xFF1976D2))
            }
        }
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = Color(0xFF1976D2),
            shadowElevation = 3.dp
        ) {
            Row(
                modifier = Modifier.padding(start = 14.dp, end = 8.dp, top = 10.dp, bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 12.5.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp
                )
                Spacer(modifier = Modifier.width(10.dp))
                Surface(
                    modifier = Modifier.size(19.dp).clickable {
                        // Persists the dismissal first and then hides the balloon right away by
                        // setting the local state.
                        prefs.edit().putBoolean(key, true).apply()
                        dismissed = true
                    },
                    shape = RoundedCornerShape(5.dp),
                    color = Color.White,
                    border = BorderStroke(1.5.dp, Color(0xFF0D47A1))
                ) {
                    // The two diagonals from corner to corner, inset by 3 dp, draw an X inside the
                    // 19 dp white box.
                    Canvas(modifier = Modifier.fillMaxSize().padding(3.dp)) {
                        drawLine(Color(0xFF256FF8), Offset.Zero, Offset(size.width, size.height), 2.5f, cap = StrokeCap.Round)
                        drawLine(Color(0xFF256FF8), Offset(size.width, 0f), Offset(0f, size.height), 2.5f, cap = StrokeCap.Round)
                    }
                }
            }
        }
        // Default case. The apex sits at the bottom center, so the triangle points down beneath
        // the balloon.
        if (!arrow) {
            Canvas(modifier = Modifier.size(18.dp, 9.dp)) {
                val path = Path().apply {
                    moveTo(size.width / 2f, size.height); lineTo(0f, 0f); lineTo(size.width, 0f); close()
                }
                drawPath(path, Color(0xFF1976D2))
            }
        }
    }
}

/** Hosts [AboutBioScreen]. */
class AboutBioActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw under the system bars. The Scaffold padding applied to the list
        // keeps rows clear of the top bar.
        enableEdgeToEdge()
        // The screen is wrapped first in the app theme and then in Directional.
        setContent { TelveVoTheme { Directional { AboutBioScreen() } } }
    }
}

/** The stored bio of the signed-in user, or "" when none is stored. */
private suspend fun loadBio(context: Context): String =
    AppDatabase.getInstance(context).userProfileDao().getBio() ?: ""

/** Stores the bio in the local profile; the server copy goes through the Outbox. */
internal suspend fun saveBio(context: Context, text: String) {
    // Writes only the local profile row. Sending the bio to the server is left to the caller,
    // which queues it in the Outbox.
    AppDatabase.getInstance(context).userProfileDao().updateBio(text)
}
