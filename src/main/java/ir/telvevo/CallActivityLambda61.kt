/*
 * Dispatches a composable call on classId: 0 renders callLabelContent with value cast to String,
 * and any other id renders miniAppItemContent with value cast to MiniAppInfo.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

@Suppress("unchecked_cast")
class CallActivityLambda61(
    val value: Any?,
    val amount: Float,
    val index: Int,
    val classId: Byte
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val int = p2 as Int
        // A value whose type does not match the chosen id throws ClassCastException when the
        // content is invoked, not when it is constructed.
        return when (classId.toInt()) {
            0 -> callLabelContent(
                value as String,
                amount,
                index,
                composer,
                int
            )

            else -> miniAppItemContent(
                value as MiniAppInfo,
                amount,
                index,
                composer,
                int
            )
        }
    }
}
