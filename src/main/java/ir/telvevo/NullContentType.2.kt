/*
 * Content-type function that returns null for every item it receives.
 */
package ir.telvevo

private object NullContentType : (Any?) -> Any? {
    override fun invoke(ignored: Any?): Any? = null
}
