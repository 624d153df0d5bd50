/*
 * Holds one named map point with its coordinates and category; the user, cover and logo fields
 * default to empty strings.
 */
package ir.telvevo.core.database

data class MapLocationEntity(
    val uniqueId: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val category: String,
    val userName: String = "",
    val userMobile: String = "",
    val cover: String = "",
    val logo: String = ""
)
