package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached category entry.
 *
 * Keeps the [slug] (the stable key), the Persian display [nameFa], and the
 * icon name and color of the category.
 */
@Entity(tableName = "telvevo_category")
data class CategoryEntity(
    @PrimaryKey val slug: String,
    val nameFa: String,
    // Icon NAME, not an icon object; defaults to "business".
    val iconName: String = "business",
    val colorHex: String = "607D8B",
    val updatedAt: Long = System.currentTimeMillis(),
)
