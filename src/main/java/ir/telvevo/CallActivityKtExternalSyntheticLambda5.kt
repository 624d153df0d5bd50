/*
 * Bundles three captured values and two Ints into a composable callback that takes a Composer and
 * an Int. Three of the branches forward to static functions. Branch 1 instead calls
 * LazyLayoutKt.LazyLayoutPinnableItem directly, with a key, an index, a pinned-item list and a
 * content lambda.
 */
package ir.telvevo

import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import kotlin.Unit

public class `CallActivityKt$$ExternalSyntheticLambda5` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Int
    @JvmField val `f$4`: Int

    /**
     * Fixes selector 2. modifier goes to f$2 and callActivity to f$0, the slots branch 2 reads.
     */
    constructor(modifier: Modifier?, callActivity: CallActivity?, function0: Function0<*>?, i: Int, i2: Int) {
        this.`$r8$classId` = 2
        this.`f$2` = modifier
        this.`f$0` = callActivity
        this.`f$1` = function0
        this.`f$3` = i
        this.`f$4` = i2
    }

    /**
     * The caller supplies the selector. This is the layout for branch 0 and the fallback, and both
     * read a String from f$1.
     */
    constructor(first: Any?, text: String?, third: Any?, i: Int, i2: Int, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = text
        this.`f$2` = third
        this.`f$3` = i
        this.`f$4` = i2
    }

    /**
     * Fixes selector 1 for the pinnable-item branch. The first Int goes to f$3 as the index and
     * the second to f$4 as the change flags.
     */
    constructor(key: Any?, i: Int, lazyLayoutPinnedItemList: LazyLayoutPinnedItemList?, composableLambdaImpl: ComposableLambdaImpl?, i2: Int) {
        this.`$r8$classId` = 1
        this.`f$0` = key
        this.`f$3` = i
        this.`f$1` = lazyLayoutPinnedItemList
        this.`f$2` = composableLambdaImpl
        this.`f$4` = i2
    }

    // The class id selects which captured lambda body runs.
    override fun invoke(first: Any?, second: Any?): Any? {
        // Branches 0 and 2 and the fallback cast second to a non-null Int, so a null throws there.
        // Branch 1 never reads second.
        return when (this.`$r8$classId`.toInt()) {
            0 -> CallActivityKt.`$r8$lambda$oynr1jRm2JXgWGPYLhzyVl13uyo`(this.`f$0` as CallActivity?, this.`f$1` as String?, this.`f$2` as Modifier?, this.`f$3`, this.`f$4`, first as Composer?, second as Int)
            1 -> {
                val lazyLayoutPinnedItemList = this.`f$1` as LazyLayoutPinnedItemList?
                val composableLambdaImpl = this.`f$2` as ComposableLambdaImpl?
                val composer = first as Composer?
                LazyLayoutKt.LazyLayoutPinnableItem(this.`f$0`, this.`f$3`, lazyLayoutPinnedItemList, composableLambdaImpl, composer, Updater.updateChangedFlags(this.`f$4` or 1))
                Unit
            }
            2 -> CallActivityKt.`$r8$lambda$GJbdiwgmEwpi2tU8MEX6mrMAX4c`(this.`f$2` as Modifier?, this.`f$0` as CallActivity?, this.`f$1` as Function0<*>?, this.`f$3`, this.`f$4`, first as Composer?, second as Int)
            else -> CreateBusinessActivityKt.`$r8$lambda$8ylI_x8W4C53QdUij7Z0MTE6Nw4`(this.`f$0` as Function0<*>?, this.`f$1` as String?, this.`f$2` as String?, this.`f$3`, this.`f$4`, first as Composer?, second as Int)
        }
    }
}
