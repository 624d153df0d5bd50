/*
 * Groups a card's display fields with its rows and actions; no field has a default.
 */
package ir.telvevo

data class SmartHomeCardAttachment(val title: String, val icon: String, val accent: String,
    val status: String, val updatedAt: Long,
    val rows: List<SmartHomeRow>, val actions: List<SmartHomeAction>)
