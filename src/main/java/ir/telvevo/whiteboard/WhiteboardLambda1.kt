/*
 * Bundles ten captured values into one object that acts as either of two zero-argument lambdas.
 * The constructor overload used fixes which body runs. Both overloads fill each slot with the same
 * kind of value, so invoke casts the fields back the same way on either path.
 */
package ir.telvevo.whiteboard

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Closure shared by two zero-argument lambdas of the whiteboard screen; [classId] picks the body.
 */
class WhiteboardLambda1 : () -> Any? {
    /**
     * Set once by the constructor: 0 routes invoke to lambdaBody1A, and any other value routes it
     * to lambdaBody1B.
     */
    private val classId: Int
    private val p0: Any
    private val p1: Any
    private val p2: Any
    private val p3: Any
    private val p4: Any
    private val p5: Any
    private val p6: Any
    private val p7: Any
    private val p8: Any
    private val p9: Any

    constructor(context: Context, s: String, st: MutableState<*>, st2: MutableState<*>, st3: MutableState<*>, list: List<*>, st4: MutableState<*>, st5: MutableState<*>, st6: MutableState<*>, st7: MutableState<*>) {
        classId = 0
        p0 = context; p1 = s; p2 = st; p3 = st2; p4 = st3; p5 = list
        p6 = st4; p7 = st5; p8 = st6; p9 = st7
    }
    /**
     * Takes the list before the third state, which keeps this overload's signature apart from the
     * first one. p4 and p5 are swapped back so they still hold the state and the list.
     */
    constructor(context: Context, s: String, st: MutableState<*>, st2: MutableState<*>, list: List<*>, st3: MutableState<*>, st4: MutableState<*>, st5: MutableState<*>, st6: MutableState<*>, st7: MutableState<*>) {
        classId = 1
        p0 = context; p1 = s; p2 = st; p3 = st2; p4 = st3; p5 = list
        p6 = st4; p7 = st5; p8 = st6; p9 = st7
    }

    override fun invoke(): Any? = when (classId) {
        0 -> lambdaBody1A(p0 as Context, p1 as String, p2 as MutableState<*>, p3 as MutableState<*>, p4 as MutableState<*>, p5 as List<*>, p6 as MutableState<*>, p7 as MutableState<*>, p8 as MutableState<*>, p9 as MutableState<*>)
        else -> lambdaBody1B(p0 as Context, p1 as String, p2 as MutableState<*>, p3 as MutableState<*>, p4 as MutableState<*>, p5 as List<*>, p6 as MutableState<*>, p7 as MutableState<*>, p8 as MutableState<*>, p9 as MutableState<*>)
    }
}
