package ir.telvevo

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

// موقع بسته شدن دیالر طول ورودی رو لاگ می‌کنه.
class TypedDisposeEffect(
    private val typedState: MutableState<String>,
) : DisposableEffectResult {
    override fun dispose() {
        // Logs only the length, never the typed digits.
        DialDiag.log("close", "len=${typedState.value.length}")
    }
}
