/*
 * A two-argument callback holding an ImageVector and a String. It passes both, then the composer
 * and changed Int, to one of two StatusTabKt functions: id 0 picks the first and any other id the
 * second.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

class `StatusTabKt$$ExternalSyntheticLambda4` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: ImageVector
    @JvmField val `f$1`: String

    constructor(imageVector: ImageVector, text: String, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = imageVector
        this.`f$1` = text
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        return when (this.`$r8$classId`.toInt()) {
            0 -> StatusTabKt.`$r8$lambda$_VetRZfmNhpxEV7bQG_LxmrtbN0`(this.`f$0`, this.`f$1`, composer as Composer, changed as Int)
            else -> StatusTabKt.`$r8$lambda$e2y1GArB4f4vssnVHmh6BVa8EHg`(this.`f$0`, this.`f$1`, composer as Composer, changed as Int)
        }
    }
}
