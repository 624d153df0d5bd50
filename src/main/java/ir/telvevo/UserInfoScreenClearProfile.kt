package ir.telvevo

import androidx.compose.runtime.MutableState

internal suspend fun userInfoScreenClearProfile(userInfo: MutableState<PublicUserInfo>): Unit {
  var state: MutableState<PublicUserInfo> = userInfo
  var current: PublicUserInfo = UserInfoActivityKt.readUserInfo(state)
  // Only profileHidden changes; every other field is copied from the value just read.
  UserInfoActivityKt.writeUserInfo(state, current.copy(profileHidden = false))
}
