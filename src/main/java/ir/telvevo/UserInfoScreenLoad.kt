/*
 * Writes fetched profile data and then the online status into their Compose states.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal suspend fun userInfoScreenLoad(
  fetchedInfo: PublicUserInfo,
  fetchedOnline: Boolean,
  userInfo: MutableState<PublicUserInfo>,
  isOnline: MutableState<Boolean>
): Unit {
  userInfo.value = fetchedInfo
  isOnline.value = fetchedOnline
}
