/*
 * Wraps two texts, a context and two numbers as a two-argument composable function. It forwards
 * them, together with the Composer and Int that Compose supplies, to one of two contents.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer

/** Composable content built from two texts, a context and two numbers; [classId] selects the content. */
class TextContextContentLambda(
    private val firstText: String,
    private val secondText: String,
    private val context: Context,
    private val firstNumber: Int,
    private val secondNumber: Int,
    private val classId: Byte,
) : Function2<Any?, Any?, Any?> {
    /**
     * p1 must be a Composer and p2 an Int, or the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Id 0 selects firstTextContent, and any other value selects secondTextContent.
        return when (classId.toInt()) {
            0 -> {
                firstTextContent(
                    firstText,
                    secondText,
                    context,
                    firstNumber,
                    secondNumber,
                    p1 as Composer,
                    p2 as Int
                )
            }
            else -> {
                secondTextContent(
                    firstText,
                    secondText,
                    context,
                    firstNumber,
                    secondNumber,
                    p1 as Composer,
                    p2 as Int
                )
            }
        }
    }
}
