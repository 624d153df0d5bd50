/*
 * Publishes an APK download loaded from the database into Compose states. The name and size come
 * from the entity, not from the file.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.ApkFileEntity
import java.io.File
import kotlin.jvm.internal.Ref

internal fun apkDownloadDb(
    dbEntity: ApkFileEntity,
    file: File,
    loadedIcon: Ref.ObjectRef<Bitmap?>,
    apkEntity: MutableState<ApkFileEntity?>,
    apkFile: MutableState<File?>,
    isDownloaded: MutableState<Boolean>,
    appIcon: MutableState<Bitmap?>,
    apkName: MutableState<String>,
    apkSize: MutableState<Long>,
) {
    apkEntity.value = dbEntity
    apkFile.value = file
    isDownloaded.value = true
    // The icon in the ObjectRef may be null, and a null icon here replaces any icon already shown.
    appIcon.value = loadedIcon.element
    apkName.value = dbEntity.fileName
    apkSize.value = dbEntity.fileSize
}
