/*
 * Wraps the IVR section's stop helper as a zero-argument Kotlin function reference; the
 * constructor arguments give its arity, name and signature, and each invoke passes the same held
 * player and playing-flag states to ivrSectionStopPlaying.
 */
package ir.telvevo

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

/** Function reference to the IVR section's stopPlaying helper. */
internal class IvrSectionStopPlayingAction(private val player: MutableState<MediaPlayer?>, private val isPlaying: MutableState<Boolean>) :
    FunctionReferenceImpl(
        0,
        Intrinsics.Kotlin::class.java,
        "stopPlaying",
        "IvrSection\$stopPlaying(Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V",
        0
    ),
    Function0<Unit> {
override fun invoke() = SantralTrunkKt.ivrSectionStopPlaying(player, isPlaying)
}
