/*
 * Holds a user's profile fields, with every field optional and role defaulting to "user".
 */
package ir.telvevo

import android.net.Uri

data class UserData(
    val name: String = "",
    val surname: String = "",
    val mobile: String = "",
    val email: String = "",
    val role: String = "user",
    val avatarUri: Uri? = null
)
