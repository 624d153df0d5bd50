package ir.telvevo

/** One account that joined with the user's referral code, as /api/user/referral-info lists it. */
data class InvitedUser(val name: String, val mobile: String, val joinedAt: String, val avatar: String)
