/*
 * Turns a Composer and an int flags pair into a call to setupLambdaC when classId is 0, or to
 * setupLambdaD for any other id, passing along the captured SetupExt.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

internal class SantralSetupLambda25(private val ext: SetupExt, private val classId: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = p2 as Int
        when (classId) {
            0.toByte() -> return setupLambdaC(ext, composer, intValue)
            else -> return setupLambdaD(ext, composer, intValue)
        }
    }
}
