/*
 * Maps a byte id to one of thirty single-argument functions and captures nothing else, so the id
 * alone decides what happens. invoke casts its one argument to the type the chosen function
 * expects and returns that function's result unchanged. One class therefore serves many unrelated
 * callbacks, including draw blocks, String handlers and grid span lookups. Ids 0 to 28 are matched
 * explicitly, and every other value goes to the NetworkMonitor function taking a String.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.aghajari.rlottie.AXrLottieImageView

import ir.telvevo.core.data.WebSessionInfo

import java.io.File

import kotlin.text.MatchResult

// classId تعیین می‌کند کدام بدنهٔ لامبدا روی آرگومان اجرا شود.
internal class StatusTabLambda6(private val classId: Byte) : Function1<Any?, Any?> {
    /**
     * A null p1 fails the non-null cast in every branch, and an argument of another type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (classId.toInt()) {
        // p1 must be a boxed Int. A Long such as 1L would fail the cast.
        0 -> StatusTabKt.r8lambda2H8TPIJ83j0DpCy0UA9OLd1yiSg(p1 as Int)
        1 -> RLottieStickerKt.r8lambdaQOIVNCvnf7PbESvdFoUuaweix1o(p1 as Context)
        2 -> RLottieStickerKt.r8lambda0_zGiUUP84pxuB8dffnRGXnR0ts(p1 as AXrLottieImageView)
        3 -> ReferralStatsActivityKt.r8lambdaiqr3c2n5GZvmpbeSzFhnUage_mE(p1 as DrawScope)
        4 -> SantralGreetingRecorderKt.r8lambdaprB4lW1ix7KUqLlCVPqQ7GyO4qQ(p1 as String)
        5 -> SantralInfoActivityKt.r8lambda7sMEai1yfBTaswawwfMzJxGaSUU(p1 as SantralMemberInfo)
        6 -> SantralSetupActivityKt.r8lambdaXIoKMrly4udwlbFQ61RmOjTHv_g(p1 as ExtBehavior)
        7 -> SettingsActivityKt.r8lambda3EfYURvMh82i0TfDmaMuuvJw44Y(p1 as DrawScope)
        // Ids 8 to 10 share SharedMediaClassifier. Id 8 takes a regex MatchResult, and ids 9 and
        // 10 take a String.
        8 -> SharedMediaClassifier.r8lambda8LNcZNvPXkzQS4TUaDhGDE_7MZE(p1 as MatchResult)
        9 -> SharedMediaClassifier.r8lambdapUpLH_rtrbQXS5klc2WKiY285KQ(p1 as String)
        10 -> SharedMediaClassifier.r8lambdaATsJWIhpmu5TzFosYqraUwbQ5NQ(p1 as String)
        11 -> SharedMediaKt.r8lambdaViPgPRMSX_VvWS7GOYpLRHcGZgk(p1 as SharedMediaItem)
        12 -> SharedMediaKt.r8lambdanHxgTcRrIr9u7yt4W7anNnKOLEk(p1 as SharedMediaItem)
        // The LazyGridItemSpanScope argument gives the target the grid's line count when it
        // computes a span.
        13 -> SharedMediaKt.r8lambda5yPzOU_VBy1J19RTt_jDqoo_uXQ(p1 as LazyGridItemSpanScope)
        14 -> SharedMediaKt.r8lambdanIy1l_QyoeWC2X6ErOs67nG_2aA(p1 as SharedMediaItem)
        15 -> SharedMediaKt.r8lambdaRRlM3kJsMvvLYDkbsOVNtvWnC7o(p1 as SharedMediaItem)
        // Only the List type survives the cast. Its elements are not checked here.
        16 -> StatusTabKt.r8lambdaWar6grTiHUXQhbHjCWXQrmlS9D8(p1 as List<Any?>)
        17 -> StatusTabKt.r8lambdaMFlUtbndlw5GpBJ3vtX_CyLzXAI(p1 as Uri)
        18 -> StatusTabKt.r8lambda8C_yTFRv7__JdSE1R1EeXAP5eRM(p1 as DrawScope)
        19 -> StickerSync.r8lambdau_9jI9NYY7uw39rx1GwpveBc4ig(p1 as File)
        // p1 must be a boxed Byte. An Int 1 would throw ClassCastException even though the value
        // fits in a byte.
        20 -> UpdateActivity.r8lambda9wP7bmlqmKdQPUt4mqgYq82fp4I(p1 as Byte)
        21 -> UpdateActivity.r8lambdaLeRQb3ogX9RZke3thrCOgtvo62k(p1 as DrawScope)
        22 -> UserProfileActivityKt.r8lambdahN_bvwQrSjmUfSdMIQxWx3BxIbM(p1 as DrawScope)
        23 -> UserProfileActivityKt.r8lambda547Eg_i2ju4X11NwKX1rF14cnMk(p1 as String)
        24 -> UserProfileActivityKt.r8lambdamJmmGoW4GYAHpJUsCambaPBNan0(p1 as String)
        25 -> UserProfileActivityKt.r8lambda8Zrr_3CuPo6jy2lUPrgF8m1MCOY(p1 as DrawScope)
        26 -> UserSelectionActivityKt.r8lambdases0kydBLhl0_lB4kaLJB7kpB6o(p1 as DrawScope)
        27 -> WebSessionsActivityKt.r8lambdaOZkryq_h5IqAODnw5rvAHfMLNdI(p1 as WebSessionInfo)
        // Takes one StackTraceElement at a time, so the caller supplies each frame of a trace
        // separately.
        28 -> WebSocketService.r8lambdaTci22bS1tW5j6tIfaHZzT_wfB_g(p1 as StackTraceElement)
        else -> WebSocketService.NetworkMonitor.r8lambda4G_FBk84FD0Jstp1lKnZbQpcXyk(p1 as String)
    }
}
