/*
 * Zero-argument function object with two branches, each selected by one constructor. Branch 0
 * forwards an offset, a snapshot state map, an anchor, a list and SharedPreferences to
 * unifiedFullscreenImageLambdaFour. Branch 1 works out a selection anchor. It takes the word
 * around offset, clamps both word edges to the handle's current line, and returns the anchor at
 * the edge the handle should snap to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ir.telvevo

import android.content.SharedPreferences
import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.foundation.text.selection.SelectionLayout
import androidx.compose.runtime.snapshots.SnapshotStateMap

class UnifiedFullscreenImageLambda8 private constructor(
    private val classId: Byte,
    private val offset: Int,
    private val subject: Any?,
    private val anchor: Int,
    private val items: Any?,
    private val source: Any?
) : () -> Any? {
    constructor(
        i: Int,
        map: SnapshotStateMap<*, *>,
        i1: Int,
        list: List<*>,
        preferences: SharedPreferences
    ) : this(classId = 0, offset = i, subject = map, anchor = i1, items = list, source = preferences)

    constructor(
        info: SelectableInfo,
        i: Int,
        i1: Int,
        layout: SelectionLayout,
        lazy: Lazy<*>
    ) : this(classId = 1, offset = i, subject = info, anchor = i1, items = layout, source = lazy)

    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> unifiedFullscreenImageLambdaFour(
        offset = offset,
        subject = subject as SnapshotStateMap<*, *>,
        anchor = anchor,
        items = items as List<*>,
        source = source as SharedPreferences
    )
        else -> {
        val info = subject as SelectableInfo
        val layout = items as SelectionLayout
        // The current line index comes from the supplied Lazy, and its value must be a Number.
        val currentLine = ((source as Lazy<*>).value as Number).toInt()
        val startHandle = layout.isStartHandle
        val crossed = layout.crossStatus == CrossStatus.CROSSED
        val wordBoundary = info.textLayoutResult.getWordBoundary(offset)
        val textLayoutResult = info.textLayoutResult
        val multiParagraph = textLayoutResult.multiParagraph
        var start = wordBoundary.start
        val lineCount = multiParagraph.lineCount
        // Clamp the word boundary to the line the handle is on
        if (multiParagraph.getLineForOffset(start) != currentLine) {
            start = if (currentLine >= lineCount) {
                textLayoutResult.getLineStart(lineCount - 1)
            } else {
                textLayoutResult.getLineStart(currentLine)
            }
        }
        var end = wordBoundary.end
        if (multiParagraph.getLineForOffset(end) != currentLine) {
            end = if (currentLine >= lineCount) {
                multiParagraph.getLineEnd(lineCount - 1, false)
            } else {
                multiParagraph.getLineEnd(currentLine, false)
            }
        }
        // When either word edge already sits on the anchor, the opposite edge is returned.
        if (start == anchor) {
            info.anchorForOffset(end)
        } else if (end == anchor) {
            info.anchorForOffset(start)
        } else {
            // The handle kind and the cross status decide the rule. For word [4,9) with offset 6,
            // a non-start, uncrossed handle gives a false xor, so the test is 6 >= 4, which is
            // true, and the result is end 9. A start handle that is not crossed gives a true xor,
            // so the test is 6 > 9, which is false, and the result is start 4.
            info.anchorForOffset(if (if (startHandle xor crossed) offset > end else offset >= start) end else start)
        }
    }
    }
}
