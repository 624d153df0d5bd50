/*
 * Puts five composable content functions behind one two-argument function that a Composer-based
 * caller can invoke. classId picks which function runs, and the stored action, transform and index
 * are passed through together with the composer and the integer supplied at call time. Both
 * constructors store the same four fields and differ only in parameter order, so a caller can pass
 * either action or transform first.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

@Suppress("unchecked_cast")
class CallActivityLambda58 : Function2<Any?, Any?, Any?> {
    val classId: Byte
    val action: () -> Any?
    val transform: (Any?) -> Any?
    val index: Int

    constructor(action: () -> Any?, transform: (Any?) -> Any?, index: Int, classId: Byte) {
        this.classId = classId
        this.action = action
        this.transform = transform
        this.index = index
    }

    constructor(transform: (Any?) -> Any?, action: () -> Any?, index: Int, classId: Byte) {
        this.classId = classId
        this.transform = transform
        this.action = action
        this.index = index
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val int = p2 as Int
        // Ids 0 to 3 select fixed targets, and any other value, including negative bytes, falls to
        // conversationsActionsContent.
        return when (classId.toInt()) {
            0 -> callActionsContent(
                action,
                transform,
                index,
                composer,
                int
            )

            1 -> callOptionsContent(
                action,
                transform,
                index,
                composer,
                int
            )

            2 -> chatActionsContent(
                action,
                transform,
                index,
                composer,
                int
            )

            3 -> chatOptionsContent(
                action,
                transform,
                index,
                composer,
                int
            )

            else -> conversationsActionsContent(
                action,
                transform,
                index,
                composer,
                int
            )
        }
    }
}
