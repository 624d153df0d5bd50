/*
 * Room row holding one text draft per mobile, stamped at construction time.
 */
package ir.telvevo.core.database

import androidx.room.Entity

@Entity(tableName = "drafts")
data class DraftEntity(
    @androidx.room.PrimaryKey
    val mobile: String,
    val text: String,
    val updatedAt: Long = System.currentTimeMillis()
)
