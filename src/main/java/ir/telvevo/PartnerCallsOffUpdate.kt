package ir.telvevo

import androidx.compose.runtime.MutableState

// Apply a partner calls-off update.
suspend fun updatePartnerCallsOff(off: Boolean, partnerCallsOffState: MutableState<Boolean>) {
    // Always overwrites the stored flag, and no other state is touched.
    partnerCallsOffState.value = off
}
