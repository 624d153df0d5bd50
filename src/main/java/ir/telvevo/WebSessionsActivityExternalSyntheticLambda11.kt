/*
 * Stores the arguments of one of two composable calls and makes that call when invoked with a
 * Composer and an Int. The public constructors fix classId and decide what subject and function
 * hold. invoke casts them back on that basis, so the casts are sound only for instances built
 * through those constructors.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import ir.telvevo.core.data.WebSessionInfo

// Restart lambda shared by two composables; classId selects which one is re-invoked.
class WebSessionsActivityExternalSyntheticLambda11 private constructor(
    val classId: Byte,
    val subject: Any?,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val function: Function<*>,
    val changed: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Sets classId 0: subject holds the WebSessionInfo and function holds the Function0, both
     * passed to webSessionItemRestart.
     */
    constructor(
        info: WebSessionInfo,
        firstFlag: Boolean,
        secondFlag: Boolean,
        function: Function0<*>,
        changed: Int,
    ) : this(0, info, firstFlag, secondFlag, function, changed)

    /**
     * Sets classId 1: the Function1 goes into subject and function1 into function, so invoke reads
     * them in those swapped roles.
     */
    constructor(
        firstFlag: Boolean,
        secondFlag: Boolean,
        function: Function1<*, *>,
        function1: Function2<*, *, *>,
        changed: Int,
    ) : this(1, function, firstFlag, secondFlag, function1, changed)

    override fun invoke(p0: Any?, p1: Any?): Any? {
        // Any classId other than 0 is sent to conversationsContentRestart.
        return when (classId.toInt()) {
            0 -> webSessionItemRestart(
                subject as WebSessionInfo, firstFlag, secondFlag,
                function as Function0<*>, changed, p0 as Composer, p1 as Int
            )
            else -> conversationsContentRestart(
                firstFlag, secondFlag, subject as Function1<*, *>,
                function as Function2<*, *, *>, changed, p0 as Composer, p1 as Int
            )
        }
    }
}
