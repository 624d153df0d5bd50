/*
 * Room row for banoo_schedule, and its default id of 1 is the row the DAO's get looks up.
 */
package ir.telvevo.core.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "banoo_schedule")
data class BanooScheduleEntity(
    @PrimaryKey val id: Int = 1,
    @ColumnInfo(name = "next_start") val nextStart: String = "",
    @ColumnInfo(name = "reminder_days") val reminderDays: Int = 2
)
