package ir.telvevo

/**
 * Every field has a default, so partial data still constructs; the two nullable fields keep "not
 * given" apart from false or empty.
 */
data class PublicUserInfo(
    val mobile: String = "",
    val username: String = "",
    val fullName: String = "",
    val bio: String = "",
    val avatar: String = "",
    val city: String = "",
    val role: String = "",
    val verifiedBadge: String? = null,
    val isAiBot: Boolean = false,
    val callsOff: Boolean = false,
    val lastActivity: String = "",
    val email: String = "",
    val address: String = "",
    val birthday: String = "",
    val website: String = "",
    val instagram: String = "",
    val landlinePhone: String = "",
    val profileHidden: Boolean = false,
    val iShareProfile: Boolean? = null,
)
