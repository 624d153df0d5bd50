/*
 * Groups one person's medications with their name, emoji and patient flag.
 */
package ir.telvevo

data class DaroyarSchedule(
    val isPatient: Boolean = false,
    val personId: String = "",
    val name: String = "",
    val emoji: String = "\uD83D\uDC8A",
    val meds: List<DaroyarMed> = emptyList(),
)
