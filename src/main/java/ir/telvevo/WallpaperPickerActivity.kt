/*
 * Lets the user set a chat's wallpaper, either a built-in preset or a photo from the gallery. The
 * activity reads the chat id from its intent and passes it to the screen together with a callback
 * that finishes the activity. The screen loads the saved choice into a state holder and draws one
 * tile per preset in a three-column grid. A tile tap goes to one apply helper and a gallery result
 * goes to the other. Both helpers save the new choice, write it into the shared state and then
 * call the callback, which closes the screen.
 */
package ir.telvevo

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.FileOutputStream

/**
 * Hosts [WallpaperPickerScreen] for the chat passed in the `chat_id` extra.
 * Going back from the screen finishes the activity.
 */
class WallpaperPickerActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draw behind transparent status and navigation bars.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(
                Color.TRANSPARENT,
            ),
            navigationBarStyle = SystemBarStyle.light(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
            ),
        )

        // A missing extra becomes an empty id rather than null, so the screen always receives a
        // String.
        val conversationId = intent.getStringExtra("chat_id") ?: ""
        setContent {
            Directional {
                WallpaperPickerScreen(
                    conversationId,
                    { finish() },
                )
            }
        }
    }
}

/** Copies the picked photo to the chat's wallpaper file and makes it the chat's wallpaper. */
private fun applyPickedWallpaper(scope: CoroutineScope, context: Context, chatId: String, current: MutableState<WallpaperChoice>, uri: Uri, onDone: () -> Unit) {
    // The coroutine runs in the screen's remembered scope, so the copy is cancelled if the screen
    // leaves composition before it ends.
    scope.launch {
        val file = wallpaperFileFor(context, chatId)
        // The copy runs on the IO dispatcher. Any exception while opening or writing yields false
        // instead of escaping.
        val copied = withContext(Dispatchers.IO) {
            try {
                context.contentResolver.openInputStream(uri)?.use { inp -> FileOutputStream(file).use { inp.copyTo(it) } }
                // If the resolver returns no stream, the copy is skipped and the result comes from
                // the file's current length alone.
                file.length() > 0
            } catch (_: Exception) { false }
        }
        // On failure nothing is saved, the state is left untouched and the screen stays open.
        if (!copied) return@launch
        val choice = WallpaperChoice(imagePath = file.absolutePath)
        // The save comes before the state update and before onDone, so the save call has been made
        // by the time the screen closes.
        saveWallpaperChoice(context, chatId, choice)
        current.value = choice
        onDone()
    }
}

/** Makes preset [index] the chat's wallpaper. */
private fun applyPresetWallpaper(index: Int, scope: CoroutineScope, current: MutableState<WallpaperChoice>, context: Context, chatId: String, onDone: () -> Unit) {
    scope.launch {
        val choice = WallpaperChoice(preset = index)
        // This follows the same order as the photo path: save, update the shared state, then
        // close.
        saveWallpaperChoice(context, chatId, choice)
        current.value = choice
        onDone()
    }
}

/** One preset in the grid, drawn in the light or dark look that the phone uses. */
@Composable
private fun WallpaperTile(choice: WallpaperChoice, selected: Boolean, modifier: Modifier, label: String, onClick: () -> Unit) {
    // choice.preset is used directly as a list index, so it must lie in 0 until
    // WALLPAPER_PRESETS.size. The grid only passes indices in that range.
    val preset = WALLPAPER_PRESETS[choice.preset]
    // An aspect ratio of 0.6 makes each tile taller than it is wide: a 100dp-wide cell is about
    // 167dp high. Unselected tiles get a zero-width transparent border, so every tile keeps the
    // same clipped shape.
    Box(
        modifier = modifier
            .aspectRatio(0.6f)
            .clip(RoundedCornerShape(12.dp))
            .background(preset.forTheme(isSystemInDarkTheme()))
            .border(if (selected) 3.dp else 0.dp, if (selected) preset.accentFor(isSystemInDarkTheme()) else ComposeColor.Transparent, RoundedCornerShape(12.dp))
            .semantics { contentDescription = label }
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // A selected tile also shows a white check mark on a circle in the preset's accent colour
        // for the current light or dark theme.
        if (selected) {
            Box(Modifier.size(28.dp).background(preset.accentFor(isSystemInDarkTheme()), CircleShape), contentAlignment = Alignment.Center) {
                Icon(Icons.Filled.Check, contentDescription = null, tint = ComposeColor.White, modifier = Modifier.size(18.dp))
            }
        }
    }
}

/**
 * Picks the wallpaper of chat [conversationId]: one of the built-in presets or a photo from the
 * gallery. A pick is saved at once and closes the screen through [onBack].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WallpaperPickerScreen(conversationId: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The default choice is shown until the saved one has been read in.
    val current = remember { mutableStateOf(WallpaperChoice()) }
    // The effect is keyed on the chat id, so the saved choice is read again if the screen is shown
    // for a different chat.
    LaunchedEffect(conversationId) { current.value = loadWallpaperChoice(context, conversationId) }
    // GetContent returns null when the user cancels. That case is ignored and the screen stays
    // open.
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) applyPickedWallpaper(scope, context, conversationId, current, uri, onBack)
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsWallpaperPickerActivityKt.titleLambda,
                navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsWallpaperPickerActivityKt.closeIconLambda) },
                actions = {
                    IconButton(onClick = { gallery.launch("image/*") }) {
                        // The description comes from tr with a fallback text. The button around
                        // this icon launches the picker for any image MIME type.
                        Icon(Icons.Filled.Image, contentDescription = tr("wallpaper.gallery", "انتخاب از گالری"), tint = ComposeColor.White)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = ComposeColor(0xFF17212B)),
            )
        },
    ) { padding ->
        LazyVerticalGrid(columns = GridCells.Fixed(3), modifier = Modifier.fillMaxSize().padding(padding).padding(8.dp)) {
            // The grid holds one tile per preset, in list order, three to a row.
            items(WALLPAPER_PRESETS.size) { i ->
                val choice = WallpaperChoice(preset = i)
                // A tile counts as selected only when no photo is set and the preset index
                // matches, so a photo wallpaper highlights no tile. Labels are 1-based: index 0
                // replaces %s with 1.
                WallpaperTile(
                    choice = choice,
                    selected = current.value.imagePath == null && current.value.preset == i,
                    modifier = Modifier.padding(6.dp),
                    label = tr("wallpaper.preset", "طرح %s").replace("%s", (i + 1).toString()),
                ) { applyPresetWallpaper(i, scope, current, context, conversationId, onBack) }
            }
        }
    }
}
