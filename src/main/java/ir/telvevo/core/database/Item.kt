package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A named item with a description and an optional image.
 */
@Entity(tableName = "items")
data class Item(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val name: String,
    val description: String,
    val image: ByteArray? = null,
)
