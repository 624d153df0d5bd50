package ir.telvevo

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal object AwaitPointerEventHandler : PointerInputEventHandler {
    // Swallows every pointer event so touches don't reach what lies below.
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            // Loops until the pointer input coroutine is cancelled, so this scope never returns
            // normally.
            while (true) {
                awaitPointerEvent().changes.forEach { it.consume() }
            }
        }
    }
}
