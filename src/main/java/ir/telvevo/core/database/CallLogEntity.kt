/*
 * Each row is one stored call: id is filled in by SQLite when left at 0, and callId is the key
 * that later CallLogDao updates match on.
 */
package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "call_logs")
data class CallLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val callId: String,
    val remoteMobile: String,
    val remoteName: String,
    val remoteAvatar: String = "",
    val isIncoming: Boolean,
    val isVideo: Boolean,
    val callStatus: String,
    val startTime: Long,
    val endTime: Long = 0,
    val duration: Long = 0,
    val santralId: String? = null
)
