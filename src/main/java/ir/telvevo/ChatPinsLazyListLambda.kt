/*
 * Fills a LazyListScope with items by one of two builders, chosen by the kind byte that each
 * constructor sets. Kind 0 passes the list, jump callback, flag and unpin callback to
 * pinnedListContent. Any other kind passes the list, flag, an NfcUi and a second list to
 * labelPrintList. All captured values are fixed at construction and read again on each invoke.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.LazyListScope

/**
 * One Function1 shared by two lazy list contents; [kind] selects which content is built.
 */
@Suppress("UNCHECKED_CAST")
class ChatPinsLazyListLambda : Function1<Any?, Any?> {
    /**
     * 0 from the first constructor, 1 from the second; invoke treats any value other than 0 as the
     * labelPrintList case.
     */
    @JvmField val kind: Byte
    @JvmField val items: List<*>
    @JvmField val primary: Any?
    @JvmField val flag: Boolean
    @JvmField val secondary: Any?

    constructor(items: List<*>, onJump: Function1<*, *>, canUnpin: Boolean, onUnpin: Function1<*, *>) {
        kind = 0
        this.items = items
        primary = onJump
        flag = canUnpin
        secondary = onUnpin
    }

    /**
     * p1 must be the LazyListScope that receives the items.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val onJump = primary as Function1<Any?, Unit>
                val onUnpin = secondary as Function1<Any?, Unit>
                val scope = p1 as LazyListScope
                return pinnedListContent(items, onJump, flag, onUnpin, scope)
            }
            else -> {
                val ui = primary as NfcUi
                val list = secondary as List<*>
                val scope = p1 as LazyListScope
                return labelPrintList(items, flag, ui, list, scope)
            }
        }
    }

    constructor(items: List<*>, enabled: Boolean, ui: NfcUi, list: List<*>) {
        kind = 1
        this.items = items
        flag = enabled
        primary = ui
        secondary = list
    }
}
