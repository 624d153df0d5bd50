/*
 * Replaces the held info with a copy whose profileHidden is false. All other fields stay
 * unchanged.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal suspend fun userInfoScreenClearProfile(userInfo: MutableState<PublicUserInfo>): Unit {
  userInfo.value = userInfo.value.copy(profileHidden = false)
}
