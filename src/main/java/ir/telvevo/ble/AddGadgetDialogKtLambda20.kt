/*
 * Dispatches on classId over two captured states. Id 0 submits them, id 2 passes them to the
 * whiteboard click handler and any other id to the whiteboard dismiss handler. Id 1 computes an
 * integer quadrant of the stored offset relative to where the stored layout's origin sits on
 * screen. The chosen branch's value is returned as the result.
 */
package ir.telvevo.ble

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import ir.telvevo.whiteboard.onWhiteboardClick
import ir.telvevo.whiteboard.onWhiteboardDismiss

class AddGadgetDialogKtLambda20(val coordinates: MutableState<*>, val offset: MutableState<*>, val classId: Byte) : () -> Any? {
    override fun invoke(): Any? {
        val result: Any? = when (classId.toInt()) {
            0 -> {
                onSubmitClick(
                    coordinates, offset
                )
            }
            1 -> {
                // Quadrant of the offset relative to the screen origin of the coordinates:
                // 1 left/above, 2 right/above, 3 left/below, 4 right/below, 0 when either is missing.
                val i: Int
                if (coordinates.value != null && offset.value != null) {
                    // Both Offset values are packed with x in the high 32 bits and y in the low 32
                    // bits. Example: origin (100, 200) and offset (50, 300) give x 50 ≤ 100 and y
                    // 300 not below 200, so the result is 3.
                    val l = (coordinates.value as LayoutCoordinates).localToScreen(Offset(0L)).packedValue
                    val packedValue = (offset.value as Offset).packedValue
                    // Ties differ per axis: an equal x counts as left, while an equal y counts as
                    // below because that test is strict.
                    i = if (Float.fromBits((packedValue shr 32).toInt())
                        <= Float.fromBits((l shr 32).toInt())
                    ) {
                        if (Float.fromBits((packedValue and 0xffffffffL).toInt())
                            < Float.fromBits((l and 0xffffffffL).toInt())
                        ) 1 else 3
                    } else {
                        if (Float.fromBits((packedValue and 0xffffffffL).toInt())
                            < Float.fromBits((l and 0xffffffffL).toInt())
                        ) 2 else 4
                    }
                } else {
                    i = 0
                }
                i
            }
            2 -> {
                onWhiteboardClick(coordinates, offset)
            }
            else -> {
                onWhiteboardDismiss(coordinates, offset)
            }
        }
        return result
    }
}
