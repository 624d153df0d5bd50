package ir.telvevo

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/** Writes each collected online status into the delegated isUserOnline state. */
internal class EditProfileOnlineCollector(
  private val isUserOnlineDelegate: MutableState<Boolean>,
) : FlowCollector<Boolean> {
  /**
   * Each emission overwrites the previous online status in the delegated state.
   */
  override suspend fun emit(value: Boolean) {
    isUserOnlineDelegate.value = value
  }
}
