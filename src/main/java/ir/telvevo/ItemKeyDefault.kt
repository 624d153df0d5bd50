/*
 * A key function that gives every item a null key.
 */
package ir.telvevo

private object ItemKeyDefault : (Any) -> Any? {
    override fun invoke(it: Any) = null
}
