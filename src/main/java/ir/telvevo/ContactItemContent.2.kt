/*
 * Renders one contact row in a lazy list: it takes the entry at index, works out whether it is
 * selected and draws ShareContactItem with a faint divider under it.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import ir.telvevo.core.database.ChatMessageEntity

@Composable
fun ContactItemContent(
    scope: LazyItemScope,
    items: List<Any?>,
    index: Int,
    selectedKeysState: MutableState<Set<String>>,
    userMobileState: MutableState<String>
) {
    // The entry at index must be a ChatMessageEntity, or the cast throws.
    val contact = items[index] as ChatMessageEntity
    // Selection is keyed by senderMobile, so contacts sharing a mobile number are selected
    // together.
    val selected = selectedKeysState.value.contains(contact.senderMobile)
    val userMobile = userMobileState.value
    // The handler is rebuilt only when the contact changes.
    val onClick = remember(contact) { contactClick(contact, selectedKeysState) }

    ShareContactItem(
        contact = contact,
        selected = selected,
        userMobile = userMobile,
        onClick = onClick
    )
    Divider(
        color = Color.Gray.copy(alpha = 0.2f)
    )
}
