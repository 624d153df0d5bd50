/*
 * Loads the release list from the server on a background thread and shows each release as a card
 * in a Compose screen, whose state is split between Compose state holders on the activity and
 * values remembered in the screen. Pressing a card's button runs startUpdate, which moves
 * updateState from CHECKING through BACKING_UP to DOWNLOADING and INSTALLING, rejecting blank or
 * not-newer releases before any backup starts. The download itself runs in ApkDownloadService, and
 * the screen only follows that service's shared state. Because of this, reopening the screen while
 * the service is running finds the matching release and follows it again. Helpers at the end turn
 * release dates, sizes and change logs into text for the current UI language.
 */
package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import ir.telvevo.core.network.ServerConfig
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The app update screen: the releases that /api/app-info lists, and for one of them a backup,
 * the chunked download through [ApkDownloadService] (which resumes where it stopped) and the
 * system installer. ApkDownloadService's notifications open it.
 */
class UpdateActivity : ComponentActivity() {
    /**
     * Any value other than IDLE disables every card's button, so only one update flow can run at a
     * time.
     */
    enum class UpdateState { IDLE, CHECKING, BACKING_UP, DOWNLOADING, INSTALLING }

    /**
     * These holders are read by UpdateScreen, so writing them from the main thread recomposes the
     * screen.
     */
    val appInfoState = mutableStateOf<UpdateAppInfo?>(null)
    val fetchErrorState = mutableStateOf<String?>(null)
    /**
     * It starts as true so the first composition shows the spinner before fetchAppInfo has run.
     */
    val isFetchingState = mutableStateOf(true)
    /**
     * It is delegated with `by`, so plain assignments here and in UpdateScreen write the Compose
     * state directly.
     */
    var updateState by mutableStateOf(UpdateState.IDLE)
    /** The last notice and whether it is an error. */
    val noticeState = mutableStateOf<Pair<String, Boolean>?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The content is set before fetching, so the screen is already up and showing the spinner
        // while the request is in flight.
        setContent {
            TelveVoTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    Directional { UpdateScreen(this) }
                }
            }
        }
        fetchAppInfo()
    }

    /** Loads /api/app-info into [appInfoState], or an error text into [fetchErrorState]. */
    fun fetchAppInfo() {
        // This is set on the caller's thread before launching. UpdateScreen checks it before
        // fetchErrorState, so a retry shows the spinner at once even though the old error text is
        // still stored.
        isFetchingState.value = true
        // `execute()` blocks, so the whole request runs on the IO dispatcher and only the result
        // actions switch back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // A new client with 30-second connect and read timeouts is built for every fetch.
                val client = OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build()
                val request = Request.Builder().url("${ServerConfig.getBaseUrl(this@UpdateActivity)}/api/app-info").build()
                // `use` closes the response on every path, including when parsing throws.
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        // A non-2xx status is handed to ServerErrorAction on the main thread, and
                        // no parsing is attempted.
                        withContext(Dispatchers.Main) { ServerErrorAction(this@UpdateActivity, response).run() }
                    } else {
                        // A null body or malformed JSON throws here, and the catch below routes
                        // that to FetchErrorAction.
                        val parsed = Gson().fromJson(response.body!!.string(), UpdateAppResponse::class.java)
                        withContext(Dispatchers.Main) { AppInfoLoadedAction(this@UpdateActivity, parsed).run() }
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { FetchErrorAction(e, this@UpdateActivity).run() }
            }
        }
    }

    fun showError(message: String) {
        // The Boolean in the pair selects the error colour in UpdateScreen; showMessage stores
        // false for the primary colour.
        noticeState.value = message to true
    }

    fun showMessage(message: String) {
        noticeState.value = message to false
    }

    /** Hands a downloaded APK to the system installer. */
    fun installApkDirect(apkFile: File) {
        startActivity(ApkDownloadService.installIntent(this, apkFile))
    }

    /** The version of this install, or "" when the package manager doesn't say. */
    private fun installedVersion(): String =
        runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull().orEmpty()

    /**
     * Checks that [release] is newer than this install, backs up (the backup's error can be passed
     * over), then downloads it through ApkDownloadService and installs it.
     */
    fun startUpdate(
        release: UpdateReleaseFile,
        scope: CoroutineScope,
        isBackingUp: MutableState<Boolean>,
        backupError: MutableState<String?>,
        status: MutableState<String>,
        onProgressUpdate: (progress: Int, step: String) -> Unit,
    ) {
        updateState = UpdateState.CHECKING
        // The checks run inside the launch, but CHECKING is set before it, so the button is
        // already disabled on the next recomposition.
        scope.launch {
            // A release without a file name or version cannot be compared or downloaded, so it
            // stops before any backup.
            if (release.fileName.isBlank() || release.version.isBlank()) {
                CheckFailedReporter(this@UpdateActivity, onProgressUpdate)()
                return@launch
            }
            // A result of 0 or less means the release is the same as or older than the installed
            // version. For example, "1.2" against "1.2.0" compares equal and is reported as up to
            // date.
            if (compareVersions(release.version, installedVersion()) <= 0) {
                UpToDateReporter(this@UpdateActivity, onProgressUpdate)()
                return@launch
            }
            // isBackingUp makes the selected card show ChatStatusBar's message instead of the
            // percentage.
            updateState = UpdateState.BACKING_UP
            isBackingUp.value = true
            ChatStatusBar.show(tr("backup.status_uploading", "⬆️ در حال آپلود بک‌آپ به سرور..."))
            // The backup step receives a lambda that starts the download, along with the backup
            // states the screen shows.
            UploadBackupThenDownload(this@UpdateActivity, { startDownload(release, scope, onProgressUpdate) }, isBackingUp, backupError, status)()
        }
    }

    /** Starts (or resumes) the download in ApkDownloadService and follows its state to the install. */
    fun startDownload(release: UpdateReleaseFile, scope: CoroutineScope, onProgressUpdate: (progress: Int, step: String) -> Unit) {
        updateState = UpdateState.DOWNLOADING
        // The service is started first, and this coroutine only observes its state.
        ApkDownloadService.start(this, release.fileName, release.version)
        scope.launch {
            // `first` keeps collecting until the predicate is true. Each Downloading emission is
            // passed to onProgressUpdate as a side effect, and collection ends on Done or Failed.
            val end = ApkDownloadService.state.first { s ->
                if (s is ApkDownloadService.Companion.State.Downloading) {
                    onProgressUpdate(s.percent, tr("update.downloading", "در حال دانلود"))
                }
                s is ApkDownloadService.Companion.State.Done || s is ApkDownloadService.Companion.State.Failed
            }
            // The smart cast to Done exposes the downloaded file that is handed to the installer.
            if (end is ApkDownloadService.Companion.State.Done) {
                updateState = UpdateState.INSTALLING
                InstallStarter(onProgressUpdate, this@UpdateActivity, end.file)()
            } else {
                DownloadFailedReporter(end, this@UpdateActivity, onProgressUpdate)()
            }
        }
    }
}

/** Dotted versions compared part by part as numbers ("201.0.600" > "201.0.595"); a missing part counts 0. */
private fun compareVersions(a: String, b: String): Int {
    // Digits are normalised to ASCII, and each dot-separated part keeps only its digits. For
    // example, "2-beta" becomes 2, and an empty or digitless part becomes 0, so an empty installed
    // version reads as [0].
    val pa = asciiDigitsOf(a).split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
    val pb = asciiDigitsOf(b).split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(pa.size, pb.size)) {
        // A missing part counts as 0, so lists of different lengths can still be compared.
        val c = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
        if (c != 0) return c
    }
    return 0
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun UpdateScreen(activity: UpdateActivity) {
    // This scope is tied to the composition, so the update coroutines launched with it are
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // These are held with `remember`, so they survive recomposition only; the selection and
    // progress are rebuilt from ApkDownloadService after a reopen.
    val isBackingUp = remember { mutableStateOf(false) }
    val backupError = remember { mutableStateOf<String?>(null) }
    val status = remember { mutableStateOf("") }
    val progress = remember { mutableStateOf(0) }
    val step = remember { mutableStateOf("") }
    val selected = remember { mutableStateOf<UpdateReleaseFile?>(null) }
    val onProgressUpdate: (Int, String) -> Unit = { p, s ->
        progress.value = p
        step.value = s
    }
    // Opened from the download notification while the service still runs: follow it.
    LaunchedEffect(activity.appInfoState.value) {
        val running = ApkDownloadService.state.value
        // The IDLE check keeps this from attaching a second follower when this activity started
        // the download itself. The effect is keyed on the app info, so it runs again once the list
        // arrives, and when the list is still null it does nothing.
        if (running is ApkDownloadService.Companion.State.Downloading && activity.updateState == UpdateActivity.UpdateState.IDLE) {
            // The running download is matched to a release by version string. If no release
            // matches, nothing is selected or followed.
            activity.appInfoState.value?.releasedFiles?.firstOrNull { it.version == running.version }?.let {
                selected.value = it
                activity.startDownload(it, scope, onProgressUpdate)
            }
        }
    }
    val info = activity.appInfoState.value
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(info?.name.orEmpty()) },
                navigationIcon = {
                    IconButton(onClick = { activity.finish() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
                },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The last notice is shown above whichever branch follows.
            activity.noticeState.value?.let { (text, error) ->
                Text(text, color = if (error) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary)
            }
            when {
                // The branches are checked in order, so fetching wins over an old error, and the
                // list appears only when neither applies.
                activity.isFetchingState.value -> CircularProgressIndicator()
                activity.fetchErrorState.value != null -> {
                    Text(activity.fetchErrorState.value!!, color = MaterialTheme.colorScheme.error)
                    Button(onClick = { activity.fetchAppInfo() }) { Text(tr("update.retrying_dots", "تلاش مجدد...")) }
                }
                // Each release gets its own card, but selected, progress and step are shared, so
                // only the card equal to `selected` shows progress.
                info != null -> for (release in info.releasedFiles) {
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(release.version, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                            Text(localizedReleaseDate(release.releaseDate) + "  " + release.releaseTime)
                            Text(localizedFileSize(release.fileSize))
                            for (line in localizedChangeLog(release.changeLog)) Text("• $line")
                            // busy is derived from the activity, so every card's button is
                            // disabled while any update runs.
                            val busy = activity.updateState != UpdateActivity.UpdateState.IDLE
                            if (busy && selected.value == release) {
                                // `ifEmpty` applies before the concatenation. For example, with
                                // step "", status "S" and progress 40, the text is "S 40%".
                                Text(
                                    if (isBackingUp.value) ChatStatusBar.message.value
                                    else step.value.ifEmpty { status.value } + " " + progress.value + "%",
                                )
                                // The percentage is mapped to a 0–1 fraction, so 40 becomes 0.4.
                                LinearProgressIndicator(progress = { progress.value / 100f }, modifier = Modifier.fillMaxWidth())
                            }
                            Button(
                                onClick = {
                                    selected.value = release
                                    activity.noticeState.value = null
                                    activity.startUpdate(release, scope, isBackingUp, backupError, status, onProgressUpdate)
                                },
                                enabled = !busy,
                            ) { Text(tr("update.download_install", "دانلود و نصب")) }
                        }
                    }
                }
            }
        }
    }

    // The dialog stays up while backupError holds a message. Its dismiss request is ignored, so
    // one of the two buttons must be pressed.
    backupError.value?.let { message ->
        AlertDialog(
            onDismissRequest = {},
            title = { Text(tr("update.backup_error_title", "خطا در پشتیبان\u200cگیری")) },
            text = { Text(message) },
            confirmButton = {
                TextButton(onClick = {
                    backupError.value = null
                    selected.value?.let { activity.startDownload(it, scope, onProgressUpdate) }
                }) { Text(tr("update.continue_without_backup", "ادامه بدون بک\u200cآپ"), color = Color.Red) }
            },
            dismissButton = {
                TextButton(onClick = {
                    backupError.value = null
                    activity.updateState = UpdateActivity.UpdateState.IDLE
                }) { Text(tr("common.cancel", "انصراف")) }
            },
        )
    }
}

/** A release date as the server gives it, in Persian and in English (Jalali digits). */
data class MultiLangDate(val fa: String = "", val en: String = "")

/** A release's change-log lines in each language. */
data class MultiLangChangeLog(val fa: List<String> = emptyList(), val en: List<String> = emptyList(), val ar: List<String> = emptyList())


/** Heuristic: a change-log string that contains Persian script is Persian text. */
private val PERSIAN_LETTERS = Regex("[\\u0600-\\u06FF]")

/** Converts Persian / Arabic-Indic digits to ASCII, keeping other characters as-is. */
private fun asciiDigitsOf(s: String): String =
    buildString {
        /**
         * Each digit is shifted to ASCII by its offset in its block. For example, Persian five is
         * 0x06F5, and 0x06F5 − 0x06F0 + 0x30 = 0x35, which is '5'.
         */
        for (ch in s) append(
            when (val c = ch.code) {
                in 0x06F0..0x06F9 -> c - 0x06F0 + '0'.code
                in 0x0660..0x0669 -> c - 0x0660 + '0'.code
                else -> c
            }.toChar(),
        )
    }

/** Change-log list for the chosen UI language; empty when no usable translation exists. */
fun localizedChangeLog(log: MultiLangChangeLog): List<String> {
    val code = AppLang.code.value
    // Persian returns its list with no checks, Arabic picks the Arabic list, and every other code
    // falls back to English.
    val primary =
        when (code) {
            "fa" -> return log.fa
            "ar" -> log.ar
            else -> log.en
        }
    if (primary.isEmpty()) return emptyList()
    // If we asked for a non-Arabic language but an entry is in Persian script (i.e. the
    // source had no translation for this language) -> no language-correct text to show.
    val wantedNonPersianButHasPersian =
        primary.any { PERSIAN_LETTERS.containsMatchIn(it) } &&
            code != "ar"
    if (wantedNonPersianButHasPersian) return emptyList()
    // A list identical to the Persian one is an untranslated copy.
    return if (primary != log.fa) primary else emptyList()
}

/** Normalises a raw file-size string for the current UI language (digits + unit names). */
fun localizedFileSize(s: String): String {
    // Persian users see the server's string unchanged.
    if (AppLang.code.value == "fa") return s
    var out = asciiDigitsOf(s)
    // Translate Persian unit names for non-Persian users.
    out = out
        .replace("گیگابایت", "GB")
        .replace("مگابایت", "MB")
        .replace("کیلوبایت", "KB")
        .replace("بایت", "B")
    return out
}

/** Converts the server's Jalali YYYY/MM/DD or YYYY-MM-DD date to Gregorian for display. */
fun localizedReleaseDate(date: MultiLangDate): String {
    if (AppLang.code.value == "fa") return date.fa
    // A blank English date falls back to the Persian one, and both go through the Jalali parse
    // below.
    val raw = date.en.ifBlank { date.fa }
    val en = asciiDigitsOf(raw)
    // Try YYYY/MM/DD or YYYY-MM-DD Jalali format
    val m = Regex("""^(1[34]\d\d)[/-](\d{1,2})[/-](\d{1,2})""").find(en)
    // A date that does not parse is shown as-is, with only its digits made ASCII.
    if (m == null) return asciiDigitsOf(raw)
    val (y, mo, d) = m.destructured
    val greg =
        PersianDateConverter.persianToGregorian(
            y.toInt(),
            mo.toInt(),
            d.toInt(),
        )
    // A null conversion returns the raw text, without the digit conversion used above.
    if (greg == null) return raw
    // Locale.US keeps the formatted year, month and day in ASCII digits.
    return java.text.SimpleDateFormat(
        "yyyy-MM-dd",
        java.util.Locale.US,
    ).format(greg)
}
