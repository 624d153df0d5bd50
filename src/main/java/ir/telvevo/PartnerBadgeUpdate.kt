package ir.telvevo

import androidx.compose.runtime.MutableState

// Apply a partner badge update.
suspend fun updatePartnerBadge(badge: String, partnerBadgeState: MutableState<String>) {
    // Always overwrites the previous badge, and an empty string is stored as is.
    partnerBadgeState.value = badge
}
