package ir.telvevo.core.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One guard checkpoint with its patrol times and days, stored as comma-separated lists.
 */
@Entity(tableName = "guard_schedule")
data class GuardScheduleEntity(
    @PrimaryKey @ColumnInfo(name = "cp_id") val cpId: String,
    @ColumnInfo(name = "role") val role: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "times_csv") val timesCsv: String,
    @ColumnInfo(name = "days_csv") val daysCsv: String,
    @ColumnInfo(name = "interval_min") val intervalMin: Int,
)
