package ir.telvevo

import androidx.compose.runtime.MutableState

internal suspend fun userInfoScreenClearProfile(userInfo: MutableState<PublicUserInfo>): Unit {
  var state: MutableState<PublicUserInfo> = userInfo
  var current: PublicUserInfo = state.value
  // Only profileHidden changes; every other field is copied from the value just read.
  state.value = current.copy(profileHidden = false)
}
