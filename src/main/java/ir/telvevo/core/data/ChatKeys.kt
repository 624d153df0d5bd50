/*
 * Derives chat keys: marker characters are stripped, and mobile-number peers are paired with the
 * local number and hashed into one shared id.
 */
package ir.telvevo.core.data

import java.security.MessageDigest

val SPACE_PREFIXES = charArrayOf('#', '@', '$', '%', '&')

fun normalizeChatKey(value: String): String {
    val clean = value.trim()
    return clean.trimStart(*SPACE_PREFIXES)
}

fun resolveChatId(localMobile: String, remoteId: String): String {
    val remote = remoteId.trim().trimStart(*SPACE_PREFIXES)
    // Non-mobile remotes such as channel keys return stripped and unhashed; mobiles are 11 digits
    // starting 09, or + then 7 to 15 digits.
    if (!isIranMobile(remote) && !isE164Mobile(remote)) return remote
    val local = localMobile.trim()
    // Order the pair so both sides of a direct chat derive the same id
    val (first, second) = if (local <= remote) local to remote else remote to local
    // Only the first 20 hex characters are kept, so ids are c_ plus 20 characters.
    val digest = MessageDigest.getInstance("SHA-256")
        .digest("$first|$second".toByteArray())
        .joinToString("") { "%02x".format(it) }
        .take(20)
    return "c_$digest"
}

fun chatPeerId(channelMobile: String, senderId: String): String {
    val explicit = channelMobile.trim()
    if (explicit.isNotEmpty() && explicit[0] in SPACE_PREFIXES) return explicit
    return senderId
}

private fun isIranMobile(value: String): Boolean =
    value.length == 11 && value.startsWith("09") && value.all { it.isDigit() }

private fun isE164Mobile(value: String): Boolean =
    value.length in 8..16 && value.startsWith("+") && value.drop(1).all { it.isDigit() }
