package ir.telvevo

/** Data for a guard patrol card attachment. */
data class GuardCardAttachment(
    val report: String,
    val status: String,
    val guardName: String,
    val checkpointName: String,
    val dateTime: String,
    val photoUrl: String,
    val note: String = "",
)
