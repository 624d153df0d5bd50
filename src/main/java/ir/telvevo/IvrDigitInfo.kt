package ir.telvevo

/** IVR دیجیت‌های پچ‌شده فعلی */
data class IvrDigitInfo(
    val digits: Map<String, String> = emptyMap(),
    val hasTrunk: Boolean           = false,
    val behavior: Map<String, ExtBehavior> = emptyMap(),
    val hasSurveyFile: Boolean      = false,
    val hasVoicemailFile: Boolean   = false
)
