package ir.telvevo.chattranslate

/** Single-argument callback; [kind] selects between scaling a value and mapping a speech byte. */
class ChatTranslatePluginLambda29(private val kind: Byte) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
return when (kind) {
 // Kind 0 needs a Double argument and other kinds need a Byte. A mismatched type throws
 // ClassCastException.
 0.toByte() -> scaleValue((p1 as Double))
 else -> ChatTranslatePluginSpeechFile2.speechByte((p1 as Byte))
}
  }
}
