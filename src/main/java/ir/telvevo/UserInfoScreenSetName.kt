package ir.telvevo

import androidx.compose.runtime.MutableState

internal suspend fun userInfoScreenSetName(name: String, userInfo: MutableState<PublicUserInfo>): Unit {
  var state: MutableState<PublicUserInfo> = userInfo
  var current: PublicUserInfo = state.value
  // The given string becomes avatar; other fields keep their current values.
  state.value = current.copy(avatar = name)
}
