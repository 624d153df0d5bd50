package ir.telvevo

/**
 * Every property has a default, so SantralTrunk() builds an empty trunk with register true; copy()
 * changes single fields.
 */
data class SantralTrunk(
    val name: String = "",
    val label: String = "",
    val server: String = "",
    val username: String = "",
    val password: String = "",
    val state: String = "",
    val register: Boolean = true,
    val santralId: String = "",
    val santralExists: Boolean = false,
    val santralName: String = "",
    val ivrEnabled: Boolean = false,
    val ivrGreeting: String = "",
    val ivrEntries: List<IvrEntry> = emptyList(),
    val workEnabled: Boolean = false,
    val workStart: String = "",
    val workEnd: String = "",
    val workDays: List<Int> = emptyList(),
    val closedGreeting: String = ""
)
