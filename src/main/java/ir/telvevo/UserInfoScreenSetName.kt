package ir.telvevo

import androidx.compose.runtime.MutableState

internal suspend fun userInfoScreenSetName(name: String, userInfo: MutableState<PublicUserInfo>): Unit {
  var state: MutableState<PublicUserInfo> = userInfo
  var current: PublicUserInfo = UserInfoActivityKt.readUserInfo(state)
  // The given string becomes avatar; other fields keep their current values.
  UserInfoActivityKt.writeUserInfo(state, current.copy(avatar = name))
}
