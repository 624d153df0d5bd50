/*
 * Routes one Function3 object to one of twenty functions chosen by the byte classId, always
 * passing the captured MutableState first and then the three invoke arguments after casting them.
 * Callers build an instance with a state and an id, and the caller then invokes it with a
 * receiver-like value, a Composer and an Int. Nothing is cast until invoke runs, so an argument of
 * the wrong type fails only at call time. Any id outside 0 to 18 falls through to the
 * UserSelectionActivityKt function.
 */
package ir.telvevo

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// classId تعیین می‌کند کدام بدنهٔ لامبدا با state گرفته‌شده اجرا شود.
internal class StatusTabLambda58(private val state: MutableState<*>, private val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The byte is widened to Int before matching, so a negative id such as -1 matches no branch
     * and takes the else path. A null p3 fails the non-null Int cast in every branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (classId.toInt()) {
        // Here p1 is a composable content function taking a Composer and an Int, not a layout
        // scope. Only ids 0 and 15 use this shape.
        0 -> StatusTabKt.r8lambdaHbgWr2ufpcaBk6Cf_OHUqRXzbb8(state, p1 as Function2<Composer, Int, Unit>, p2 as Composer, p3 as Int)
        // Ids 1 to 3 all target FullscreenVideoActivityKt and expect an AnimatedVisibilityScope as
        // p1.
        1 -> FullscreenVideoActivityKt.r8lambda0paubBZG51R6Z4Z_mMHZLOMY_mc(state, p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
        2 -> FullscreenVideoActivityKt.r8lambdagdwgfasMRXeqIqsUULS4Oo7kiN8(state, p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
        3 -> FullscreenVideoActivityKt.r8lambdao7KMdlnIaSRzdaz3to5_hUd3rr4(state, p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
        4 -> LoginActivityKt.r8lambdaEilmtU8tRfHj_CxBOJrRS8_2lpw(state, p1 as RowScope, p2 as Composer, p3 as Int)
        5 -> LoginActivityKt.r8lambdaiiclTPxjRZFwsn9SLtkwKkM2FzE(state, p1 as RowScope, p2 as Composer, p3 as Int)
        6 -> MyBusinessesActivityKt.r8lambdaX8bhT0wVH6wUjVkVEL4L3hALULU(state, p1 as RowScope, p2 as Composer, p3 as Int)
        7 -> PrivacyActivityKt.r8lambdapqETujtyi9ZpOz6lMoDMhw_rHxo(state, p1 as RowScope, p2 as Composer, p3 as Int)
        // This is the only branch that expects a BoxWithConstraintsScope, so its target can read
        // the measured constraints of its box.
        8 -> RLottieStickerKt.r8lambdanRhWwNlS98TGLrU8iaMRhhGD0cw(state, p1 as BoxWithConstraintsScope, p2 as Composer, p3 as Int)
        9 -> SantralAdminsKt.r8lambdaZ8RazN8qo4IZ0f7fhELkGk8YGVg(state, p1 as RowScope, p2 as Composer, p3 as Int)
        10 -> SantralInfoActivityKt.r8lambdaKYQkMRKNcOyufgkTZppwkHyHsP0(state, p1 as RowScope, p2 as Composer, p3 as Int)
        11 -> SantralSetupActivityKt.r8lambdaWhDILvryubVPhQhT6k_BmqgF1GI(state, p1 as RowScope, p2 as Composer, p3 as Int)
        12 -> SantralTabKt.r8lambdaDeB9Re521DxdYggk8Veyk8GUus0(state, p1 as RowScope, p2 as Composer, p3 as Int)
        13 -> SantralTrunkKt.r8lambdaWNe1iyRlAFMSWAs0bOhNhN9za00(state, p1 as RowScope, p2 as Composer, p3 as Int)
        14 -> SantralWorkHoursKt.r8lambdaqkcC2c92T6rHjcmKLgskD8zqusU(state, p1 as RowScope, p2 as Composer, p3 as Int)
        15 -> StoryViewerActivityKt.r8lambda4T_n58YHiuc6qwypoIF1Ooqvzmg(state, p1 as Function2<Composer, Int, Unit>, p2 as Composer, p3 as Int)
        16 -> UpdateActivity.r8lambdaD8xEHjrTDdXGUy0igATxORSBzj8(state, p1 as RowScope, p2 as Composer, p3 as Int)
        // Id 17 is the only branch that expects a ColumnScope. Id 18, like most other branches,
        // expects a RowScope.
        17 -> UserProfileActivityKt.r8lambdajrRxTfXh3pPrEszYU5ks_YxOZro(state, p1 as ColumnScope, p2 as Composer, p3 as Int)
        18 -> UserProfileActivityKt.r8lambda4VpQjYMc_AG_Dxhq9WURWG8QyLQ(state, p1 as RowScope, p2 as Composer, p3 as Int)
        else -> UserSelectionActivityKt.r8lambdapALNB40wo8FgP2cXow7iBzw1qwg(state, p1 as RowScope, p2 as Composer, p3 as Int)
    }
}
