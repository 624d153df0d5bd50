/*
 * A key function that returns null for every item given.
 */
package ir.telvevo

private val RoomItemsDefaultKey: (Any) -> Nothing? = {
    null
}
