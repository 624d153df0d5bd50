package ir.telvevo

import androidx.compose.runtime.MutableState

internal suspend fun userInfoScreenSetAvatar(avatar: String, userInfo: MutableState<PublicUserInfo>): Unit {
  // The given string becomes avatar; other fields keep their current values.
  userInfo.value = userInfo.value.copy(avatar = avatar)
}
