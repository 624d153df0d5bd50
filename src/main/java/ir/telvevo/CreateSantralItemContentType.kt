/*
 * Turns a list index into a content type by passing the item at that index to contentType.
 */
package ir.telvevo

import kotlin.jvm.functions.Function1

class CreateSantralItemContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>
) : Function1<Int, Any?> {


    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
