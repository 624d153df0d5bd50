/*
 * Shows the given bitmap as album art by writing it into the Compose state.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal suspend fun audioUrlPlayerSetBitmap(bitmap: android.graphics.Bitmap, albumArtDelegate: MutableState<android.graphics.Bitmap?>) {
                                albumArtDelegate.value = bitmap
                            }
