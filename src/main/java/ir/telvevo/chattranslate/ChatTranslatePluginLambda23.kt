package ir.telvevo.chattranslate

import androidx.compose.runtime.Composer

/** Composable content for a plugin row; [kind] selects which row is drawn. */
class ChatTranslatePluginLambda23(private val kind: Byte, private val index: Int, private val first: String, private val second: String) : (Composer, Int) -> Unit {
  override fun invoke(p1: Composer, p2: Int) {
// Kind 0 draws pluginRowA. Any other value falls through to pluginRowB, so an unknown kind never
// fails.
when (kind) {
 0.toByte() -> pluginRowA(first, second, index, p1, p2)
 else -> pluginRowB(first, second, index, p1, p2)
}
  }
}
