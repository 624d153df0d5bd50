/*
 * Shows a cached bitmap as album art, replacing whatever the Compose state held before.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal suspend fun audioUrlPlayerSetCachedArt(cachedArt: android.graphics.Bitmap, albumArtDelegate: MutableState<android.graphics.Bitmap?>) {
                                albumArtDelegate.value = cachedArt
                            }
