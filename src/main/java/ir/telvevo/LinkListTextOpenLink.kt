/*
 * Function object that opens the stored string l through smOpenLink with its context.
 */
package ir.telvevo

import android.content.Context

internal class LinkListTextOpenLink(
    private val context: Context,
    private val l: String,
) : Function0<Unit> {
    override fun invoke() {
        smOpenLink(context, l)
    }
}
