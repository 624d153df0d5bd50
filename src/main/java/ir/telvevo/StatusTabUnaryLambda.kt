/*
 * Holds two captured values and, when called with one argument, dispatches by id to one of
 * seventeen handlers. It casts both captured values and the argument back to each handler's
 * parameter types. The argument usually goes last, but case 4 passes it between the two captured
 * values. The casts happen at call time, so a callback built with mismatched values, or given the
 * wrong argument, fails only when it is invoked.
 */
package ir.telvevo

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntSize
import coil3.compose.AsyncImagePainter
import ir.telvevo.core.database.RecentMediaEntity
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.StandaloneCoroutine

// One-argument callback shared by several screens; [id] selects the target and how the captured values are passed.
class StatusTabUnaryLambda(val first: Any?, val second: Any?, val id: Byte) : Function1<Any?, Any?> {

    /**
     * Ids 0 to 15 have their own case. Every other id, including negative ones, reaches
     * onUserImageError, which expects the argument to be an AsyncImagePainter.State.Error.
     */
    override fun invoke(arg: Any?) = when (this.id) {
        0.toByte() -> openStatusUri(this.first as Uri, this.second as MutableState<*>, arg as Context)
        1.toByte() -> StartChatUploadJobResult.onUploadProgress(this.first as AtomicInteger, this.second as PendingChatUpload, arg as Int)
        2.toByte() -> SharedMediaScreenOpenOrDownload.onFileReady(this.first as SnapshotStateMap<*, *>, this.second as SharedMediaItem, arg as File)
        3.toByte() -> CallActivity.callActivityEffect(this.first as Context, this.second as CallActivity, arg as DisposableEffectScope)
        // Here arg is the Context and sits in the middle: onCallAction receives the CallActivity
        // from first, then arg, then the String from second.
        4.toByte() -> onCallAction(this.first as CallActivity, arg as Context, this.second as String)
        5.toByte() -> onChatActivityResult(this.first as Function0<*>, this.second as Function1<*, *>, arg as ActivityResult)
        6.toByte() -> onRecentMediaSelected(this.first as Function2<*, *, *>, this.second as Function1<*, *>, arg as RecentMediaEntity)
        7.toByte() -> onChatMessageSelected(this.first as String, this.second as State<*>, arg as ChatMessage)
        8.toByte() -> conversationsEffect(this.first as Context, this.second as SnapshotStateMap<*, *>, arg as DisposableEffectScope)
        9.toByte() -> countryCodeItems(this.first as List<*>, this.second as Function1<*, *>, arg as LazyListScope)
        10.toByte() -> createClassItems(this.first as SnapshotStateList<*>, this.second as List<*>, arg as LazyListScope)
        11.toByte() -> onMessageTextClick(this.first as AnnotatedString, this.second as Context, arg as Int)
        12.toByte() -> onMiniAppSizeChanged(this.first as SnapshotStateMap<*, *>, this.second as String, arg as IntSize)
        // Every cast in this when targets a non-null type, so a null argument or captured value
        // throws at the cast. In this case that means arg must be a non-null Throwable.
        13.toByte() -> PreviewVideoDownloads.onDownloadCompleted(this.first as String, this.second as StandaloneCoroutine, arg as Throwable)
        14.toByte() -> onPermissionToggled(this.first as SantralPermDef, this.second as MutableState<*>, arg as Boolean)
        15.toByte() -> UpdateActivity.onUpdatePreferenceToggled(this.first as SharedPreferences, this.second as MutableState<*>, arg as Boolean)
        else -> onUserImageError(this.first as String, this.second as MutableState<*>, arg as AsyncImagePainter.State.Error)
    }
}
