/*
 * Holds an audio file with its display name and playback state.
 */
package ir.telvevo

import java.io.File

data class AudioFile(
    val file: File,
    val name: String,
    val duration: Long = 0L,
    val isPlaying: Boolean = false,
    val position: Long = 0L
)
