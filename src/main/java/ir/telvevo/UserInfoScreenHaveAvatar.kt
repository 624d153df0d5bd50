/*
 * Returns true when the avatar string has non-whitespace characters or when profileHidden is set.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import kotlin.text.isBlank

internal suspend fun userInfoScreenHaveAvatar(userInfo: MutableState<PublicUserInfo>): Boolean = !userInfo.value.avatar.isBlank() || userInfo.value.profileHidden
