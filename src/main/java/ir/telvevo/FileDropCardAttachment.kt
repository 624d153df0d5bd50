/*
 * Holds four string fields describing a file card, each defaulting to empty.
 */
package ir.telvevo

data class FileDropCardAttachment(
    val fileName: String = "",
    val kind: String = "",
    val size: String = "",
    val slug: String = ""
)
