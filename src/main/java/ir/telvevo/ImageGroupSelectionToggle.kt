package ir.telvevo

import androidx.compose.runtime.MutableState

/**
 * اگر همهٔ پیام‌های گروه تصویر انتخاب شده باشند، کل گروه حذف می‌شود؛
 * در غیر این صورت همهٔ کلیدهای گروه به مجموعهٔ انتخاب اضافه می‌شوند.
 */
internal fun toggleImageGroupSelection(
    item: MessageDisplayItem.ImageGroup,
    selectedMessages: MutableState<Set<Any?>>
) {
    val msgs = item.messages
    val keys = msgs.map { selKey(it) }.toSet()
    // If every message is selected, the whole group is deselected; an empty group leaves the
    // selection unchanged.
    selectedMessages.value = if (msgs.isNotEmpty() &&
        msgs.all { selectedMessages.value.contains(selKey(it)) }
    ) {
        selectedMessages.value - keys
    } else {
        selectedMessages.value + keys
    }
}
