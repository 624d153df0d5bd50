package ir.telvevo.core.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * تنظیمات مسواک یک کودک؛ همیشه یک ردیف با id = 1 ذخیره می‌شه.
 */
@Entity(tableName = "brush_schedule")
data class BrushScheduleEntity(
    @PrimaryKey val id: Int = 1,
    @ColumnInfo(name = "kid_id") val kidId: String = "",
    @ColumnInfo(name = "name") val name: String = "",
    @ColumnInfo(name = "emoji") val emoji: String = "🦷",
    @ColumnInfo(name = "morning_min") val morningMin: Int = 450,
    @ColumnInfo(name = "night_min") val nightMin: Int = 1230,
    @ColumnInfo(name = "tol") val tol: Int = 90,
    @ColumnInfo(name = "days_csv") val daysCsv: String = "",
    @ColumnInfo(name = "stars") val stars: Int = 0,
    @ColumnInfo(name = "streak") val streak: Int = 0
)
