/*
 * Holds fifteen captured values and exposes them as a three-argument function, so a caller that
 * supplies three more values at call time can complete one of two calls. classId 0, set by the
 * constructor that starts with a CoroutineScope, runs postStatus with the captured values followed
 * by a ContactPhone list, a nullable String and a Uri. classId 1, set by the DefaultPagerState
 * constructor, runs mediaPreviewScaffoldContent followed by PaddingValues, a Composer and an Int.
 * Fields context and arg0 to arg14 are shared slots whose meaning depends on classId.
 */
package ir.telvevo

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

class StatusTabLambda12 : (Any?, Any?, Any?) -> Any? {

    /**
     * 0 selects postStatus; any other value selects mediaPreviewScaffoldContent, and the second
     * constructor is the only one that sets a value other than 0, namely 1.
     */
    private val classId: Int

    private val arg0: Any?

    private val arg1: Any?

    private val arg2: Any?

    private val context: Context

    private val arg4: Any?

    private val arg5: Any?

    private val arg6: Any?

    private val arg7: Any?

    private val arg8: Any?

    private val arg9: Any?

    private val arg10: Any?

    private val arg11: Any?

    private val arg12: Any?

    private val arg13: Any?

    private val arg14: Any?

    /**
     * CoroutineScope, SnapshotStateList, SnapshotStateMap, context, state, state, AppDatabase, state, state, state, state, Function1, state, state, state
     */
    constructor(
        p0: CoroutineScope,
        p1: SnapshotStateList<*>,
        p2: SnapshotStateMap<*, *>,
        p3: Context,
        p4: MutableState<*>,
        p5: MutableState<*>,
        p6: AppDatabase,
        p7: MutableState<*>,
        p8: MutableState<*>,
        p9: MutableState<*>,
        p10: MutableState<*>,
        p11: Function1<Any?, Any?>,
        p12: MutableState<*>,
        p13: MutableState<*>,
        p14: MutableState<*>
    ) {
        // The last state, p14, is stored in arg7 rather than in numeric order; invoke passes arg7
        // last, after arg14, so the postStatus arguments still line up with p0 to p14.
        classId = 0
        arg0 = p0
        arg1 = p1
        arg2 = p2
        context = p3
        arg4 = p4
        arg5 = p5
        arg6 = p6
        arg8 = p7
        arg9 = p8
        arg10 = p9
        arg11 = p10
        // arg12 holds the Function1 and is cast to Function1<Boolean, Unit> in invoke; that cast
        // only checks that the value is a Function1.
        arg12 = p11
        arg13 = p12
        arg14 = p13
        arg7 = p14
    }

    /**
     * DefaultPagerState, context, state, CoroutineScope, Function0, UriInfo, SharedPreferences, state, state, state, state, state, Function6, state, state
     */
    constructor(
        p0: DefaultPagerState,
        p1: Context,
        p2: MutableState<*>,
        p3: CoroutineScope,
        p4: () -> Unit,
        p5: ir.telvevo.UriInfo,
        p6: SharedPreferences,
        p7: MutableState<*>,
        p8: MutableState<*>,
        p9: MutableState<*>,
        p10: MutableState<*>,
        p11: MutableState<*>,
        p12: (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit,
        p13: MutableState<*>,
        p14: MutableState<*>
    ) {
        // Each field read in the else branch of invoke matches one assignment here, and invoke
        // passes the values back in p0 to p14 order; for example, the Function6 p12 is kept in
        // arg2 and the UriInfo p5 in arg12.
        classId = 1
        arg0 = p0
        context = p1
        arg5 = p2
        arg7 = p3
        arg1 = p4
        arg12 = p5
        arg6 = p6
        arg8 = p7
        arg9 = p8
        arg10 = p9
        arg13 = p10
        arg14 = p11
        arg2 = p12
        arg4 = p13
        arg11 = p14
    }

    /**
     * The three call-time arguments always come after the fifteen captured ones. Their casts fail
     * if the caller passes the wrong class, and only p1 in the postStatus branch is allowed to be
     * null.
     */
    override operator fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        return when(classId) {
            0 -> {
                postStatus(
                    arg0 as CoroutineScope,
                    arg1 as SnapshotStateList<Any?>,
                    arg2 as SnapshotStateMap<String, Any?>,
                    context,
                    arg4 as MutableState<Int?>,
                    arg5 as MutableState<Int?>,
                    arg6 as AppDatabase,
                    arg8 as MutableState<String?>,
                    arg9 as MutableState<Boolean?>,
                    arg10 as MutableState<Int?>,
                    arg11 as MutableState<Float>,
                    arg12 as Function1<Boolean, Unit>,
                    arg13 as MutableState<String?>,
                    arg14 as MutableState<Boolean?>,
                    arg7 as MutableState<Boolean?>,
                    p0 as List<ir.telvevo.ContactPhone?>,
                    p1 as String?,
                    p2 as Uri
                )
            }
            else -> {
                mediaPreviewScaffoldContent(
                    arg0 as DefaultPagerState,
                    context,
                    arg5 as MutableState<Int?>,
                    arg7 as CoroutineScope,
                    arg1 as () -> Unit,
                    arg12 as ir.telvevo.UriInfo,
                    arg6 as SharedPreferences,
                    arg8 as MutableState<String?>,
                    arg9 as MutableState<Boolean?>,
                    arg10 as MutableState<Int?>,
                    arg13 as MutableState<Int?>,
                    arg14 as MutableState<Int?>,
                    arg2 as (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit,
                    arg4 as MutableState<Boolean?>,
                    arg11 as MutableState<Boolean?>,
                    p0 as PaddingValues,
                    p1 as Composer,
                    p2 as Int
                )
            }
        }

    }

}
