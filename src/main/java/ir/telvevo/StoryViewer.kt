/*
 * Holds one viewer's mobile, name and avatar as immutable values.
 */
package ir.telvevo

data class StoryViewer(
    val mobile: String,
    val name: String,
    val avatar: String
)
