/*
 * Composable content dispatcher over three targets, each built by its own constructor. The
 * constructor fixes classId and what target holds: a String for 0, a Modifier for 1 and a function
 * for 2. invoke receives the composer and an integer, casts target to match the id and passes
 * flag, number and count in the order each content function expects.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

@Suppress("unchecked_cast")
class CallActivityLambda94 : Function2<Any?, Any?, Any?> {
    val classId: Byte
    val target: Any?
    val flag: Boolean
    val number: Int
    val count: Int

    constructor(number: Int, count: Int, text: String, flag: Boolean) {
        this.classId = 0
        this.target = text
        this.flag = flag
        this.number = number
        this.count = count
    }

    constructor(flag: Boolean, number: Int, function: (Any?) -> Any?, count: Int) {
        this.classId = 2
        this.flag = flag
        this.number = number
        this.target = function
        this.count = count
    }

    constructor(flag: Boolean, modifier: Modifier, number: Int, count: Int) {
        this.classId = 1
        this.flag = flag
        this.target = modifier
        this.number = number
        this.count = count
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val int = p2 as Int
        // Id 2 is handled by else, so myBanooContent would also run for any id other than 0 and 1,
        // though the constructors set only 0, 1 or 2.
        return when (classId.toInt()) {
            0 -> callStatusContent(
                target as String,
                flag,
                number,
                count,
                composer,
                int
            )

            1 -> chatWallpaperContent(
                flag,
                target as Modifier,
                number,
                count,
                composer,
                int
            )

            else -> myBanooContent(
                flag,
                number,
                target as (Any?) -> Any?,
                count,
                composer,
                int
            )
        }
    }
}
