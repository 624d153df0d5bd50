/*
 * Decodes an image file, returning null when the file is missing, empty, or cannot be decoded.
 */
package ir.telvevo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

internal fun channelHeroLargeDecode(target: File): Bitmap? = if (target.exists() && target.length() > 0)
    try { BitmapFactory.decodeFile(target.absolutePath) } catch (e: Exception) { null } else null
