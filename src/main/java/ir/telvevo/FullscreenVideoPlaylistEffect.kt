package ir.telvevo

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * For TV content, requests a playlist update and keeps the pager on the item that was open.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun FullscreenVideoPlaylistEffect(
    context: Context,
    onPlaylistUpdateRequest: ((List<String>) -> Unit) -> Unit,
    scope: CoroutineScope,
    currentPlaylist: MutableState<List<String>>,
    currentActivePage: MutableState<Int>,
    pagerState: PagerState,
) {
    // Keyed on context, so the playlist request is made once per context and not on every
    // recomposition.
    LaunchedEffect(context) {
        val contentType = (context as? FullscreenVideoActivity)?.intent?.getStringExtra("CONTENT_TYPE") ?: ""
        if (contentType == "TV") {
            onPlaylistUpdateRequest { onPlaylistLoaded(scope, currentPlaylist, currentActivePage, pagerState, it) }
        }
    }
}

/** Swaps in the new playlist and moves the pager to the item that was showing, or resets it when that item is gone. */
@OptIn(ExperimentalFoundationApi::class)
private fun onPlaylistLoaded(
    scope: CoroutineScope,
    currentPlaylist: MutableState<List<String>>,
    currentActivePage: MutableState<Int>,
    pagerState: PagerState,
    playlist: List<String>,
) {
    // Captures the item showing before the list is swapped; an empty list or out-of-range page
    // yields null.
    val playing = if (currentPlaylist.value.isNotEmpty() && currentActivePage.value < currentPlaylist.value.size) {
        currentPlaylist.value[currentActivePage.value]
    } else {
        null
    }
    currentPlaylist.value = playlist
    // With nothing captured the pager is left where it is.
    if (playing != null) {
        // indexOf matches the first occurrence if the item appears more than once; if it is
        // absent, the pager goes back to page 0.
        val index = playlist.indexOf(playing)
        if (index >= 0) {
            scope.launch { pagerState.scrollToPage(index) }
        } else {
            scope.launch { pagerState.scrollToPage(0) }
        }
    }
}
