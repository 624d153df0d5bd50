/*
 * Holds one cached video's file details and media metadata as an immutable value. Every property
 * has a default, so an instance can be built with no arguments and set through named arguments or
 * copy.
 */
package ir.telvevo.core.database

/**
 * The generated equals and hashCode compare every property, so two entries with the same id still
 * differ if any other field, such as systemTimestamp, differs.
 */
data class VideoCacheEntity(
    val id: Long = 0,
    val title: String = "",
    val filePath: String = "",
    val coverPath: String = "",
    val fileSize: Long = 0,
    val duration: Double = 0.0,
    val addedDate: String = "",
    val bitrate: Int = 0,
    val format: String = "",
    val filename: String = "",
    val serverDate: String = "",
    val systemTimestamp: Long = 0,

    val series_name: String = "",
    val season_number: Int = 0,
    val episode_number: Int = 0,
    val episode_title: String = "",
    val mongoId: String = "",
    val album: String = "",
    val artist: String = "",
    val length: Double = 0.0,
    val cover_path: String = "",
    val has_cover: Boolean = false,
    val cast: String = "",
    val category: String = "",
    val content_rating: String = "",
    val description: String = "",
    val director: String = "",
    val file_type: String = "",
    val genre: String = "",
    val languages: String = "",
    val rating: Float = 0f,
    val release_year: Int = 0,
    val resolution: String = "",
    val sub_category: String = "",
    val subtitles: String = "",
    val tags: String = ""
)
