/*
 * Clears the downloaded flag in three places: UI state, the database row for the url, and the held
 * track entity.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal suspend fun audioUrlPlayerMarkNotDownloaded(audioDao: ir.telvevo.core.database.AudioTrackDao, url: String, isDownloadedDelegate: MutableState<Boolean>, audioTrackDelegate: MutableState<ir.telvevo.core.database.AudioTrackEntity?>) {
                            isDownloadedDelegate.value = false
                            audioDao.updateDownloadStatus(url, false)
                            // A null track stays null, and copy keeps the entity's other fields
                            // unchanged.
                            audioTrackDelegate.value = audioTrackDelegate.value?.copy(isDownloaded = false)
                        }
