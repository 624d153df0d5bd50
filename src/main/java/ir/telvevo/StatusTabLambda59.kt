/*
 * Defers a call that has no arguments of its own: the instance stores four captured values and a
 * byte id, and invoke casts those values and forwards them to the function the id selects. The
 * constructor slots do not always match the target's parameter order. Ids 4, 7, 8, 10, 11 and 13
 * and the else branch pass p3 or p4 ahead of p2, so a new branch must follow its target's
 * signature. Ids 0 and the else branch cast the same four types, but they pass them in different
 * orders. Every id above 17, and every negative id, reaches the UserSelectionActivityKt function.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.layer.GraphicsLayer

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

import ir.telvevo.core.database.AppDatabase

import kotlin.jvm.internal.Ref.ObjectRef

import kotlinx.coroutines.CoroutineScope

// classId تعیین می‌کند کدام بدنهٔ لامبدا با چهار مقدار گرفته‌شده اجرا شود.
internal class StatusTabLambda59(
    private val p1: Any?,
    private val p2: Any?,
    private val p3: Any?,
    private val p4: Any?,
    private val classId: Byte,
) : Function0<Any?> {
    /**
     * Casts happen only when the function is invoked, so a slot filled with the wrong type throws
     * ClassCastException at that point rather than at construction.
     */
    override fun invoke(): Any? = when (classId.toInt()) {
        // The slots are passed in order: a three-argument callback, a snapshot list and two
        // states.
        0 -> StatusTabKt.r8lambdadJEUxKYxVDx0royecujMi1nKD8U(
            p1 as Function3<Any?, Any?, Any?, Unit>,
            p2 as SnapshotStateList<Any?>,
            p3 as MutableState<Any?>,
            p4 as MutableState<Any?>,
        )

        // The List cast checks only that p3 is a List. Its elements are not checked to be
        // ContactSimple until the target reads them.
        1 -> ChatActivityKtChatScreen35111.r8lambdaSXf6gJDOVLIIZHZDMYans78WwHw(
            p1 as Context,
            p2 as AppDatabase,
            p3 as List<ContactSimple>,
            p4 as String,
        )

        // The two states let the target read the current Google account and publish an
        // IntentSenderRequest for a launcher to pick up.
        2 -> BackupRestoreActivityKt.r8lambdaOg7zsIkSFxC7k_Ha3WTzrO7orq8(
            p1 as BackupSchedule,
            p2 as Context,
            p3 as MutableState<GoogleSignInAccount?>,
            p4 as MutableState<IntentSenderRequest?>,
        )

        3 -> ChatActivityKt.r8lambdaSfxnRrx_iCL0jJIVDl8lpLjuQIQ(
            p1 as String,
            p2 as String,
            p3 as Context,
            p4 as String,
        )

        // The target receives the scope, then the MutableState<ChatMessage?> from p3, then the
        // ChatMessage from p2, then the Context.
        4 -> ChatActivityKt.r8lambdaI7MeUS1y3tIX0Twxr_EApbz1VJI(
            p1 as CoroutineScope,
            p3 as MutableState<ChatMessage?>,
            p2 as ChatMessage,
            p4 as Context,
        )

        // p3 is cast to a nullable String, so a null there is accepted, while p4 must be a
        // non-null ChatMessage.
        5 -> ChatActivityKt.r8lambdaJnzj2fUnUIkIevNdZiMz8gwNSsU(
            p1 as ChatFileAttachment,
            p2 as Context,
            p3 as String?,
            p4 as ChatMessage,
        )

        // p2 is a callback that takes a ChatMessage, and the two states hold an Int and a nullable
        // Int.
        6 -> ChatActivityKt.r8lambdaLgiOOj7LoWI6nyIuaksrLINs1TQ(
            p1 as List<ChatMessage>,
            p2 as Function1<ChatMessage, Unit>,
            p3 as MutableState<Int>,
            p4 as MutableState<Int?>,
        )

        // The target order is p1, p3, p4, p2, so the nullable message state stored in p2 arrives
        // last.
        7 -> ChatActivityKt.r8lambdaTYCAxG6AFT_j9gNN5rVI1rchWrw(
            p1 as List<ChatMessage>,
            p3 as MutableState<Boolean>,
            p4 as MutableState<Int>,
            p2 as MutableState<ChatMessage?>,
        )

        // The Boolean state from p3 is passed between the Context and the two Strings from p2 and
        // p4.
        8 -> ChatActivityKt.r8lambda3tgdtRCgXrVvJS0DY12mAHIhyf8(
            p1 as Context,
            p3 as MutableState<Boolean>,
            p2 as String,
            p4 as String,
        )

        9 -> ChatActivityKt.r8lambda0ow_WEq02JGH7uvR6erELb1cImo(
            p1 as ChatMessage,
            p2 as ChatFileAttachment,
            p3 as CoroutineScope,
            p4 as Context,
        )

        // The launcher stored in p4 is passed before the Boolean state in p3.
        10 -> ChatActivityKt.r8lambdaBtrJgEy_8Wd1yNm_pO7XloG4Wsc(
            p1 as Context,
            p2 as String,
            p4 as ManagedActivityResultLauncher<String, Uri?>,
            p3 as MutableState<Boolean>,
        )

        // The String in p4 precedes the MutableState<Boolean?> in p3. That state's nullable
        // Boolean allows a third, unset value.
        11 -> FullscreenVideoActivityKt.r8lambdah2MAPy_bgct8R_2MT1INOHxkrOc(
            p1 as Function1<VideoAutoAdvanceMode, Unit>,
            p2 as VideoAutoAdvanceMode,
            p4 as String,
            p3 as MutableState<Boolean?>,
        )

        // ObjectRef is a shared mutable holder, so the target can replace the Bitmap seen by any
        // other code that holds the same ref.
        12 -> LoginActivityKt.r8lambdaOs_TKtS4g_GlPFCtaP5Y9IjmjMY(
            p1 as ObjectRef<Bitmap?>,
            p2 as LoginViewModel,
            p3 as MutableState<String>,
            p4 as MutableState<Boolean>,
        )

        // The Offset state from p2 is passed last, after the converter and Float states.
        13 -> MediaPreviewActivityKt.r8lambdaVisxEoAbLjSwhjTCjCCmNwnutKU(
            p1 as PagerState,
            p3 as MutableState<TwoWayConverter<Float, AnimationVector1D>?>,
            p4 as MutableState<Float>,
            p2 as MutableState<Offset?>,
        )

        14 -> SantralTrunkKt.r8lambda7yOqU5RWRB_PQW1dr_B6h2HPIAI(
            p1 as CoroutineScope,
            p2 as Context,
            p3 as TrunkCardState,
            p4 as String,
        )

        // p1 is cast to a nullable AppLang.Lang, so a null language passes through to the target.
        15 -> SettingsActivityKt.r8lambdaiaUp_ADXxX2zGYU0K3wbruBDBLY(
            p1 as AppLang.Lang?,
            p2 as CoroutineScope,
            p3 as MutableState<Boolean>,
            p4 as Context,
        )

        // p4 is a no-argument callback that the target receives alongside the GraphicsLayer.
        16 -> ShareReceiverActivityKt.r8lambdakaLjsQKIzCLMkz_JGhrhV5obQmk(
            p1 as String,
            p2 as Context,
            p3 as GraphicsLayer,
            p4 as Function0<Unit>,
        )

        // p4 is a nullable String, while p2 must be a non-null String.
        17 -> StoryViewerActivity.r8lambdaOVjlIc4tfZC8vqZOSBAp6tW9lPY(
            p1 as CoroutineScope,
            p2 as String,
            p3 as StoryViewerActivity,
            p4 as String?,
        )

        else -> UserSelectionActivityKt.r8lambda_Q0YJg1c_gkk0PyaOjBjCg9bNoI(
            p1 as Function3<Any?, Any?, Any?, Unit>,
            p3 as MutableState<Any?>,
            p4 as MutableState<Any?>,
            p2 as MutableState<Any?>,
        )
    }
}
