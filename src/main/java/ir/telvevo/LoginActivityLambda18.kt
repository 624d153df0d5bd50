/*
 * Packs three captured values and a classId into one four-argument function. On invoke, it casts
 * the captured and passed values to the types the chosen callee needs. classId 0 renders the
 * navigation screen, and 1 forwards two offsets and two floats to
 * ChatFullScreenImageGesture.handle. Any other value forwards to inAppCameraUpdate. A wrong
 * argument type fails with ClassCastException.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function4
import kotlin.jvm.functions.Function6

class LoginActivityLambda18(
    val f0: Any?,
    val f1: Any?,
    val f2: Any?,
    val classId: Byte
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (classId.toInt()) {
        0 -> appNavigationScreen(f0 as LoginViewModel, f1 as Context, f2 as NavHostController, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int)
        1 -> ChatFullScreenImageGesture.handle(f0 as MutableFloatState, f1 as MutableFloatState, f2 as MutableFloatState, p1 as Offset, p2 as Offset, p3 as Float, p4 as Float)
        else -> inAppCameraUpdate(f0 as Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?>, f1 as MutableState<Long>, f2 as MutableState<Boolean>, p1 as String, p2 as Boolean, p3 as Boolean, p4 as Long)
    }
}
