/*
 * Supplies three-argument composable content picked by kind: kind 0 treats the first argument as a
 * RowScope and renders rowContent, while any other kind treats it as PaddingValues and renders
 * SubscriptionStatusActivityKt's scaffoldContent. In both cases the captured flag and state lead
 * the call, and the Composer and integer argument are passed through unchanged.
 */
package ir.telvevo

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class CreateBusinessActivityLambda31(
    private val flag: Boolean,
    private val state: MutableState<*>,
    private val kind: Byte,
) : Function3<Any, Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        return when (this.kind.toInt()) {
            0 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                val flag = this.flag
                CreateBusinessActivityKt.rowContent(flag, this.state, scope, composer, intValue)
            }
            else -> {
                val values = p1 as PaddingValues
                val composer = p2 as Composer
                val intValue = p3 as Int
                val flag = this.flag
                SubscriptionStatusActivityKt.scaffoldContent(flag, this.state, values, composer, intValue)
            }
        }
    }
}
