/*
 * Holds six captured values in shared slots and forwards them, plus one argument, to one of nine
 * static functions on several screens. Nine public constructors each fix an id and place their
 * arguments into slots f$0 to f$5, and invoke uses that id to cast each slot back and restore the
 * order the target expects. The primary constructor is private, so every id comes from one of
 * these constructors.
 */
package ir.telvevo

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

// Each constructor fills the shared slots for one lambda body; invoke picks the body by $r8$classId.
class `StatusTabKt$$ExternalSyntheticLambda28` private constructor(@JvmField val `$r8$classId`: Byte, @JvmField val `f$0`: Any?, @JvmField val `f$1`: Any?, @JvmField val `f$2`: Any?, @JvmField val `f$3`: MutableState<*>, @JvmField val `f$4`: Any?, @JvmField val `f$5`: Any?) : Function1<Any?, Any?> {
    /**
     * Sets id 8, which reaches the else branch; the slots are laid out so the
     * VoiceRecorderActivityKt target receives state, file, function, function1, function2 and
     * function3 in parameter order.
     */
    constructor(state: MutableState<*>, file: AudioFile, function: Function0<*>, function1: Function1<*, *>, function2: Function1<*, *>, function3: Function1<*, *>) : this(8, file, function, function1, state, function3, function2)

    /**
     * Id 7: invoke hands the target context first, then state, state1, state2, state3 and state4,
     * so context moves ahead of state.
     */
    constructor(state: MutableState<*>, context: Context, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>) : this(7, state2, context, state3, state, state4, state1)

    /**
     * Id 2: player goes to f$2 and scope to f$0; case 2 reads them back so the target sees the
     * parameters in their declared order.
     */
    constructor(player: MediaPlayer, state: MutableState<*>, state1: MutableState<*>, scope: CoroutineScope, message: ChatMessage, context: Context) : this(2, scope, context, player, state, message, state1)

    constructor(player: ExoPlayer, list: SnapshotStateList<*>, function: Function0<*>, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>) : this(6, player, function, state2, state, list, state1)

    /**
     * Id 1: like id 7, the target gets context first, then s, s1, preferences, s2 and state.
     */
    constructor(s: String, context: Context, s1: String, preferences: SharedPreferences, s2: String, state: MutableState<*>) : this(1, s, context, s1, state, s2, preferences)

    constructor(list: List<*>, function: Function1<*, *>, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) : this(4, list, function, state2, state, state3, state1)

    /**
     * Id 3: state3 is a LazyListState kept in f$4, where case 3 casts it back, while state2 in f$2
     * is cast to MutableState.
     */
    constructor(list: List<*>, scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: LazyListState) : this(3, scope, list, state2, state, state3, state1)

    constructor(function: Function4<*, *, *, *, *>, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>) : this(5, function, state2, state3, state, state4, state1)

    /**
     * Id 0 is the one layout where every argument keeps its parameter position, f$0 through f$5.
     */
    constructor(scope: CoroutineScope, context: Context, map: SnapshotStateMap<*, *>, state: MutableState<*>, list: SnapshotStateList<*>, state1: MutableState<*>) : this(0, scope, context, map, state, list, state1)

    /**
     * Every constructor stores its first MutableState parameter in f$3, the one typed slot, so it
     * passes without a cast; the other slots are Any? and are cast per case, and p1 is cast to the
     * type the target expects: Uri, DisposableEffectScope, Int, String, Long or LazyListScope.
     */
    override fun invoke(p1: Any?): Any? = when (`$r8$classId`.toInt()) {
        0 -> StatusTabKt.`$r8$lambda$N0TPHua5GDXFCpkqZiYy_gFcxLE`(`f$0` as CoroutineScope, `f$1` as Context, `f$2` as SnapshotStateMap<*, *>, `f$3`, `f$4` as SnapshotStateList<*>, `f$5` as MutableState<*>, p1 as Uri)
        1 -> ChatActivityKt.`$r8$lambda$2jwg1P7ulzohpz8Fu4qNKp3WH24`(`f$1` as Context, `f$0` as String, `f$2` as String, `f$5` as SharedPreferences, `f$4` as String, `f$3`, p1 as DisposableEffectScope)
        2 -> ChatActivityKt.`$r8$lambda$giWRpP1zXSrr2A_N3uC7BeugRF4`(`f$2` as MediaPlayer, `f$3`, `f$5` as MutableState<*>, `f$0` as CoroutineScope, `f$4` as ChatMessage, `f$1` as Context, p1 as DisposableEffectScope)
        3 -> ChatActivityKt.`$r8$lambda$n90EYkqX00dVCoYz4udOWi75uxw`(`f$1` as List<*>, `f$0` as CoroutineScope, `f$3`, `f$5` as MutableState<*>, `f$2` as MutableState<*>, `f$4` as LazyListState, p1 as Int)
        4 -> ChatActivityKt.`$r8$lambda$tfEld5Cm9VkxtECmJTv3NDY3NTo`(`f$0` as List<*>, `f$1` as Function1<*, *>, `f$3`, `f$5` as MutableState<*>, `f$2` as MutableState<*>, `f$4` as MutableState<*>, p1 as String)
        // p1 is cast to Long here, so a boxed Int argument fails the cast, since a boxed Int is
        // not a Long.
        5 -> InAppCameraActivityKt.`$r8$lambda$KevJDRr73EqQJiIgSwDUlfHQiSk`(`f$0` as Function4<*, *, *, *, *>, `f$3`, `f$5` as MutableState<*>, `f$1` as MutableState<*>, `f$2` as MutableState<*>, `f$4` as MutableState<*>, p1 as Long)
        6 -> StoryViewerActivityKt.`$r8$lambda$Y4VKNDQRS7OVXrJcQTX93R9sW0I`(`f$0` as ExoPlayer, `f$4` as SnapshotStateList<*>, `f$1` as Function0<*>, `f$3`, `f$5` as MutableState<*>, `f$2` as MutableState<*>, p1 as DisposableEffectScope)
        7 -> UserSelectionActivityKt.`$r8$lambda$EnI_aPiPAhlF7MDlT6Q6unPXJBw`(`f$1` as Context, `f$3`, `f$5` as MutableState<*>, `f$0` as MutableState<*>, `f$2` as MutableState<*>, `f$4` as MutableState<*>, p1 as DisposableEffectScope)
        else -> VoiceRecorderActivityKt.`$r8$lambda$nSVxz6vt01a1Q4_6PAKRrfZeSzY`(`f$3`, `f$0` as AudioFile, `f$1` as Function0<*>, `f$2` as Function1<*, *>, `f$5` as Function1<*, *>, `f$4` as Function1<*, *>, p1 as LazyListScope)
    }
}
