/*
 * Captures a list, a map, a string, three Function1 callbacks and an Int, and acts as a
 * two-argument composable function. Invoking it casts p1 to a Composer and p2 to the changed Int.
 * Then, depending on whether `$r8$classId` is 0, it forwards the seven captures followed by those
 * two to one of two SharedMediaKt methods.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class `SharedMediaKt$$ExternalSyntheticLambda18`(
    list: List<*>,
    map: Map<*, *>,
    text: String,
    function: Function1<*, *>,
    secondFunction: Function1<*, *>,
    thirdFunction: Function1<*, *>,
    flags: Int,
    classId: Byte
) : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte = classId
    @JvmField val `f$0`: List<*> = list
    @JvmField val `f$1`: Map<*, *> = map
    @JvmField val `f$2`: String = text
    @JvmField val `f$3`: Function1<*, *> = function
    @JvmField val `f$4`: Function1<*, *> = secondFunction
    @JvmField val `f$5`: Function1<*, *> = thirdFunction
    /**
     * This Int is captured when the instance is built and is passed before the Composer. It is
     * separate from the changed value that arrives as p2 on each invoke.
     */
    @JvmField val `f$6`: Int = flags

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // $r8$classId selects which lambda body this instance stands for
        when (`$r8$classId`.toInt()) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return SharedMediaKt.`$r8$lambda$8H9uiXquKhi47xzvEKZLneD4UzM`(
                    `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`,
                    composer, changed
                )
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return SharedMediaKt.`$r8$lambda$DyxNIpfp299rO5XZfiaVp0gvA7M`(
                    `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`,
                    composer, changed
                )
            }
        }
    }
}
