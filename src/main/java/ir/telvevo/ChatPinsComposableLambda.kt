/*
 * Calls one of six composable functions through a single two-argument function object, chosen by
 * the stored kind byte. Each constructor fills the same five fields, and invoke casts primary and
 * secondary back to the types its branch needs, so the constructor and kind must agree. The
 * Composer arrives as the first argument at call time. The changed flags come from the caller's
 * second argument, except in the selection-handle branch, which uses only the stored flags.
 */
package ir.telvevo

import androidx.compose.foundation.text.selection.SimpleLayoutKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.text.style.ResolvedTextDirection

/**
 * One Function2 shared by several composable callbacks; [kind] selects which callback runs.
 */
@Suppress("UNCHECKED_CAST")
class ChatPinsComposableLambda : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the invoke branch: 0 pin item, 1 selection handle, 2 conversation header, 3 privacy
     * row, 4 shared media row, and any other value the tab stub item; the typed constructors set
     * 3, 4 or 1.
     */
    @JvmField val kind: Byte
    /**
     * What primary and secondary hold depends on kind; a mismatched pair fails with
     * ClassCastException only when invoke runs, not at construction.
     */
    @JvmField val primary: Any?
    @JvmField val secondary: Any?
    @JvmField val flag: Boolean
    /**
     * Changed flags captured at construction and passed on as the stored flags of the target call.
     */
    @JvmField val changed: Int

    constructor(text: String, enabled: Boolean, onChange: Function1<*, *>, changedFlags: Int) {
        kind = 3
        secondary = text
        flag = enabled
        primary = onChange
        changed = changedFlags
    }

    /**
     * Every branch casts p1 to Composer, and every branch but kind 1 casts p2 to Int.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val second = secondary
        val first = primary
        when (kind.toInt()) {
            0 -> {
                val message = first as ChatMessage
                val text = second as String
                val composer = p1 as Composer
                val changedFlags = p2 as Int
                return chatPinItem(message, text, flag, changed, composer, changedFlags)
            }
            1 -> {
                val direction = first as ResolvedTextDirection
                val manager = second as TextFieldSelectionManager
                val composer = p1 as Composer
                // Kind 1 ignores p2 and forces the lowest bit of the stored flags before updating
                // them; for example, stored 6 becomes 7.
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                SimpleLayoutKt.TextFieldSelectionHandle(flag, direction, manager, composer, updateChangedFlags)
                return Unit
            }
            2 -> {
                val triple = first as Triple<*, *, *>
                val onSelect = second as Function1<Any?, Unit>
                val composer = p1 as Composer
                val changedFlags = p2 as Int
                return conversationHeader(triple, onSelect, flag, changed, composer, changedFlags)
            }
            3 -> {
                val text = second as String
                val onChange = first as Function1<Any?, Unit>
                val composer = p1 as Composer
                val changedFlags = p2 as Int
                return privacyRow(text, flag, onChange, changed, composer, changedFlags)
            }
            4 -> {
                val list = first as List<*>
                val onSelect = second as Function1<Any?, Unit>
                val composer = p1 as Composer
                val changedFlags = p2 as Int
                return sharedMediaRow(list, flag, onSelect, changed, composer, changedFlags)
            }
            else -> {
                val item = first as MenuItem
                val onClick = second as Function0<Unit>
                val composer = p1 as Composer
                val changedFlags = p2 as Int
                return tabStubItem(item, onClick, flag, changed, composer, changedFlags)
            }
        }
    }

    /**
     * General constructor: the only way to get kind 0 or 2, or an out-of-range value that invoke
     * routes to the tab stub branch.
     */
    constructor(first: Any?, second: Any?, enabled: Boolean, changedFlags: Int, kind: Byte) {
        this.kind = kind
        primary = first
        secondary = second
        flag = enabled
        changed = changedFlags
    }

    constructor(list: List<*>, enabled: Boolean, onSelect: Function1<*, *>, changedFlags: Int) {
        kind = 4
        primary = list
        flag = enabled
        secondary = onSelect
        changed = changedFlags
    }

    constructor(
        visible: Boolean,
        direction: ResolvedTextDirection,
        manager: TextFieldSelectionManager,
        changedFlags: Int,
    ) {
        kind = 1
        flag = visible
        primary = direction
        secondary = manager
        changed = changedFlags
    }
}
