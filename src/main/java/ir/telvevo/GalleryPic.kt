/*
 * Pairs a model of any type with an optional file and optional name, both null by default.
 */
package ir.telvevo

import java.io.File

/**
 * As a data class, equality and hashing compare all three fields.
 */
internal data class GalleryPic(
    val model: Any,
    val newFile: File? = null,
    val existingName: String? = null
)
