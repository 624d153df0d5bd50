/*
 * Adapts a byte tag, four untyped slots and two stored ints into a function of a Compose Composer
 * and an Int. Each secondary constructor either fixes the tag or takes it last, and it places its
 * arguments into slots first to fourth. invoke casts the slots back according to the tag and calls
 * the selected function with them, the two ints, and the received composer and int. A constructor
 * and the branch for its tag must agree on slot layout, because a mismatch shows up only as a
 * ClassCastException at invoke time.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.telvevo.translate.`$r8$lambda$ga10Ef5HAJRaFJUbc9RmHMVNvEM`

// Runs the composable lambda body selected by classId with its captured values.
class ClassTabDispatch1(private val classId: Byte, private val first: Any?, private val second: Any?, private val third: Any?, private val fourth: Any?, private val firstInt: Int, private val secondInt: Int) : (Any?, Any?) -> Any? {
    /**
     * Always yields tag 7, with s in second, list in first, function in third and s1 in fourth,
     * which is exactly where branch 7 reads them back.
     */
    constructor(s: String, list: List<*>, s1: String, function: () -> Any?, i: Int, i1: Int) : this(7, list, s, function, s1, i, i1)

    /**
     * Keeps its arguments in the given order with b as the tag. This puts two functions in the
     * third and fourth slots, the layout branches 0, 1, 3 and 6 expect.
     */
    constructor(o: Any?, o1: Any?, function: () -> Any?, function1: () -> Any?, i: Int, i1: Int, b: Byte) : this(b, o, o1, function, function1, i, i1)

    /**
     * Swaps the strings so s1 lands in first and s in second. Branch 2 and the else branch read
     * second as s and first as s1, which hands the strings back in the caller's order.
     */
    constructor(s: String, s1: String, function: Function<*>, o: Any?, i: Int, i1: Int, b: Byte) : this(b, s1, s, function, o, i, i1)

    /**
     * Stores s in second and shifts o1 and o2 to third and fourth. Branches 4 and 5 read their
     * String from second, so they fit this layout.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, s: String, i: Int, i1: Int, b: Byte) : this(b, o, s, o1, o2, i, i1)

    /**
     * The first argument must be a Composer and the second an Int, or the casts throw before any
     * branch runs. Both values are passed unchanged as the last two arguments of every branch's
     * call.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        val intValue = o1 as Int
        // Tags 0 through 7 have their own branch. Any other byte takes the else branch, which
        // requires two Strings, a one-argument function and a Modifier in the slots.
        return when (classId) {
            0.toByte() -> {
                val info = first as ClassInfo
                val s = second as String
                val function = third as () -> Any?
                val function1 = fourth as () -> Any?
                `$r8$lambda$pygarzs_NIL8I_s4nV8CDamMnic`(info, s, function, function1, firstInt, secondInt, composer, intValue)
            }
            1.toByte() -> {
                val call = first as CallService.Companion.WaitingCall
                val modifier = second as Modifier
                val function = third as () -> Any?
                val function1 = fourth as () -> Any?
                `$r8$lambda$OsYxlDCt0XzJ4x0d5_Y6EiGZvGU`(call, modifier, function, function1, firstInt, secondInt, composer, intValue)
            }
            2.toByte() -> {
                val s = second as String
                val s1 = first as String
                val function = third as () -> Any?
                val function1 = fourth as () -> Any?
                `$r8$lambda$kCtL2TrzbkZ1N_Qcyifx2lPQDko`(s, s1, function, function1, firstInt, secondInt, composer, intValue)
            }
            3.toByte() -> {
                val info = first as GroupInfo
                val s = second as String
                val function = third as () -> Any?
                val function1 = fourth as () -> Any?
                `$r8$lambda$YR0CptUeL7d0iNUJnbgSO_CUEPQ`(info, s, function, function1, firstInt, secondInt, composer, intValue)
            }
            4.toByte() -> {
                // Branch 4 reads its slots out of order: the function from first, the Context from
                // third, the LoginViewModel from fourth and the String from second.
                val function = first as (Any?) -> Any?
                val context = third as Context
                val model = fourth as LoginViewModel
                val s = second as String
                `$r8$lambda$JfBvGstwLpIIwSoSKj_uQ0EPlR4`(function, context, model, s, firstInt, secondInt, composer, intValue)
            }
            5.toByte() -> {
                val list = first as List<*>
                val function = third as () -> Any?
                val function1 = fourth as (Any?, Any?, Any?, Any?, Any?, Any?) -> Any?
                val s = second as String
                `$r8$lambda$6HKLTEHgWzJGQ4GRrpAth10T1KM`(list, function, function1, s, firstInt, secondInt, composer, intValue)
            }
            6.toByte() -> {
                val info = first as SantralInfo
                val s = second as String
                val function = third as () -> Any?
                val function1 = fourth as () -> Any?
                `$r8$lambda$Xu6bZxYUxn3cXAelMAg2W5_UYdc`(info, s, function, function1, firstInt, secondInt, composer, intValue)
            }
            7.toByte() -> {
                val s = second as String
                val list = first as List<*>
                val s1 = fourth as String
                val function = third as () -> Any?
                `$r8$lambda$mL37B8AKaaLfLWycCbK2dzNXnPU`(s, list, s1, function, firstInt, secondInt, composer, intValue)
            }
            else -> {
                val s = second as String
                val s1 = first as String
                val function = third as (Any?) -> Any?
                val modifier = fourth as Modifier
                `$r8$lambda$ga10Ef5HAJRaFJUbc9RmHMVNvEM`(s, s1, function, modifier, firstInt, secondInt, composer, intValue)
            }
        }
    }
}
