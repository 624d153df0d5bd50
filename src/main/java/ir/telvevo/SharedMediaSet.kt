/*
 * Holds one conversation's shared items in five per-kind lists, each empty by default, with a
 * combined count and a lookup from kind to list.
 */
package ir.telvevo

data class SharedMediaSet(
    val media: List<SharedMediaItem> = emptyList(),
    val files: List<SharedMediaItem> = emptyList(),
    val links: List<SharedMediaItem> = emptyList(),
    val music: List<SharedMediaItem> = emptyList(),
    val voices: List<SharedMediaItem> = emptyList(),
) {
    /**
     * Recomputed on every read, so it always matches the five lists.
     */
    val total: Int get() = media.size + files.size + links.size + music.size + voices.size
    fun of(kind: SharedMediaKind): List<SharedMediaItem> = when (kind) {
        SharedMediaKind.MEDIA -> media
        SharedMediaKind.FILE -> files
        SharedMediaKind.LINK -> links
        SharedMediaKind.MUSIC -> music
        SharedMediaKind.VOICE -> voices
    }
}
