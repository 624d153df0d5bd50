/*
 * Function object that opens the stored url through smOpenLink with its context.
 */
package ir.telvevo

import android.content.Context

internal class LinkListOpenLink(
    private val context: Context,
    private val url: String,
) : Function0<Unit> {
    override fun invoke() {
        smOpenLink(context, url)
    }
}
