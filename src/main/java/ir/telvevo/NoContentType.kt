/*
 * A content-type function that returns null for every item it is given.
 */
package ir.telvevo

internal object NoContentType : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? = null
}
