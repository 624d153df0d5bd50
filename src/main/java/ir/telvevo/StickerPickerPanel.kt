package ir.telvevo

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import coil3.gif.GifDecoder
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.RecentMediaEntity
import kotlinx.coroutines.launch
import ir.telvevo.core.network.ServerConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * The sticker and GIF panel under the chat's input, opened by the input's sticker button
 * (ChatBottomBarDecorator). Stickers come in packs from the server (cached by StickerSync and
 * StickerCache), GIFs are trending until a search is typed. A tap reports the sticker's pack name
 * and file name, or the GIF's URL, and records it in recent media.
 */
@Composable
fun StickerPickerPanel(
    isDarkTheme: Boolean,
    onStickerClick: (String, String) -> Unit,
    onGifClick: (String) -> Unit,
) {
    val context = LocalContext.current
    val db = remember(context) { AppDatabase.getInstance(context) }
    // 0 is stickers, 1 is GIF and any other value is recent. It is held with remember, so it
    // resets to 0 when the panel leaves composition.
    var tab by remember { mutableIntStateOf(0) }
    Column(Modifier.fillMaxWidth().height(300.dp).background(MaterialTheme.colorScheme.surface)) {
        TabRow(selectedTabIndex = tab) {
            Tab(tab == 0, onClick = { tab = 0 }, text = { Text(tr("chat.stickers", "استیکرها")) })
            Tab(tab == 1, onClick = { tab = 1 }, text = { Text("GIF") })
            Tab(tab == 2, onClick = { tab = 2 }, text = { Text(tr("chat.recent_media", "اخیر")) })
        }
        // Only the selected grid is composed. Switching tabs disposes the previous grid and runs
        // the new one's load effect again.
        when (tab) {
            0 -> StickerPacksGrid(context, db, onStickerClick)
            1 -> GifGrid(context, db, isDarkTheme, onGifClick)
            // A recent item is sent again as what it was: a sticker by pack and file, a GIF by its URL.
            else -> FavoritesGrid(context, db, isDarkTheme) { item ->
                val link = item.content
                if (link.startsWith("sticker://")) onStickerClick(link.removePrefix("sticker://").substringBefore('/'), link.substringAfterLast('/'))
                else if (link.startsWith("gif://")) onGifClick(link.removePrefix("gif://"))
            }
        }
    }
}

/** The input's sticker button where the schedule button is not shown: sticker icon, or the keyboard icon while the panel is open. */
@Composable
fun StickerPickerToggle(showStickerPicker: MutableState<Boolean>, showSchedulePanel: MutableState<Boolean>) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The two panels never stay open together: opening hides the keyboard and closes the schedule panel.
    IconButton(onClick = {
        if (showStickerPicker.value) {
            showStickerPicker.value = false
            keyboardController?.show()
        } else {
            keyboardController?.hide()
            showSchedulePanel.value = false
            showStickerPicker.value = true
        }
    }) {
        if (showStickerPicker.value) Icon(Icons.Default.Keyboard, tr("chat.d_keyboard", "کیبرد"), tint = Color(0xFF757575))
        else Icon(painterResource(R.drawable.ic_emoji_sticker), tr("chat.d_sticker", "استیکر"), tint = Color(0xFF757575))
    }
}

@Composable
private fun StickerPacksGrid(context: Context, db: AppDatabase, onStickerClick: (String, String) -> Unit) {
    val scope = rememberCoroutineScope()
    val packs = remember { mutableStateOf<List<ChatStickerPack>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    val errorMsg = remember { mutableStateOf("") }
    LaunchedEffect(Unit) {
        val cached = StickerCache.INSTANCE.packs
        // The cache is used only when it is fresh and holds packs. Otherwise loadStickerPacks
        // fills packs, loading and errorMsg.
        if (StickerCache.INSTANCE.isFresh && cached != null) {
            packs.value = cached
            loading.value = false
        } else {
            loadStickerPacks(context, db, packs, loading, errorMsg)
        }
    }
    val list = packs.value
    val gridState = rememberLazyGridState()
    // Each pack is a full-width title row followed by its stickers; a pack starts at its title row.
    val packStartIndices = remember(list) {
        // Each pack takes one title item plus its stickers. For example, packs of 3 and 5 stickers
        // give starts [0, 4]: the second title sits at 4 and its stickers at 5–9.
        var next = 0
        list.map { pack -> next.also { next += 1 + pack.stickers.size } }
    }
    // The pack whose rows are at the top of the grid.
    val currentVisibleIndex by remember(packStartIndices) {
        // The last pack starting at or before the top item is the current one. With starts [0, 4]
        // and a first visible item of 6, that is pack 1; the -1 of an empty list becomes 0.
        derivedStateOf { packStartIndices.indexOfLast { it <= gridState.firstVisibleItemIndex }.coerceAtLeast(0) }
    }
    when {
        loading.value -> Text(tr("common.loading", "در حال بارگذاری…"), Modifier.padding(12.dp))
        // After loading, an empty list shows errorMsg in place of the grid.
        list.isEmpty() -> Text(errorMsg.value, Modifier.padding(12.dp))
        else -> {
            // The strip's item builder gets the same grid state and start indices as the grid,
            // along with the index of the pack at the top.
            val tabItem = StickerPickerPanelIndexedItem(list, currentVisibleIndex, context, packStartIndices, scope, gridState)
            LazyRow(contentPadding = PaddingValues(4.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                items(list.size) { i -> tabItem(this, i) }
            }
            // Five columns. The items must be emitted in the same order packStartIndices counts
            // them, a full-span title and then the stickers, or the current-pack index drifts.
            LazyVerticalGrid(GridCells.Fixed(5), state = gridState, contentPadding = PaddingValues(4.dp)) {
                list.forEachIndexed { p, pack ->
                    item(span = { GridItemSpan(maxLineSpan) }) { Text(pack.title, Modifier.padding(4.dp)) }
                    // Only the cells of the pack at the top receive true for the current-pack
                    // flag.
                    val cell = StickerPickerPanelGridItem(pack.stickers, p == currentVisibleIndex, context, pack, scope, db, onStickerClick)
                    items(pack.stickers.size) { i -> cell(this, i) }
                }
            }
        }
    }
}

@Composable
private fun GifGrid(context: Context, db: AppDatabase, isDarkTheme: Boolean, onGifClick: (String) -> Unit) {
    val gifQuery = remember { mutableStateOf("") }
    val gifs = remember { mutableStateOf<List<ChatGifInfo>>(emptyList()) }
    val gifsError = remember { mutableStateOf<String?>(null) }
    val gifsLoading = remember { mutableStateOf(true) }
    val imageLoader = remember(context) {
        // A loader derived from the app's singleton with a GIF decoder added, so GIFs animate. It
        // is remembered per context, so it is not rebuilt on every recomposition.
        SingletonImageLoader.get(context).newBuilder().components { add(GifDecoder.Factory()) }.build()
    }
    // A new query cancels the load of the one before it.
    LaunchedEffect(gifQuery.value) {
        gifsLoading.value = true
        gifsError.value = null
        loadStickerGifs(db, gifQuery, gifs, gifsError, gifsLoading)
    }
    OutlinedTextField(
        value = gifQuery.value,
        onValueChange = { gifQuery.value = it },
        placeholder = { Text(tr("chat.gif_search", "جستجوی GIF")) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth().padding(4.dp),
    )
    gifsError.value?.let { Text(it, Modifier.padding(8.dp)) }
    val cell = GifPickerItem(gifs.value, isDarkTheme, onGifClick, context, imageLoader)
    LazyVerticalGrid(GridCells.Fixed(3), contentPadding = PaddingValues(4.dp)) {
        // Three columns of GIF cells, all built by one cell factory over the current list.
        items(gifs.value.size) { i -> cell(this, i) }
    }
}

/** The stickers and GIFs used lately (recent media); a long press offers to remove one. */
@Composable
private fun FavoritesGrid(context: Context, db: AppDatabase, isDarkTheme: Boolean, onItemClick: (RecentMediaEntity) -> Unit) {
    val scope = rememberCoroutineScope()
    val favorites = remember { mutableStateOf<List<RecentMediaEntity>>(emptyList()) }
    val favoritesLoading = remember { mutableStateOf(true) }
    val pendingDelete = remember { mutableStateOf<RecentMediaEntity?>(null) }
    val imageLoader = remember(context) {
        SingletonImageLoader.get(context).newBuilder().components { add(GifDecoder.Factory()) }.build()
    }
    // Recent media is read once each time the tab is entered.
    LaunchedEffect(Unit) { loadFavorites(db, favorites, favoritesLoading) }
    // Waiting for the load to finish keeps the empty message from showing on the first frame.
    if (!favoritesLoading.value && favorites.value.isEmpty()) {
        Text(tr("chat.no_recent_media", "هنوز استیکر یا GIF ای نفرستاده‌اید"), Modifier.padding(12.dp))
    }
    val cell = FavoritesPickerItem(favorites.value, isDarkTheme, onItemClick, pendingDelete, context, imageLoader)
    LazyVerticalGrid(GridCells.Fixed(4), contentPadding = PaddingValues(4.dp)) {
        items(favorites.value.size) { i -> cell(this, i) }
    }
    // A cell sets pendingDelete on a long press. Confirming clears it first, then passes the
    // item's content and the favorites state to loadFavoriteStickers in the panel's scope.
    pendingDelete.value?.let { item ->
        AlertDialog(
            onDismissRequest = { pendingDelete.value = null },
            text = { Text(tr("chat.remove_recent_media", "از فهرست اخیر حذف شود؟")) },
            confirmButton = {
                TextButton(onClick = {
                    pendingDelete.value = null
                    scope.launch { loadFavoriteStickers(db, item.content, favorites) }
                }) { Text(tr("common.delete", "حذف")) }
            },
            dismissButton = { TextButton(onClick = { pendingDelete.value = null }) { Text(tr("common.cancel", "انصراف")) } },
        )
    }
}

/** A sticker's image: lottie files play through RLottieSticker, the rest load as images. */
@Composable
fun StickerImage(url: String, modifier: Modifier, contentDescription: String) {
    // Lowercased so that upper-case ".JSON" and ".TGS" names also go to the lottie player.
    val lower = url.lowercase()
    if (lower.endsWith(".json") || lower.endsWith(".tgs")) {
        RLottieSticker(url, modifier)
    } else {
        AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier, contentScale = ContentScale.Fit)
    }
}

/** A sticker URL as the server gives it (often a path such as /stickers/pack/file) made absolute on the server's base. */
fun absoluteStickerUrl(context: Context, url: String): String {
    if (url.isEmpty() || url.startsWith("http") || url.startsWith("file://")) return url
    val baseUrl = ServerConfig.getBaseUrl(context).trimEnd('/')
    // The base loses its trailing slashes and the path gains a leading one, so exactly one slash
    // joins them; for example, base "B/" with "stickers/a.webp" gives "B/stickers/a.webp".
    return baseUrl + if (url.startsWith("/")) url else "/$url"
}

/** The packs of /api/sticker-packs: {success, packs: [{name, title?, thumbnail?, thumbnail_url?, stickers: [...]}]}. */
internal fun parseStickerPacksJson(json: String): List<ChatStickerPack> {
    val root = JSONObject(json)
    // A missing or false success flag gives no packs. Text that is not a JSON object makes the
    // JSONObject constructor throw.
    if (!root.optBoolean("success", false)) return emptyList()
    val arr = root.optJSONArray("packs") ?: return emptyList()
    return (0 until arr.length()).mapNotNull { i ->
        val p = arr.getJSONObject(i)
        val name = p.optString("name")
        // Packs without a name are dropped. A pack without a stickers array is kept with no
        // stickers.
        if (name.isEmpty()) return@mapNotNull null
        val stickersArr = p.optJSONArray("stickers") ?: JSONArray()
        val stickers = (0 until stickersArr.length()).map { j ->
            val s = stickersArr.getJSONObject(j)
            val filename = s.optString("filename")
            val lower = filename.lowercase()
            ChatStickerInfo(
                filename = filename,
                url = s.optString("url"),
                thumbUrl = s.optString("thumb_url"),
                width = s.optInt("width", 512),
                height = s.optInt("height", 512),
                isAnimated = s.optBoolean("is_animated", lower.endsWith(".json") || lower.endsWith(".tgs")),
                isVideo = s.optBoolean("is_video", lower.endsWith(".webm")),
                emoji = s.optString("emoji"),
            )
        }
        // The title falls back to the name when it is missing or empty.
        ChatStickerPack(name, p.optString("title").ifEmpty { name }, p.optString("thumbnail"), p.optString("thumbnail_url"), stickers)
    }
}

/** The GIFs of a search (results) or of trending (data): [{id, url, preview_url, width, height}]; null reads as none. */
internal fun parseGifsJson(arr: JSONArray?): List<ChatGifInfo> {
    if (arr == null) return emptyList()
    return (0 until arr.length()).mapNotNull { i ->
        val g = arr.optJSONObject(i) ?: return@mapNotNull null
        val url = g.optString("url")
        if (url.isEmpty()) return@mapNotNull null
        ChatGifInfo(g.optString("id"), url, g.optString("preview_url"), g.optInt("width"), g.optInt("height"))
    }
}
