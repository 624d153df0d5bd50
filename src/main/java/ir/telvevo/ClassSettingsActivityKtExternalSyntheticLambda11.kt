/*
 * Stores up to six captured values and an int, and when invoked with a composer and flags runs one
 * of four bodies chosen by `$r8$classId`. The first constructor fixes the selector at 1, the third
 * fixes it at 3, and the second takes it as an argument, so whoever builds an instance must put
 * values in the slots that the chosen case reads. Cases 0 and 3 forward everything to top-level
 * functions, while cases 1 and 2 call back into a stored ComposableLambdaImpl.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import kotlinx.coroutines.CoroutineScope

// Several lambda bodies merged into one class; `$r8$classId` selects which one runs.
class ClassSettingsActivityKtExternalSyntheticLambda11 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Int

    constructor(composableLambda: ComposableLambdaImpl?, first: Any?, flag: Boolean?, third: Any?, fourth: Any?, fifth: Any?, changed: Int) {
        this.`$r8$classId` = 1
        this.`f$0` = composableLambda
        this.`f$1` = first
        this.`f$2` = flag
        this.`f$3` = third
        this.`f$4` = fourth
        this.`f$5` = fifth
        this.`f$6` = changed
    }

    constructor(captured0: Any?, captured1: Any?, captured2: Any?, captured3: Any?, captured4: Any?, captured5: Any?, changed: Int, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = captured0
        this.`f$1` = captured1
        this.`f$2` = captured2
        this.`f$3` = captured3
        this.`f$4` = captured4
        this.`f$5` = captured5
        this.`f$6` = changed
    }

    /**
     * Parameters are stored out of order: bitmap goes to `f$1`, context to `f$2` and the two
     * states to `f$4` and `f$5`, which matches the reads in the else case of invoke.
     */
    constructor(coroutineScope: CoroutineScope?, mutableState: MutableState<*>?, mutableState2: MutableState<*>?, bitmap: Bitmap?, context: Context?, value: Any?, changed: Int) {
        this.`$r8$classId` = 3
        this.`f$0` = coroutineScope
        this.`f$1` = bitmap
        this.`f$2` = context
        this.`f$3` = value
        this.`f$6` = changed
        this.`f$4` = mutableState
        this.`f$5` = mutableState2
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (`$r8$classId`.toInt()) {
            0 -> return classDetailsLambda(`f$0` as String, `f$1` as String, `f$2` as String, `f$3` as String, `f$4` as String, `f$5` as Function0<Unit>, `f$6`, composerArg as Composer, changedArg as Int)
            1 -> {
                val composableLambda = `f$0` as ComposableLambdaImpl
                val composer = composerArg as Composer
                // changedArg is ignored here; the flags come from the captured `f$6` through
                // updateChangedFlags, and `or 1` sets the lowest bit, so a result of 4 becomes 5
                // and an odd result stays the same.
                composableLambda.invoke(`f$1`, `f$2` as Boolean?, `f$3`, `f$4`, `f$5`, composer, Updater.updateChangedFlags(`f$6`) or 1)
                return Unit
            }
            2 -> {
                val composableLambda2 = `f$0` as ComposableLambdaImpl
                val composer2 = composerArg as Composer
                composableLambda2.invoke(`f$1`, `f$2`, `f$3`, `f$4`, `f$5`, composer2, Updater.updateChangedFlags(`f$6`) or 1)
                return Unit
            }
            else -> {
                // Any selector other than 0, 1 or 2 lands here, not only 3; each cast is to a
                // non-null type, so a null field throws before the call is made.
                val coroutineScope = `f$0` as CoroutineScope
                val bitmap = `f$1` as Bitmap
                val context = `f$2` as Context
                val mutableState = `f$4` as MutableState<*>
                val mutableState2 = `f$5` as MutableState<*>
                return unifiedFullscreenImageLambda(coroutineScope, bitmap, context, `f$3`, `f$6`, mutableState, mutableState2, composerArg as Composer, changedArg as Int)
            }
        }
    }
}
