/*
 * Keeps a flag and three untyped slots, then casts the slots back to the types that one of five
 * lambda bodies expects, with classId choosing the body. Each constructor decides which value
 * lands in which slot, so slot order at construction and cast order in invoke must stay matched.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

class CallLogTabKtExternalSyntheticLambda22 private constructor(
    @JvmField val classId: Byte,
    @JvmField val flag: Boolean,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Function0<Any?> {

    /**
     * Fixes classId to 2 and stores state1 before state. Branch 2 reads them back swapped, so
     * ChatActivityKt receives z, set, state, state1 in this parameter order.
     */
    constructor(
        z: Boolean,
        set: Set<*>?,
        state: MutableState<*>?,
        state1: MutableState<*>?
    ) : this(2, z, set, state1, state)

    /**
     * The caller supplies classId as b; o, o1 and state fill the first, second and third slots.
     */
    constructor(
        z: Boolean,
        o: Any?,
        o1: Any?,
        state: MutableState<*>?,
        b: Byte
    ) : this(b, z, o, o1, state)

    constructor(
        o: Any?,
        o1: Any?,
        z: Boolean,
        o2: Any?,
        b: Byte
    ) : this(b, z, o, o1, o2)

    // Runs the lambda body selected by classId.
    override fun invoke(): Any? {
        // o is the third slot and o2 the first, so in every branch o2 is the first stored value;
        // slots filled for another classId fail their cast with ClassCastException.
        val o = third
        val o1 = second
        val o2 = first
        val z = flag
        return when (classId.toInt()) {
            0 -> CallLogTabKt.`$r8$lambda$T7otTifrSaGku6hT_BcDJjE7X3Q`(
                z, o2 as Function1<*, *>?, o1 as Function0<*>?, o as MutableState<*>?
            )
            1 -> CallActivityKt.`$r8$lambda$Gf1UyiXXk_0HQKk3vJNsnRUKGwo`(
                o2 as CallActivity?, z, o1 as String?, o as Context?
            )
            2 -> ChatActivityKt.`$r8$lambda$Ksgcz0EMSPbnTfpRrpsSHDFKO38`(
                z, o2 as Set<*>?, o as MutableState<*>?, o1 as MutableState<*>?
            )
            3 -> ConversationsActivityKt.`$r8$lambda$qSExy8bNW4JhvHukVtj_2Wx9MPc`(
                o2 as SnapshotStateList<*>?, z, o1 as CoroutineScope?, o as AppDatabase?
            )
            else -> FullscreenVideoActivityKt.`$r8$lambda$Z_pobUG0ahD_ggZq1Dd0_AT7F9o`(
                z, o2 as PagerState?, o1 as CoroutineScope?, o as MutableState<*>?
            )
        }
    }
}
