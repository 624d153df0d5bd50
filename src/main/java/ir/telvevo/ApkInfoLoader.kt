/*
 * Fills an APK's Compose display state from the first source that has the file: a file on disk,
 * then the cache manager's entry for the URL, then the database row for the URL. Each source that
 * succeeds writes its results into the MutableState holders the caller passes in and returns, so
 * later sources are not consulted. Those state writes run on the main dispatcher, while file
 * checks, package parsing and DAO calls run in the caller's coroutine context. Any exception is
 * caught and logged rather than passed to the caller.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import ir.telvevo.core.database.ApkFileEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Standalone loadApkInfo (+ private size format / prefix strip helpers) — part of ApkDownloader() orchestrator.
internal suspend fun loadApkInfo(
    localPath: String?,
    fileName: String,
    context: Context,
    cacheManager: ApkCacheManager,
    url: String,
    apkDao: ir.telvevo.core.database.ApkFileDao,
    apkFile: androidx.compose.runtime.MutableState<File?>,
    isDownloaded: androidx.compose.runtime.MutableState<Boolean>,
    apkName: androidx.compose.runtime.MutableState<String?>,
    apkSize: androidx.compose.runtime.MutableState<String?>,
    appIcon: androidx.compose.runtime.MutableState<android.graphics.Bitmap?>,
    apkEntity: androidx.compose.runtime.MutableState<ApkFileEntity?>
) {
        try {
            // 1. Local file: the given path first, then the file name under downloads/apk.
            val localApkFile = localPath?.takeIf { it.isNotEmpty() }
                ?.let { path -> File(path).takeIf { it.exists() && it.length() > 0 } }
                ?: fileName.takeIf { it.isNotBlank() }?.let { name ->
                    val apkByName = File(context.filesDir, "downloads/apk/$name")
                    // A zero-byte file counts as missing at either place, and a non-empty
                    // localPath that names a missing file still falls through to the name lookup.
                    apkByName.takeIf { it.exists() && it.length() > 0 }
                }
            if (localApkFile != null) {
                // Extract the icon from the local APK
                var extractedIcon: android.graphics.Bitmap? = null
                try {
                    // Returns null when the archive cannot be parsed, which leaves extractedIcon
                    // null without an error.
                    val packageInfo = context.packageManager.getPackageArchiveInfo(
                        localApkFile.absolutePath,
                        android.content.pm.PackageManager.GET_META_DATA
                    )
                    if (packageInfo != null) {
                        packageInfo.applicationInfo?.let { appInfo ->
                            appInfo.sourceDir = localApkFile.absolutePath
                            // loadIcon reads resources from these paths, so they must point at the
                            // archive itself for an APK that is not installed.
                            appInfo.publicSourceDir = localApkFile.absolutePath

                            val icon = appInfo.loadIcon(context.packageManager)
                            // Drawables without an intrinsic size report -1, and createBitmap
                            // rejects non-positive sizes, so such icons are drawn into a 1x1
                            // bitmap.
                            val bitmap = android.graphics.Bitmap.createBitmap(
                                icon.intrinsicWidth.coerceAtLeast(1),
                                icon.intrinsicHeight.coerceAtLeast(1),
                                android.graphics.Bitmap.Config.ARGB_8888
                            )
                            val canvas = android.graphics.Canvas(bitmap)
                            icon.setBounds(0, 0, canvas.width, canvas.height)
                            icon.draw(canvas)
                            extractedIcon = bitmap
                        }
                    }
                } catch (e: Exception) {
                    // A failed icon is not fatal: the file is still shown as downloaded below.
                    Log.w("ApkDownloader", "local icon extract failed: ${e.message}")
                }

                withContext(Dispatchers.Main) {
                    apkFile.value = localApkFile
                    isDownloaded.value = true

                    // A name the caller already set wins. For example, a blank fileName with file
                    // app-release.apk gives "app-release".
                    if (apkName.value.isNullOrEmpty()) {
                        apkName.value = fileName.ifBlank { localApkFile.nameWithoutExtension }
                    }

                    // With no extracted icon, appIcon keeps its current value.
                    extractedIcon?.let { setAppIconState(appIcon, it) }
                    // For example, 5,242,880 bytes gives "5.0 MB".
                    apkSize.value = formatApkSize(localApkFile.length())
                }
                // Returning here skips both the cache lookup and the database.
                return
            }

            // 2. Fallback: get from cache
            val cachedEntry = cacheManager.getFromCache(url)
            if (cachedEntry != null) {
                withContext(Dispatchers.Main) {
                    val cachedFile = cachedEntry.file
                    val extractedName = cacheManager.getAppName(cachedFile)
                    apkFile.value = cachedFile
                    // Record the version info of the cached APK
                    if (!extractedName.isNullOrEmpty()) {
                        val ver = cacheManager.getApkVersionInfo(cachedFile)
                        // The current entity is reused and only these fields are overridden. A new
                        // entity is built from the URL, the file name and the APK MIME type only
                        // when none exists. A missing version info gives versionCode 0.
                        apkEntity.value = (apkEntity.value ?: ApkFileEntity(
                            url = url,
                            fileName = cachedFile.name,
                            mimeType = "application/vnd.android.package-archive"
                        )).copy(
                            isDownloaded = true,
                            versionCode = ver?.versionCode ?: 0,
                            versionName = ver?.versionName,
                            appName = extractedName ?: (apkEntity.value?.appName),
                            localPath = cachedFile.absolutePath
                        )
                        isDownloaded.value = true
                    } else {
                        // With no extracted name, the cached file still counts as downloaded.
                        isDownloaded.value = true
                    }
                    // Without an extracted name, the name already set is kept.
                    if (!extractedName.isNullOrEmpty()) apkName.value = extractedName
                    // Unlike the other two paths, the icon and size are always replaced here, even
                    // when a value is already set.
                    appIcon.value = cacheManager.getAppIcon(cachedFile)
                    apkSize.value = cacheManager.getFileSize(cachedFile)
                }
                return
            }
            
            // 3. Check the database
            val apkEntityLocal = apkDao.getApk(url)
            // A missing row, a row not marked downloaded, or a null path leaves every state
            // untouched.
            if (apkEntityLocal != null && apkEntityLocal.isDownloaded && apkEntityLocal.localPath != null) {
                val file = File(apkEntityLocal.localPath)
                if (file.exists()) {
                    // Load the icon from the path recorded in the DB
                    val cachedIconPath = apkEntityLocal.iconPath
                    val appIconBitmap = when {
                        cachedIconPath != null -> {
                            val iconFile = File(cachedIconPath)
                            // If decoding fails, the result is null, and the icon then stays unset
                            // below.
                            if (iconFile.exists()) android.graphics.BitmapFactory.decodeFile(cachedIconPath)
                            else null
                        }
                        else -> null
                    }

                    // Refresh the cached APK info
                    cacheManager.updateApkInfo(apkEntityLocal, appIconBitmap)

                    withContext(Dispatchers.Main) {
                        // The whole stored row replaces the current entity, unlike the cache path,
                        // which merges into it.
                        apkEntity.value = apkEntityLocal
                        apkFile.value = file
                        isDownloaded.value = true

                        // Set the icon if it is not yet set
                        if (appIcon.value == null && appIconBitmap != null) {
                            setAppIconState(appIcon, appIconBitmap)
                        }

                        // Strip decorative prefixes from the stored name
                        var updatedName = apkEntityLocal.appName
                        if (updatedName != null) {
                            // A name that is only prefixes strips to blank and is then ignored, so
                            // the current name is kept.
                            updatedName = stripFileNamePrefix(updatedName)
                            if (updatedName.isNotBlank()) {
                                apkName.value = updatedName
                            }
                        }

                        // The stored size is preferred. The file's length on disk is used only
                        // when the row has none.
                        apkSize.value = formatApkSize(apkEntityLocal.fileSize ?: file.length())
                    }
                } else {
                    // If the file does not exist, update the database
                    apkDao.updateDownloadInfo(url, false, null, null)
                }
            }
        } catch (e: Exception) {
            // Steps done before the failure keep their writes, so the states can end up partly
            // updated.
            Log.e("ApkDownloader", "Error loading APK info: ${e.message}")
        }
}

// Human-readable size of an APK, in megabytes.
private fun formatApkSize(bytes: Long): String =
    String.format(java.util.Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0))


/**
 * The first loop strips prefixes recursively without trimming. The while loop then trims and keeps
 * stripping, which catches prefixes that sit after leading whitespace.
 */
internal fun stripFileNamePrefix(value: String): String {
    // Each spaced form comes before its bare form, so "⤓ x" loses the symbol and the space
    // together.
    val prefixes = listOf("⤓ ", "⤓", "📦 ", "📦", "⬇ ", "⬇")
    // A value that begins with a prefix loses that prefix and every following one. For example,
    // "📦 ⬇ app" gives "app".
    for (p in prefixes) {
        if (value.startsWith(p)) {
            return stripFileNamePrefix(value.removePrefix(p))
        }
    }
    // For example, " 📦app" skips the first loop because of its leading space. Trimming gives
    // "📦app", and the loop below turns that into "app".
    var result = value.trim()
    var changed = true
    // It repeats until a full pass over the prefixes removes nothing.
    while (changed) {
        changed = false
        for (p in prefixes) {
            if (result.startsWith(p)) {
                result = result.removePrefix(p).trim()
                changed = true
            }
        }
    }
    return result
}
