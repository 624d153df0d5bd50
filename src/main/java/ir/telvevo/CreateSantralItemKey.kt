/*
 * Turns a list index into a key by passing the item at that index to key.
 */
package ir.telvevo

import kotlin.jvm.functions.Function1

class CreateSantralItemKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<*>
) : Function1<Int, Any?> {


    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
