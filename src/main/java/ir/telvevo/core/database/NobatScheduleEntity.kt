package ir.telvevo.core.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached booking on the device's "nobat" agenda.
 */
@Entity(tableName = "nobat_schedule")
data class NobatScheduleEntity(
    @PrimaryKey @ColumnInfo(name = "booking_id") val bookingId: String,
    val role: String = "customer",
    @ColumnInfo(name = "biz_title") val bizTitle: String = "",
    @ColumnInfo(name = "staff_name") val staffName: String = "",
    val service: String = "",
    val date: String = "",
    val time: String = "",
    @ColumnInfo(name = "start_min") val startMin: Int = 0,
    @ColumnInfo(name = "customer_name") val customerName: String = "",
)
