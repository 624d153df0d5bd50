/*
 * Content-type function for lazy items that returns null for every item.
 */
package ir.telvevo

import kotlin.jvm.functions.Function1

object CreateSantralDefaultContentType : Function1<Any?, Void?> {


    override fun invoke(item: Any?): Void? {
        return null
    }
}
