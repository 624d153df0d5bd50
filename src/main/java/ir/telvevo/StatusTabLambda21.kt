/*
 * Binds a coroutine scope, an AppDatabase and a MutableState into a one-argument callback; id 0
 * treats the argument as a Uri for the StatusTabKt target, and any other id treats it as a String
 * for the ChatActivityKt target.
 */
package ir.telvevo

import android.net.Uri
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

class `StatusTabKt$$ExternalSyntheticLambda21`(@JvmField val `f$0`: CoroutineScope, @JvmField val `f$1`: AppDatabase, @JvmField val `f$2`: MutableState<*>, @JvmField val `$r8$classId`: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (`$r8$classId`.toInt()) {
        // A null or wrongly typed argument makes the cast throw before the target is called.
        0 -> StatusTabKt.`$r8$lambda$R__VJfn258hgeEoaiC_KRk7gU74`(`f$0`, `f$1`, `f$2`, p1 as Uri)
        else -> ChatActivityKt.`$r8$lambda$7_kf6SU_Igh2tKwt0ErV_izNTJs`(`f$0`, `f$1`, `f$2`, p1 as String)
    }
}
