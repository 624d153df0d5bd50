/*
 * Captures a list, a map, a Context, three Function1 callbacks and a string, and acts as a
 * one-argument function. The single argument is the receiving lazy scope. With classId 0 it is
 * cast to a LazyListScope, and otherwise to a LazyGridScope. In both cases all seven captures are
 * forwarded unchanged to a SharedMediaKt method, so the same data can fill either a list or a
 * grid.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope

class `SharedMediaKt$$ExternalSyntheticLambda17`(
    list: List<*>,
    map: Map<*, *>,
    context: Context,
    function: Function1<*, *>,
    secondFunction: Function1<*, *>,
    text: String,
    thirdFunction: Function1<*, *>,
    classId: Byte
) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte = classId
    @JvmField val `f$0`: List<*> = list
    @JvmField val `f$1`: Map<*, *> = map
    @JvmField val `f$2`: Context = context
    @JvmField val `f$3`: Function1<*, *> = function
    @JvmField val `f$4`: Function1<*, *> = secondFunction
    @JvmField val `f$5`: String = text
    @JvmField val `f$6`: Function1<*, *> = thirdFunction

    override fun invoke(p1: Any?): Any? {
        // $r8$classId selects which lambda body this instance stands for
        when (`$r8$classId`.toInt()) {
            // The scope is appended after the seven captures as the target's last argument.
            0 -> {
                val function = `f$6`
                val scope = p1 as LazyListScope
                return SharedMediaKt.`$r8$lambda$wQv7Rst729h8QapI7mLD7GoZ0YE`(
                    `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, function,
                    scope
                )
            }
            else -> {
                val function = `f$6`
                // Any nonzero classId takes this grid path, so a list scope passed here would fail
                // the cast.
                val scope = p1 as LazyGridScope
                return SharedMediaKt.`$r8$lambda$URBQsPNk7PXMCXJ_P8tj5C0RVFE`(
                    `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, function,
                    scope
                )
            }
        }
    }
}
