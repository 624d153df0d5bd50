/*
 * Holds three captured values for one of two single-argument lambdas, chosen by the constructor
 * overload. Invoke forwards them, with the argument, to lambdaBody15A or lambdaBody15B.
 */
package ir.telvevo.whiteboard

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Closure for a draw callback (classId 0) and a picked-URI callback (classId 1) of the whiteboard screen.
 */
class WhiteboardLambda15 : (Any?) -> Any? {
    private val classId: Int
    private val p0: Any
    private val p1: Any
    private val p2: Any

    constructor(map: SnapshotStateMap<*, *>, st: MutableState<*>, st2: MutableState<*>) {
        classId = 0
        p0 = map; p1 = st; p2 = st2
    }
    constructor(context: Context, st: MutableState<*>, s: String) {
        classId = 1
        p0 = context; p1 = st; p2 = s
    }

    /**
     * The argument is cast without a null check, so a null or wrongly typed value throws. The URI
     * body takes the string (p2) before the state (p1), the reverse of the order they are stored
     * in.
     */
    override fun invoke(arg: Any?): Any? = when (classId) {
        0 -> lambdaBody15A(p0 as SnapshotStateMap<*, *>, p1 as MutableState<*>, p2 as MutableState<*>, arg as DrawScope)
        else -> lambdaBody15B(p0 as Context, p2 as String, p1 as MutableState<*>, arg as Uri)
    }
}
