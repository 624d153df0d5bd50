/*
 * Downloads an APK over HTTP into app-private storage, pulls its icon, records the result through
 * the DAO and a cache manager, and publishes everything through one StateFlow of ApkUiState.
 * downloadApk runs downloadFile and then processApkFile on the IO dispatcher. The isDownloading
 * flag in the shared state is both what the UI shows and the cancellation signal: cancelDownload
 * clears it, the read loop stops, and downloadApk deletes the partial file. loadApkInfo restores
 * an earlier download from the cache or else the DAO, and both paths check that the file still
 * exists.
 */
package ir.telvevo

import android.app.Application
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.core.graphics.createBitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import ir.telvevo.core.database.ApkFileEntity
import ir.telvevo.core.database.AppDatabase

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.channels.Channels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ApkDownloaderViewModel(private val context: Application) : AndroidViewModel(context) {
    private val db: AppDatabase = AppDatabase.getInstance(context)
    private val apkDao = db.apkFileDao()
    /**
     * Wraps the same DAO; processApkFile and handleExistingApk update the stored row and this
     * cache together so later lookups agree.
     */
    private val cacheManager = ApkCacheManager(apkDao)

    // State for APK download progress
    data class ApkUiState(
        val isDownloading: Boolean = false,
        val isDownloaded: Boolean = false,
        val downloadProgress: Float = 0f,
        val apkFile: File? = null,
        val apkName: String = "",
        val apkSize: Long = 0L,
        val apkEntity: ApkFileEntity? = null,
        val appIcon: android.graphics.Bitmap? = null,
        val error: String? = null
    )

    /**
     * Every write replaces the value with a copy of the current one, so fields set by earlier
     * steps survive later partial updates.
     */
    private val _uiState = MutableStateFlow(ApkUiState())
    val uiState: StateFlow<ApkUiState> = _uiState.asStateFlow()

    // Cancel ongoing download for an APK
    fun cancelDownload() {
        // Clearing the downloading flag stops the read loop in downloadFile
        _uiState.value = _uiState.value.copy(isDownloading = false)
    }

    /**
     * timestamp is not used for the download itself; it is only stored in the saved entity.
     */
    fun downloadApk(url: String, timestamp: Long) {
        // A call made while a download is running is ignored without any state change or error.
        if (_uiState.value.isDownloading) return

        // Security gate: reject APK downloads from untrusted hosts.
        if (!ir.telvevo.TrustedHosts.isTrustedUrl(context, url)) {
            android.util.Log.w("ApkDownloader", "APK download blocked — untrusted host: $url")
            // No coroutine is started on this path; only the error text changes, and it comes from
            // tr with a fallback string.
            _uiState.value = _uiState.value.copy(
                isDownloading = false,
                error = tr("apk.untrusted_source", "این فایل از منبعِ نامعتبر است و قابلِ نصب نیست.")
            )
            return
        }

        viewModelScope.launch {
            // Must be set before the IO work, because the read loop in downloadFile only runs
            // while this flag is true and would otherwise exit at once.
            _uiState.value = _uiState.value.copy(isDownloading = true)
            
            try {
                withContext(Dispatchers.IO) {
                    val fileName = url.substringAfterLast("/")
                    val apkDir = File(context.filesDir, "downloads/apk")
                    apkDir.mkdirs()
                    val file = File(apkDir, fileName)

                    // Download the file
                    downloadFile(url, file)
                    // The flag is still true after a normal finish, so false here can only mean
                    // cancelDownload ran during the loop; nothing is stored for a cancelled
                    // download.
                    if (!_uiState.value.isDownloading) {
                        file.delete()
                        return@withContext
                    }
                    
                    // Process the downloaded APK
                    processApkFile(url, file, fileName, timestamp)
                }
            } catch (e: Exception) {
                // Failures from either step land here; isDownloaded and any earlier progress are
                // left as they were.
                _uiState.value = _uiState.value.copy(
                    isDownloading = false,
                    error = "Error downloading: ${e.message}"
                )
            }
        }
    }

    /**
     * Returns normally both on completion and on cancellation, so callers must check isDownloading
     * afterwards to tell the two apart.
     */
    private suspend fun downloadFile(url: String, destinationFile: File) {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Allows 10 s to connect and 30 s of silence between reads before a timeout exception is
        // thrown.
        connection.connectTimeout = 10000
        connection.readTimeout = 30000

        // Ask for the raw, uncompressed bytes.
        connection.setRequestProperty("Accept-Encoding", "identity")

        // Ensure the input stream is properly initialized
        connection.doInput = true

        // Declared outside the try blocks so the total is still in scope after them for the
        // apkSize fallback.
        var totalBytesRead = 0L
        try {
        // Get the total file size for progress calculation
        val contentLength = connection.contentLength.toLong()
        // contentLength is -1 when the server sends no length; storing 0 lets the fallback at the
        // end fill in the real size.
        _uiState.value = _uiState.value.copy(apkSize = if (contentLength > 0) contentLength else 0L)

        // Create a NIO channel for efficient file downloading
        val buffer = ByteBuffer.allocate(8192)
        // Getting the input stream sends the request, so connection errors and timeouts are thrown
        // here and reach the catch in downloadApk.
        val inputStream = connection.inputStream
        val readableByteChannel = Channels.newChannel(inputStream)
        // The nested finally blocks close the file channel, then the network channel, then
        // disconnect, each running even if an inner close throws.
        try {
        val fileOutputStream = FileOutputStream(destinationFile)
        val fileChannel = fileOutputStream.channel
        
        try {
        var bytesRead: Long
        var size = 0
        
        // Update progress while downloading
        while (_uiState.value.isDownloading && (readableByteChannel.read(buffer).also { size = it } > 0)) {
            // flip exposes the bytes just read for writing, and clear resets the buffer so the
            // next read starts at position zero.
            buffer.flip()
            fileChannel.write(buffer)
            buffer.clear()
            
            bytesRead = size.toLong()
            totalBytesRead += bytesRead
            
            // Update progress
            val progress = if (contentLength > 0) {
                // For example, 4,096,000 bytes read of 8,192,000 gives 0.5; the value reaches 1.0
                // only when every announced byte has arrived.
                totalBytesRead.toFloat() / contentLength
            } else {
                // If content length is unknown, we can't calculate progress,
                // so a fixed placeholder value is shown
                0.5f
            }
            _uiState.value = _uiState.value.copy(downloadProgress = progress)
        }
        
        } finally {
            fileChannel.close()
        }
        } finally {
            readableByteChannel.close()
        }
        } finally {
            connection.disconnect()
        }
        
        // Update APK size if we didn't get it from the headers
        if (_uiState.value.apkSize == 0L) {
            // With no Content-Length header the size shown is the byte count actually read, e.g.
            // 3,145,728 for a 3 MB body.
            _uiState.value = _uiState.value.copy(apkSize = totalBytesRead)
        }
    }

    /**
     * Icon extraction failures are only logged; the record is still saved, with null iconPath and
     * no bitmap.
     */
    private suspend fun processApkFile(url: String, file: File, fileName: String, timestamp: Long) {
        // Extract app icon from the APK
        val (iconBitmap, iconPath) = try {
            val apkInfo = context.packageManager.getPackageArchiveInfo(
                file.absolutePath, 
                PackageManager.GET_META_DATA
            )
            
            if (apkInfo != null && apkInfo.applicationInfo != null) {
                // getPackageArchiveInfo leaves the source paths of an uninstalled archive unset;
                // pointing them at the file lets loadIcon read the APK's own resources.
                apkInfo.applicationInfo!!.sourceDir = file.absolutePath
                apkInfo.applicationInfo!!.publicSourceDir = file.absolutePath
                val drawable: Drawable = apkInfo.applicationInfo!!.loadIcon(context.packageManager)

                // A drawable without an intrinsic size reports -1, which makes createBitmap throw;
                // the catch below then yields no icon.
                val bitmap = createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight)
                val canvas = android.graphics.Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                
                // Save the icon to the app's files directory for future use
                val savedPath = saveApkIcon(bitmap)
                // iconPath can be null while the bitmap is still kept, when saveApkIcon fails.
                Pair(bitmap, savedPath)
            } else {
                Pair(null, null)
            }
        } catch (e: Exception) {
            Log.e("ApkDownloader", "Error extracting icon: ${e.message}")
            Pair(null, null)
        }

        // Create APK entity
        val apkEntity = ApkFileEntity(
            url = url,
            fileName = fileName,
            localPath = file.absolutePath,
            iconPath = iconPath,
            isDownloaded = true,
            timestamp = timestamp,
            fileSize = file.length()
        )

        // Save to database
        apkDao.insertApk(apkEntity)

        // Update cache
        cacheManager.updateApkInfo(apkEntity, iconBitmap)
        
        // Update UI
        _uiState.value = _uiState.value.copy(
            isDownloading = false,
            isDownloaded = true,
            apkFile = file,
            apkName = fileName,
            apkEntity = apkEntity,
            appIcon = iconBitmap
        )
    }

    // Function to save APK icon to the app's files directory
    private fun saveApkIcon(bitmap: android.graphics.Bitmap): String? {
        return try {
            val iconDir = File(context.filesDir, "apk_icons")
            iconDir.mkdirs()
            
            // The timestamp name gives each save a new file; earlier icon files are not removed
            // here.
            val iconFile = File(iconDir, "icon_${System.currentTimeMillis()}.png")
            
            // use closes the stream even if compress throws; PNG is lossless, so the quality value
            // of 100 has no effect.
            FileOutputStream(iconFile).use { out ->
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out)
            }
            
            iconFile.absolutePath
        } catch (e: Exception) {
            Log.e("ApkDownloader", "Error saving icon: ${e.message}")
            // A null result means the entity is stored without an iconPath.
            null
        }
    }

    /**
     * If neither the cache nor the DAO has a downloaded record, the state is left exactly as it
     * was.
     */
    fun loadApkInfo(url: String, timestamp: Long) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Check cache first
                    val cachedData = cacheManager.getFromCache(url)
                    // A cache hit skips the DAO entirely, even when updateUiState then finds the
                    // file missing.
                    if (cachedData != null) {
                        updateUiState(cachedData)
                        return@withContext
                    }

                    // Load from database
                    val apkEntity = apkDao.getApk(url)
                    // All three checks hold before handleExistingApk runs, so its localPath!!
                    // cannot fail on this path.
                    if (apkEntity != null && apkEntity.isDownloaded && apkEntity.localPath != null) {
                        handleExistingApk(apkEntity)
                    }
                }
            } catch (e: Exception) {
                // Only error is set; the other state fields keep their previous values.
                _uiState.value = _uiState.value.copy(error = "Error loading APK info: ${e.message}")
                Log.e("ApkDownloader", "Error loading APK info: ${e.message}")
            }
        }
    }
    
    private suspend fun updateUiState(cachedData: ApkCache.ApkCacheEntry) {
        val apkEntity = cachedData.apkInfo
        // Cached entries that are not marked downloaded cause no state change at all.
        if (apkEntity.isDownloaded) {
            val apkFile = File(apkEntity.localPath!!)
            // Validate that the file still exists
            if (apkFile.exists()) {
                _uiState.value = _uiState.value.copy(
                    isDownloaded = true,
                    apkFile = apkFile,
                    apkName = apkEntity.fileName,
                    apkSize = apkEntity.fileSize,
                    apkEntity = apkEntity,
                    appIcon = cachedData.icon
                )
            } else {
                // Mark as not downloaded if file no longer exists
                apkDao.updateDownloadInfo(apkEntity.url, false, null, null)
                // Clears the whole cache, not only this URL, so every later lookup falls through
                // to the DAO.
                cacheManager.clearCache()
            }
        }
    }
    
    private suspend fun handleExistingApk(apkEntity: ApkFileEntity) {
        val apkFile = File(apkEntity.localPath!!)
        // Verify the file still exists
        if (!apkFile.exists()) {
            // Mark as not downloaded if file no longer exists
            apkDao.updateDownloadInfo(apkEntity.url, false, null, null)
            // The state is not updated here, so whatever it held before stays visible.
            return
        }
        
        // Load the saved icon if available
        val appIcon: android.graphics.Bitmap? = if (apkEntity.iconPath != null && File(apkEntity.iconPath).exists()) {
            // decodeFile returns null for an unreadable file, so appIcon can be null even when the
            // path exists.
            android.graphics.BitmapFactory.decodeFile(apkEntity.iconPath)
        } else {
            null
        }
        
        // Update cache
        cacheManager.updateApkInfo(apkEntity, appIcon)
        
        _uiState.value = _uiState.value.copy(
            isDownloaded = true,
            apkFile = apkFile,
            apkName = apkEntity.fileName,
            apkSize = apkEntity.fileSize,
            apkEntity = apkEntity,
            appIcon = appIcon
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Clear cache when ViewModel is destroyed
        CoroutineScope(Dispatchers.IO).launch {
            cacheManager.clearCache()
        }
    }
}
