/*
 * Defines the Room row for a contact, keyed by its mobile string, plus helpers that build a
 * display name and pick an avatar colour from a fixed palette, either from the clock or derived
 * from the mobile number.
 */
package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contacts")
data class ContactEntity(
    @PrimaryKey val mobile: String,
    val firstName: String,
    val lastName: String = "",
    val countryCode: String = "+98",
    val avatarUrl: String = "",
    val avatarColor: Int = 0,
    val addedDate: Long = System.currentTimeMillis(),
    val isBlocked: Boolean = false
)

private val AVATAR_PALETTE = intArrayOf(-15024996, -13710223, -13330213, -6596170, -1618884, -932849, -15294331, -14176672, -14057287, -7453523, -4179669, -812014, -1671646, -14709940, -1499549, -10011977, -16728876, -43230)

fun ContactEntity.getDisplayName(): String =
    if (lastName.isBlank()) firstName else "$firstName $lastName"

fun generateRandomAvatarColor(): Int {
    var idx = (System.nanoTime() % AVATAR_PALETTE.size).toInt()
    if (idx < 0) {
        idx += AVATAR_PALETTE.size
    }
    return AVATAR_PALETTE[idx]
}

fun colorForMobile(mobile: String): Int {
    if (mobile.isEmpty()) {
        return AVATAR_PALETTE[0]
    }
    // Kotlin's % keeps the dividend's sign, so a hash of -5 gives -5 and is shifted to 13 with the
    // 18-entry palette; the same mobile string always maps to the same colour.
    var idx = mobile.hashCode() % AVATAR_PALETTE.size
    if (idx < 0) {
        idx += AVATAR_PALETTE.size
    }
    return AVATAR_PALETTE[idx]
}
