package ir.telvevo

/**
 * One account that has signed in on this device, as AccountsRegistry stores it. A blank token
 * marks an account that is listed but signed out (it goes through login again).
 */
data class AccountEntry(
    val mobile: String,
    val name: String,
    val avatarUri: String?,
    val token: String,
)
