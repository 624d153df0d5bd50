package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Mobile is the key, so one row per number; addedDate defaults to creation time.
 */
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
