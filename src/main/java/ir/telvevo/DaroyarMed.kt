/*
 * Holds one medication's dose times as HH:MM strings, weekday numbers, dose amount and unit, stock
 * flag and photo.
 */
package ir.telvevo

data class DaroyarMed(
    val id: String = "",
    val name: String = "",
    val times: List<String> = emptyList(), // ["20:30"]
    val days: List<Int> = emptyList(),
    val tol: Int = 60,
    val unit: String = "",
    val doseAmount: String = "",
    val outOfStock: Boolean = false,       // no alarm until back in stock
    val photo: String = "",
)
