package ir.telvevo.core.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One row per chat conversation. */
@Entity(tableName = "conversations")
data class ConversationEntity(
    @PrimaryKey @ColumnInfo(name = "chat_id")  val chatId: String,
    @ColumnInfo(name = "peer_mobile")          val peerMobile: String = "",
    @ColumnInfo(name = "display_name")         val displayName: String = "",
    @ColumnInfo(name = "avatar_url")           val avatarUrl: String = "",
    val badge: String = "",
    val type: String = "dm",
    @ColumnInfo(name = "ad_id")                val adId: String = "",
    @ColumnInfo(name = "initiated_by_me")      val initiatedByMe: Boolean = false,
    @ColumnInfo(name = "updated_at")           val updatedAt: Long = 0L,
)
