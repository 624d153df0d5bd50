/*
 * Bundles five string fields of one business entry; private data class, visible only within this
 * file, compared by value.
 */
package ir.telvevo

private data class MyBusiness(
    val uniqueId: String,
    val category: String,
    val title: String,
    val status: String,
    val coverUrl: String,
)
