/*
 * Plays a list of videos full screen: the Activity reads the list, start index and flags from its
 * Intent, or takes a single URI from an ACTION_VIEW intent, sets the window flags, and hands
 * everything to FullscreenVideoScreen. That composable shows the videos in a HorizontalPager. Each
 * page owns its own ExoPlayer, plays only while it is the current page, and releases the player
 * when it leaves composition. For TV content the Activity polls the server every minute, replaces
 * the cached TV Series rows when the list has changed, and pushes the new paths to the screen
 * through a callback the screen stores in onPlaylistUpdateCallback. Connectivity from
 * NetworkMonitor goes into Compose state that the pages read to decide whether a remote video can
 * be shown.
 */
package ir.telvevo

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.ScreenRotation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.media3.datasource.cache.SimpleCache
import com.google.gson.Gson
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.VideoCacheEntity
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.TimeUnit

class FullscreenVideoActivity : ComponentActivity() {

    private lateinit var networkMonitor: NetworkMonitor
    /**
     * Starts as connected, so remote pages are tried before the monitor reports. The monitor
     * callbacks write it on the UI thread.
     */
    private val _isNetworkConnected = mutableStateOf(true)

    private var audioManager: AudioManager? = null
    private var wasPlayingBeforePause: Boolean = false

    private var refreshJob: Job? = null
    private val refreshInterval = 60_000L // 60 seconds

    private val gson = Gson()
    /**
     * The screen stores its update function here through the lambda passed in setContent.
     * refreshTVList invokes it on the main thread, and it is skipped while still null.
     */
    var onPlaylistUpdateCallback: ((List<String>) -> Unit)? = null

    companion object {
        var tvCache: SimpleCache? = null
    }

    /**
     * Builds the set of bare file names the server now lists and logs each file in tv_videos whose
     * name is not in that set. Nothing is removed from disk.
     */
    private fun cleanupOldCachedFiles(newVideos: List<MP4Info>) {
        val videoDir = File(filesDir, "tv_videos")
        if (!videoDir.exists()) return

        Log.d("TVAutoRefresh", "=== CLEANUP DEBUG ===")
        Log.d("TVAutoRefresh", "Files in directory: ${videoDir.listFiles()?.map { it.name }}")

        val currentFileNames = newVideos.map {
            // This will extract just the filename, removing any path
            val uri = Uri.parse(it.filePath)
            // Example: videos/tv/ep1.mp4 gives the last segment ep1.mp4, and a segment like
            // dir\ep1.mp4 is cut after the last backslash to ep1.mp4. A path with no segment
            // yields an empty name.
            val fileName = uri.lastPathSegment?.split("/")?.last()?.substringAfterLast("\\") ?: ""
            Log.d("TVAutoRefresh", "Extracted filename: $fileName from path: ${it.filePath}")
            fileName
        }.toSet()

        Log.d("TVAutoRefresh", "New file names from server: $currentFileNames")

        // DON'T DELETE - just log what would be deleted
        videoDir.listFiles()?.forEach { file ->
            if (file.name !in currentFileNames) {
                Log.d("TVAutoRefresh", "WOULD DELETE (but not deleting): ${file.name}")
            }
        }
    }

    /**
     * Reduces each list to the raw date string of its item with the largest parsed time and
     * compares the two strings. An empty list on either side always counts as a change. It is only
     * reached when both lists have the same size.
     */
    private fun hasContentChanged(cached: List<VideoCacheEntity>, server: List<MP4Info>): Boolean {
        // Quick checks
        if (cached.isEmpty() || server.isEmpty()) return true

        // Compare the newest date on each side
        val latestCachedDate = cached.maxByOrNull {
            // If no date parses, every item maps to 0 and maxByOrNull returns the first item, so
            // the result then depends on list order.
            parseServerTime(it.serverDate)
        }?.serverDate ?: ""

        val latestServerDate = server.maxByOrNull {
            parseServerTime(it.addedDate)
        }?.addedDate ?: ""

        // The stored strings are compared, not the parsed times, so two spellings of the same
        // instant count as a change.
        return latestCachedDate != latestServerDate
    }

    private fun parseServerTime(dateStr: String?): Long {
        return try {
            // Expects text with an English day and month name and a zone name. A new formatter per
            // call means no SimpleDateFormat instance is shared between the IO threads that run
            // this.
            val format = java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", java.util.Locale.ENGLISH)
            format.parse(dateStr)?.time ?: 0L
        } catch (e: Exception) {
            // Null input or any parse failure yields 0, which ranks below every real date.
            0L
        }
    }

    /**
     * With isFromAnimation the orientation stays locked to landscape and this does nothing.
     * Otherwise it flips between landscape and portrait. From the initial SENSOR value the first
     * call goes to landscape, since only an exact LANDSCAPE value flips to portrait.
     */
    private fun toggleOrientation(isFromAnimation: Boolean) {
        if (!isFromAnimation) {
            requestedOrientation = if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    private fun refreshTVList() {
        // The request, parsing and database work all run on an IO thread. Any exception, such as a
        // timeout or a JSON error, is caught below and only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val client = OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build()

                val request = Request.Builder()
                    .url("${ServerConfig.getBaseUrl(this@FullscreenVideoActivity)}/search_videos_by_category?category=TV Series")
                    .build()

                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        val json = response.body?.string()
                        if (!json.isNullOrEmpty()) {
                            // An empty body, a null parse result or a null videos field ends the
                            // refresh without touching the database.
                            val newList = gson.fromJson(json, VideoResponse::class.java)?.videos

                            // ✅ SMART CHECK: Only update if changed
                            newList?.let { videos ->
                                val db = AppDatabase.getInstance(this@FullscreenVideoActivity)
                                val dao = db.videoCacheDao()

                                // The cached rows for this category are the baseline. A different
                                // count is a change outright; otherwise hasContentChanged compares
                                // the newest dates.
                                val currentCache = dao.getVideosByCategory("TV Series")

                                // Check if different
                                val hasChanges = if (currentCache.size != videos.size) {
                                    true
                                } else {
                                    hasContentChanged(currentCache, videos)
                                }

                                if (!hasChanges) {
                                    Log.d("TVAutoRefresh", "No changes detected")
                                    // Leaves only the use block, which closes the response; the
                                    // playlist callback is not invoked.
                                    return@use
                                }

                                Log.d("TVAutoRefresh", "New content detected! Updating database...")

                                // Replace the cached TV list
                                dao.deleteByCategory("TV Series")
                                // The old rows are deleted before the new ones go in. serverDate
                                // copies addedDate, so the next refresh compares like with like.
                                // Each row carries the category string the query above filters on.
                                dao.insertAll(videos.map { video ->
                                    VideoCacheEntity(
                                        title = video.title,
                                        filePath = video.filePath,
                                        coverPath = video.coverPath,
                                        fileSize = video.fileSize,
                                        duration = video.duration,
                                        addedDate = video.addedDate,
                                        bitrate = video.bitrate,
                                        format = video.format,
                                        filename = video.filename,
                                        serverDate = video.addedDate,
                                        systemTimestamp = System.currentTimeMillis(),
                                        category = "TV Series",
                                        mongoId = video.id  // ✅ MAP id to mongoId
                                    )
                                })

                                // Log cached files that are no longer on the server
                                cleanupOldCachedFiles(videos)

                                val newPaths = videos.map { it.filePath }
                                // The callback changes state owned by the screen, so it is invoked
                                // on the main thread.
                                withContext(Dispatchers.Main) {
                                    Log.d("TVAutoRefresh", "✓ Updating playlist with ${newPaths.size} videos")
                                    onPlaylistUpdateCallback?.invoke(newPaths)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("TVAutoRefresh", "Error refreshing TV list: ${e.message}")
            }
        }
    }

    private fun startAutoRefresh() {
        // The first check comes one interval after start, not at once. Each pass launches
        // refreshTVList without waiting for it. The loop lives in lifecycleScope and is also
        // cancelled through refreshJob in onDestroy.
        refreshJob = lifecycleScope.launch {
            while (isActive) {
                delay(refreshInterval)
                Log.d("TVAutoRefresh", "Checking for updates...")
                refreshTVList()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // ✅ تنظیم NetworkMonitor
        networkMonitor = NetworkMonitor(this)
        // Both callbacks write the state through runOnUiThread, so the Compose state only changes
        // on the main thread.
        networkMonitor.startMonitoring(
            onNetworkAvailable = {
                Log.d("Network", "✅ اینترنت متصل شد")
                runOnUiThread {
                    _isNetworkConnected.value = true
                }
            },
            onNetworkLost = {
                Log.d("Network", "❌ اینترنت قطع شد")
                runOnUiThread {
                    _isNetworkConnected.value = false
                }
            }
        )
        // Hide system bars for fullscreen experience
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
        // Keeps the display on while this window is shown, so the screen timeout does not cut into
        // long videos.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Apply secure flag if needed
        val shouldSecure = intent.getBooleanExtra("VIEW_ONCE", false) ||
                intent.getBooleanExtra("SECURE_CHAT", false) ||
                SecureScreenState.INSTANCE.secure
        // Secure mode is on for view-once or secure-chat intents, or when SecureScreenState says
        // so. Writing SECURE_CHAT back records the decision on the intent, and FLAG_SECURE blocks
        // screenshots of the window.
        if (shouldSecure) {
            intent.putExtra("SECURE_CHAT", true)
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        // Unpack intent extras
        var videoList = intent.getStringArrayListExtra("VIDEO_LIST") ?: arrayListOf()
        var currentIndex = intent.getIntExtra("CURRENT_INDEX", 0)
        val isFromAnimation = intent.getBooleanExtra("FROM_ANIMATION", false)
        val enableLoop = intent.getBooleanExtra("ENABLE_LOOP", false)
        val contentType = intent.getStringExtra("CONTENT_TYPE") ?: ""
        // FROM_CHAT counts as local, which later skips the no-internet check for non-file paths.
        var isLocal = intent.getBooleanExtra("IS_LOCAL", false) || intent.getBooleanExtra("FROM_CHAT", false)

        // Handle external intent video playback
        if (videoList.isEmpty() && intent.action == Intent.ACTION_VIEW) {
            val videoUri = intent.data
            if (videoUri != null) {
                // An external ACTION_VIEW intent with no VIDEO_LIST becomes a one-item local
                // playlist. Without data the list stays empty, and the screen shows its
                // not-available text.
                videoList = arrayListOf(videoUri.toString())
                currentIndex = 0
                isLocal = true
                Log.d("ExternalPlay", "Playing external video URI: $videoUri")
            }
        }

        // Setup TV cache directory
        if (contentType == "TV") {
            // Only TV content creates the directory that cleanupOldCachedFiles scans and starts
            // the periodic refresh.
            val cacheDir = File(filesDir, "tv_videos")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            Log.d("TVCache", "TV videos directory: ${cacheDir.absolutePath}")
            startAutoRefresh()
        }

        // Set orientation based on source
        requestedOrientation = if (isFromAnimation) {
            // Animation sources are locked to landscape, and their rotate button is hidden. Other
            // sources follow the sensor until rotate is tapped.
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        setContent {
            Directional {
                // Keeps the real pixel density but forces fontScale to 1, so the system font-size
                // setting does not enlarge text here.
                val density = LocalDensity.current.density
                CompositionLocalProvider(
                    LocalDensity provides Density(density = density, fontScale = 1f)
                ) {
                    // isNetworkConnected() reads Compose state inside this composition, so
                    // connectivity changes recompose the screen with the new value.
                    FullscreenVideoScreen(
                        videoList = videoList,
                        initialIndex = currentIndex,
                        onBack = ::finish,
                        onRotate = { toggleOrientation(isFromAnimation) },
                        isFromAnimation = isFromAnimation,
                        isNetworkConnected = isNetworkConnected(),
                        enableLoop = enableLoop,
                        isLocal = isLocal,
                        onPlaylistUpdateCallback = { callback ->
                            onPlaylistUpdateCallback = callback
                        }
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        refreshJob?.cancel()
        networkMonitor.stopMonitoring() // ✅ توقف مانیتور شبکه

        val isViewOnce = intent.getBooleanExtra("VIEW_ONCE", false)
        // For view-once playback every path in VIDEO_LIST is deleted when the Activity is
        // destroyed. Reopening such a path then hits the page's missing-file message. Delete
        // failures are ignored.
        if (isViewOnce) {
            intent.getStringArrayListExtra("VIDEO_LIST")?.forEach { path ->
                try { File(path).delete() } catch (_: Exception) {}
            }
        }
        Log.d("TVCache", "Cache released")
    }

    override fun onPause() {
        super.onPause()
        // onResume makes the same call, so it runs both when the Activity leaves the foreground
        // and when it returns. The players themselves are paused by each page's lifecycle
        // observer.
        MusicService.INSTANCE.pauseForVideo()

        Log.d("FullscreenVideoActivity", "Activity paused - stopping video playback")

    }

    override fun onResume() {
        super.onResume()
        MusicService.INSTANCE.pauseForVideo()

        Log.d("FullscreenVideoActivity", "Activity resumed")

    }

    override fun onStop() {
        super.onStop()
        Log.d("FullscreenVideoActivity", "Activity stopped")

    }

    /**
     * Reads Compose state, so a call from composition subscribes that composition to changes.
     */
    fun isNetworkConnected(): Boolean = _isNetworkConnected.value
}

/**
 * The player screen: the list's videos in a pager, each played from its local file or URL with
 * ExoPlayer, with back and rotate buttons, play/pause on tap, and a note when a video can't be
 * played (a view-once file already watched is deleted, so it can't be opened again). TV content
 * takes playlist updates from the Activity's refresh.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FullscreenVideoScreen(
    videoList: List<String>,
    initialIndex: Int,
    onBack: () -> Unit,
    onRotate: () -> Unit,
    isFromAnimation: Boolean,
    isNetworkConnected: Boolean,
    enableLoop: Boolean,
    isLocal: Boolean,
    onPlaylistUpdateCallback: (((List<String>) -> Unit)) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val currentPlaylist = remember { mutableStateOf(videoList) }
    // Kept apart from the pager so it can be passed to FullscreenVideoPlaylistEffect. A negative
    // start index is raised to 0.
    val currentActivePage = remember { mutableStateOf(initialIndex.coerceAtLeast(0)) }
    // The start page is also capped at the last index: with 3 videos and index 5 it starts at page
    // 2, and an empty list starts at 0. The count lambda reads currentPlaylist, so replacing the
    // playlist changes the page count.
    val pagerState = rememberPagerState(initialPage = currentActivePage.value.coerceAtMost((videoList.size - 1).coerceAtLeast(0))) {
        currentPlaylist.value.size
    }
    // Receives the callback registration, the scope, the playlist state, the active-page state and
    // the pager state together.
    FullscreenVideoPlaylistEffect(context, onPlaylistUpdateCallback, scope, currentPlaylist, currentActivePage, pagerState)
    LaunchedEffect(pagerState.currentPage) { currentActivePage.value = pagerState.currentPage }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        if (currentPlaylist.value.isEmpty()) {
            Text(
                tr("video.not_available", "ویدیو در دسترس نیست"), color = Color.White,
                modifier = Modifier.align(Alignment.Center)
            )
        } else {
            // Only the current page is told to play. Neighbouring pages the pager composes get
            // their own paused players. When a video ends, the pager scrolls to the next page
            // unless it is the last one.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                FullscreenVideoPage(
                    videoUri = currentPlaylist.value[page],
                    isActive = page == pagerState.currentPage,
                    isSingleVideo = currentPlaylist.value.size == 1,
                    enableLoop = enableLoop,
                    isLocal = isLocal,
                    isNetworkConnected = isNetworkConnected,
                    onVideoEnded = {
                        if (page < currentPlaylist.value.size - 1) scope.launch { pagerState.animateScrollToPage(page + 1) }
                    },
                )
            }
        }
        // Drawn after the pager, so the buttons sit above the video and take touches first.
        // statusBarsPadding keeps them clear of the status bar under edge-to-edge.
        Row(Modifier.fillMaxWidth().align(Alignment.TopCenter).statusBarsPadding().padding(8.dp)) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, tr("common.back", "بازگشت"), tint = Color.White) }
            Spacer(Modifier.weight(1f))
            if (!isFromAnimation) {
                IconButton(onClick = onRotate) { Icon(Icons.Default.ScreenRotation, tr("video.rotate", "چرخش"), tint = Color.White) }
            }
        }
    }
}

@Composable
private fun FullscreenVideoPage(
    videoUri: String,
    isActive: Boolean,
    isSingleVideo: Boolean,
    enableLoop: Boolean,
    isLocal: Boolean,
    isNetworkConnected: Boolean,
    onVideoEnded: () -> Unit,
) {
    val context = LocalContext.current
    val isBuffering = remember { mutableStateOf(true) }
    val isPlaying = remember { mutableStateOf(false) }
    val showControls = remember { mutableStateOf(true) }
    // A local path that no longer exists (a view-once video already watched) can't be played.
    val localFile = remember(videoUri) {
        // An absolute path or a file: URI becomes a File. Anything else, such as an http or
        // content URI, counts as remote and gives null.
        if (videoUri.startsWith("/")) File(videoUri) else if (videoUri.startsWith("file:")) Uri.parse(videoUri).path?.let { File(it) } else null
    }
    val missing = localFile != null && !localFile.exists()
    // A message replaces the player when the file is gone, or when the video is remote, the
    // playlist is not local and there is no connection. Returning here means no player is built
    // for the page.
    if (missing || (!isLocal && localFile == null && !isNetworkConnected)) {
        Box(Modifier.fillMaxSize()) {
            Text(
                if (missing) tr("video.file_gone", "این ویدیو دیگر در دسترس نیست") else tr("video.no_internet", "اتصال اینترنت برقرار نیست"),
                color = Color.White, textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.Center).padding(24.dp)
            )
        }
        return
    }
    // Keyed on videoUri, so a new URI gets a new player. prepare starts loading at once, but
    // playback waits for the active-page effect below.
    val exoPlayer = remember(videoUri) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(if (localFile != null) Uri.fromFile(localFile) else Uri.parse(videoUri)))
            prepare()
        }
    }
    // The listener gets the buffering, playing and controls states to update. On dispose the
    // listener is removed and the player released, when the page leaves composition or the player
    // is replaced.
    DisposableEffect(exoPlayer) {
        val listener = FullscreenVideoListener(
            isSingleVideo, false, VideoAutoAdvanceMode.NEXT, exoPlayer, onVideoEnded, enableLoop,
            isBuffering, isPlaying, showControls, videoUri
        )
        exoPlayer.addListener(listener)
        onDispose {
            exoPlayer.removeListener(listener)
            exoPlayer.release()
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(exoPlayer, lifecycleOwner) {
        // Remembers whether the video was set to play when the Activity paused, so resume restarts
        // only videos that were playing, not ones the user had paused.
        var resumePlay = false
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                resumePlay = exoPlayer.playWhenReady
                exoPlayer.playWhenReady = false
            } else if (event == Lifecycle.Event.ON_RESUME && resumePlay) {
                exoPlayer.playWhenReady = true
                resumePlay = false
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Runs whenever the page becomes current or stops being current: the new page starts and the
    // page left behind pauses.
    LaunchedEffect(isActive) {
        exoPlayer.playWhenReady = isActive
        isPlaying.value = isActive
    }
    // A tap anywhere toggles playback and copies the result into isPlaying for the overlays.
    Box(Modifier.fillMaxSize().clickable {
        exoPlayer.playWhenReady = !exoPlayer.playWhenReady
        isPlaying.value = exoPlayer.playWhenReady
    }) {
        // The built-in controller is off, so the tap toggle and these overlays are the only
        // controls.
        AndroidView(
            factory = { PlayerView(it).apply { useController = false; player = exoPlayer } },
            modifier = Modifier.fillMaxSize()
        )
        // The spinner shows only while buffering and set to play. The play icon shows whenever
        // playback is off.
        if (isBuffering.value && isPlaying.value) CircularProgressIndicator(Modifier.align(Alignment.Center), color = Color.White)
        if (!isPlaying.value) Icon(
            Icons.Default.PlayArrow, tr("video.play", "پخش"), tint = Color.White,
            modifier = Modifier.align(Alignment.Center).size(64.dp)
        )
    }
}
