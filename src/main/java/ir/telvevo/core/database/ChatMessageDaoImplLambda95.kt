/*
 * Serves two unrelated callbacks under one Function1<Any?, Any?>, chosen by classId. With classId
 * 0, the argument is cast to SQLiteConnection and passed with both lengths to deleteTextsLambda.
 * With any other classId, it is cast to TextFieldBuffer, and the text around the selection is
 * removed. First the char counts on each side are measured, then the after range is deleted, then
 * the before range. An argument of the wrong type fails at the cast.
 */
package ir.telvevo.core.database

import androidx.compose.foundation.internal.throwIllegalArgumentException
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.internal.imeDelete
import androidx.sqlite.SQLiteConnection

class ChatMessageDaoImplLambda95(
    private val lengthBeforeCursor: Int,
    private val lengthAfterCursor: Int,
    private val classId: Byte
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when(classId.toInt()) {
	    0 -> ChatMessageDao_Impl.deleteTextsLambda(lengthBeforeCursor, lengthAfterCursor, p1 as SQLiteConnection)

	    else -> {
	        // Deletes text around the selection, counting surrogate pairs as one code point
	        val buffer = p1 as TextFieldBuffer
	        // Negative lengths are rejected before any index arithmetic.
	        if (lengthBeforeCursor < 0 || lengthAfterCursor < 0) {
	            throwIllegalArgumentException("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were "
	                    + lengthBeforeCursor + " and " + lengthAfterCursor + " respectively.")
	        }
	        // beforeLength counts chars, not code points, measured back from the selection start.
	        var beforeLength = 0
	        for (step in 0 until lengthBeforeCursor) {
	            val next = beforeLength + 1
	            // Running out of text clamps the count to everything before the selection.
	            if (buffer.selectionInChars.min <= next) {
	                beforeLength = buffer.selectionInChars.min
	                break
	            }
	            // Example: "a😀" with the selection at 3 gives lead at index 1 as a high surrogate
	            // and trail at index 2 as a low one, so one step adds 2.
	            val lead = buffer.buffer[buffer.selectionInChars.min - next - 1]
	            val trail = buffer.buffer[buffer.selectionInChars.min - next]
	            beforeLength = if (Character.isHighSurrogate(lead) && Character.isLowSurrogate(trail)) {
	                beforeLength + 2
	            } else {
	                next
	            }
	        }
	        // afterLength counts chars forward from the selection end.
	        var afterLength = 0
	        for (step in 0 until lengthAfterCursor) {
	            val next = afterLength + 1
	            // Reaching the buffer end clamps the count to the remaining chars.
	            if (buffer.selectionInChars.max + next >= buffer.buffer.length) {
	                afterLength = buffer.buffer.length - buffer.selectionInChars.max
	                break
	            }
	            val lead = buffer.buffer[buffer.selectionInChars.max + next - 1]
	            val trail = buffer.buffer[buffer.selectionInChars.max + next]
	            afterLength = if (Character.isHighSurrogate(lead) && Character.isLowSurrogate(trail)) {
	                afterLength + 2
	            } else {
	                next
	            }
	        }
	        // Deleting after the selection first leaves the indices before the selection unchanged
	        // for the second delete.
	        buffer.imeDelete(buffer.selectionInChars.max, buffer.selectionInChars.max + afterLength)
	        buffer.imeDelete(buffer.selectionInChars.min - beforeLength, buffer.selectionInChars.min)
	        // The text branch returns Unit, so callers get no result from it.
	        Unit
	    }

}
}
