package ir.telvevo.core.database

import androidx.room.Entity

// ── Daroyar ───────────────────────────────────────────────────────────────────

@Entity(tableName = "daroyar_schedule")
data class DaroyarScheduleEntity(
    @androidx.room.PrimaryKey
    val medId:       String,
    val personId:    String  = "",
    val personName:  String  = "",
    val emoji:       String  = "💊",
    val medName:     String  = "",
    val timesCsv:    String  = "",
    val daysCsv:     String  = "",
    val tol:         Int     = 60,
    val unit:        String  = "",
    val doseAmount:  String  = "",
    val outOfStock:  Boolean = false,
    val photo:       String  = ""
)
