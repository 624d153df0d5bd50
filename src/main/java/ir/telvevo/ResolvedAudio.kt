package ir.telvevo

import android.graphics.Bitmap
import java.io.File

/** Local file + metadata. */
data class ResolvedAudio(
    val file: File,
    val duration: Int,
    val art: Bitmap?,
)
