/*
 * Returns the first metadata value unless it is blank, otherwise the second.
 */
package ir.telvevo

suspend fun pickMusicPath(localPath: String): String {
    val m = extractMusicMeta(localPath)
    return if (m.first.isNotBlank()) m.first else m.second
}
