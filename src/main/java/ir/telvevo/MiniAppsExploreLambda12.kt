/*
 * Composable two-argument callback that picks one of five top-level functions by classId, passing
 * the captured value, both ints, the Composer and the changed flags.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class MiniAppsExploreLambda12(private val classId: Byte, private val captured: Any?, private val first: Int, private val second: Int) : Function2<Any?, Any?, Any?> {
    constructor(text: String, first: Int, second: Int) : this(0, text, first, second)

    /**
     * classId must not be 0 here, because case 0 casts captured to String.
     */
    constructor(first: Int, function: Function0<Any?>, second: Int, classId: Byte) : this(classId, function, first, second)

    /**
     * The casts throw ClassCastException unless composer is a Composer and changed is an Int.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = when (classId.toInt()) {
        0 -> r8Lambda_firaf4ZTQAxNkZ7_yhp01qSU0to(captured as String, first, second, composer as Composer, changed as Int)
        1 -> r8Lambda_kmw4qJSwisstX1jEnCG2iaLDWDk(first, captured as Function0<Any?>, second, composer as Composer, changed as Int)
        2 -> r8Lambda_X4cCg2kgmToRS8Y7pIRg93qyBDs(first, captured as Function0<Any?>, second, composer as Composer, changed as Int)
        3 -> r8Lambda_5I1t6Nn0feYceIj6G_Fhu6XFMug(first, captured as Function0<Any?>, second, composer as Composer, changed as Int)
        else -> r8Lambda_IqnNpaUGGY5CXldBkvjTnPZna_E(first, captured as Function0<Any?>, second, composer as Composer, changed as Int)
    }
}
