/*
 * Gives a row-content lambda that forwards a context and a shared interaction state, plus the
 * RowScope, Composer and Int passed at call time. classId 0 goes to loginSocialRow and anything
 * else to loginSocialRowAlt.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function3

class LoginActivityLambda51(
    val context: Context,
    val interactionState: MutableState<Any>,
    val classId: Byte
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (classId.toInt()) {
        0 -> loginSocialRow(context, interactionState, p1 as RowScope, p2 as Composer, p3 as Int)
        else -> loginSocialRowAlt(context, interactionState, p1 as RowScope, p2 as Composer, p3 as Int)
    }
}
