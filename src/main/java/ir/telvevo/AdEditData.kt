/*
 * Bundles one set of listing fields into an immutable value: text as strings, work days as
 * integers, coordinates as two doubles and images by name.
 */
package ir.telvevo

/**
 * Equality and hashCode compare every constructor property, and since all are val, copy() is the
 * only way to get a changed instance.
 */
internal data class AdEditData(
    val title: String,
    val titleEn: String,
    val description: String,
    val category: String,
    val username: String,
    val usermobile: String,
    val address: String,
    val mobile: String,
    val landline: String,
    val email: String,
    val whatsapp: String,
    val instagram: String,
    val website: String,
    val startTime: String,
    val endTime: String,
    val is24Hours: Boolean,
    val workDays: List<Int>,
    val dayTimesRaw: String,
    val latitude: Double,
    val longitude: Double,
    val galleryNames: List<String>,
    val logoName: String,
    val coverName: String
)
