/*
 * A two-argument callback that carries twenty captured values: a list, a context, several
 * Function0 and Function1 handlers, three Strings, a map, a Uri and three Ints. When invoked with
 * a composer and a changed value, it passes all twenty fields in index order, then the composer
 * and the changed value, to one of two StatusTabKt functions. Id 0 selects the first function and
 * any other id the second. The constructor assigns each parameter to the field with the same
 * position, so parameter order is the order the target sees.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composer

class `StatusTabKt$$ExternalSyntheticLambda37` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: List<*>
    @JvmField val `f$1`: Context
    @JvmField val `f$2`: Function0<*>
    @JvmField val `f$3`: Function3<*, *, *, *>
    @JvmField val `f$4`: Function1<*, *>
    @JvmField val `f$5`: Function0<*>
    @JvmField val `f$6`: Function0<*>
    @JvmField val `f$7`: Function0<*>
    @JvmField val `f$8`: Function0<*>
    @JvmField val `f$9`: Function0<*>
    @JvmField val `f$10`: Function0<*>
    @JvmField val `f$11`: Function1<*, *>
    @JvmField val `f$12`: String
    @JvmField val `f$13`: String
    @JvmField val `f$14`: String
    @JvmField val `f$15`: Map<*, *>
    @JvmField val `f$16`: Uri
    @JvmField val `f$17`: Int
    @JvmField val `f$18`: Int
    @JvmField val `f$19`: Int

    constructor(list: List<*>, context: Context, firstAction: Function0<*>, handler: Function3<*, *, *, *>, callback: Function1<*, *>, secondAction: Function0<*>, thirdAction: Function0<*>, fourthAction: Function0<*>, fifthAction: Function0<*>, sixthAction: Function0<*>, seventhAction: Function0<*>, secondCallback: Function1<*, *>, firstText: String, secondText: String, thirdText: String, map: Map<*, *>, uri: Uri, firstNumber: Int, secondNumber: Int, thirdNumber: Int, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = list
        this.`f$1` = context
        this.`f$2` = firstAction
        this.`f$3` = handler
        this.`f$4` = callback
        this.`f$5` = secondAction
        this.`f$6` = thirdAction
        this.`f$7` = fourthAction
        this.`f$8` = fifthAction
        this.`f$9` = sixthAction
        this.`f$10` = seventhAction
        this.`f$11` = secondCallback
        this.`f$12` = firstText
        this.`f$13` = secondText
        this.`f$14` = thirdText
        this.`f$15` = map
        this.`f$16` = uri
        this.`f$17` = firstNumber
        this.`f$18` = secondNumber
        this.`f$19` = thirdNumber
    }

    /**
     * composer is cast to Composer and changed to Int in both branches. Any other argument types
     * make the call fail before a target runs.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        return when (this.`$r8$classId`.toInt()) {
            0 -> StatusTabKt.`$r8$lambda$TMNAS15jHTNDP610QSb0an8_vF0`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`, this.`f$14`, this.`f$15`, this.`f$16`, this.`f$17`, this.`f$18`, this.`f$19`, composer as Composer, changed as Int)
            else -> StatusTabKt.`$r8$lambda$lSCiD8LuAg3_wJ551veNVV0pmUs`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`, this.`f$14`, this.`f$15`, this.`f$16`, this.`f$17`, this.`f$18`, this.`f$19`, composer as Composer, changed as Int)
        }
    }
}
