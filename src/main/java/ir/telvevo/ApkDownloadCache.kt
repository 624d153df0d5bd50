/*
 * Restores an APK's download state from a cache entry into Compose states. If the recorded file is
 * gone, it clears the stored download info instead.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.ApkFileDao
import ir.telvevo.core.database.ApkFileEntity
import java.io.File

internal suspend fun apkDownloadCache(
    cachedEntry: ApkCache.ApkCacheEntry,
    apkDao: ApkFileDao,
    url: String,
    cacheManager: ApkCacheManager,
    apkEntity: MutableState<ApkFileEntity?>,
    appIcon: MutableState<Bitmap?>,
    apkFile: MutableState<File?>,
    isDownloaded: MutableState<Boolean>,
    apkName: MutableState<String>,
    apkSize: MutableState<Long>,
) {
    apkEntity.value = cachedEntry.apkInfo
    appIcon.value = cachedEntry.icon

    // Only entries marked as downloaded are checked further. Otherwise just the entity and icon
    // are published, and the other states keep their current values.
    if (cachedEntry.apkInfo.isDownloaded) {
        // A downloaded entry must carry a localPath, because the !! assertion throws if it is
        // null.
        val cachedFile = File(cachedEntry.apkInfo.localPath!!)
        if (cachedFile.exists()) {
            apkFile.value = cachedFile
            isDownloaded.value = true
            apkName.value = cachedEntry.apkInfo.fileName
            apkSize.value = cachedEntry.apkInfo.fileSize
        } else {
            // File is missing: reset the stored download info and clear the cache
            apkDao.updateDownloadInfo(url, false, null, null)
            cacheManager.clearCache()
        }
    }
}
