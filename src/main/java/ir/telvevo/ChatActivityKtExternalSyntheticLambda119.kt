/*
 * Holds two MutableState values and, when it is called, forwards both states and the two call
 * arguments to one of eleven top-level functions chosen by classId. Branch 1 expects a
 * PointerInputChange and an Offset and calls a function on CallActivityKtCallScreen881. Every
 * other branch expects a Composer and an Int. Because classId is passed straight in by the caller,
 * any value outside 0 to 9, negatives included, falls to the else branch.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

class ChatActivityKtExternalSyntheticLambda119(
    val value0: MutableState<*>,

    val value1: MutableState<*>,

    // Selects which lambda body this instance forwards to.
    val classId: Byte,
) : Function2<Any?, Any?, Any?> {
    /**
     * Each branch passes value0 and then value1 ahead of the call arguments. The casts run first,
     * so arguments of the wrong kind for the classId throw before any target code runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdakaY1BbBj6zd9nfjhBKZG20YPd6c(this.value0, this.value1, composer, stats)
            }

            1 -> {
                // This is the only branch that does not take a Composer and an Int, so calling a
                // classId 1 instance with composition arguments throws at this cast.
                val change = p1 as PointerInputChange
                val offset = p2 as Offset
                return CallActivityKtCallScreen881.lambdaP0J6sGRuL7XlX_zN8U8IGaAGcXI(this.value0, this.value1, change, offset)
            }

            2 -> {
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdallJRyQe3v_PrQE4eMRV_MRUtWYY(this.value0, this.value1, composer, stats)
            }

            3 -> {
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdawamLrSQpGx2uMTHtodo2K4UMCvk(this.value0, this.value1, composer, stats)
            }

            4 -> {
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdaj7hTHNqbsq3hjc7_GLWGAeS8lRc(this.value0, this.value1, composer, stats)
            }

            5 -> {
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdaJM_HTqveVJy_nW1hNTXO1iPAzbs(this.value0, this.value1, composer, stats)
            }

            6 -> {
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdafA3ed4CitFjNNezP_M_JLSoppvQ(this.value0, this.value1, composer, stats)
            }

            7 -> {
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdaK30YAM5PBxXJ8xYTlw8dRaQ6JmY(this.value0, this.value1, composer, stats)
            }

            8 -> {
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdaz5ZBsLovScXlCft3aIOTIbIVR8w(this.value0, this.value1, composer, stats)
            }

            9 -> {
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambda6tud1eLVu9qjSb0GrnpWaQ6Z07E(this.value0, this.value1, composer, stats)
            }

            else -> {
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdaSBMG9_OebChJhHpOTmLbTFxJld8(this.value0, this.value1, composer, stats)
            }
        }
    }
}
