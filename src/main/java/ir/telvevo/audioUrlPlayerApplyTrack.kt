/*
 * Marks a file as downloaded in Compose state and restores duration and playback position from the
 * track held in audioTrackDelegate, so that track should be set before this runs.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal suspend fun audioUrlPlayerApplyTrack(file: java.io.File, isDownloadedDelegate: MutableState<Boolean>, audioFileDelegate: MutableState<java.io.File?>, audioTrackDelegate: MutableState<ir.telvevo.core.database.AudioTrackEntity?>, audioDurationDelegate: MutableState<Int>, currentPositionDelegate: MutableState<Int>) {
                                isDownloadedDelegate.value = true
                                audioFileDelegate.value = file
                                // With no track loaded, duration and position both fall back to 0.
                                audioDurationDelegate.value = audioTrackDelegate.value?.duration ?: 0
                                currentPositionDelegate.value = audioTrackDelegate.value?.lastPosition ?: 0
                            }
