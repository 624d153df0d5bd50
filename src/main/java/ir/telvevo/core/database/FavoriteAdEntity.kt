/*
 * Room row in favorite_ads for one saved ad, holding its file name, text, image path and category.
 */
package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert.
 */
@Entity(tableName = "favorite_ads")
data class FavoriteAdEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val fileName: String,
    val title: String,
    val description: String,
    val imagePath: String,
    val category: String,
    val addedDate: Long = System.currentTimeMillis()
)
