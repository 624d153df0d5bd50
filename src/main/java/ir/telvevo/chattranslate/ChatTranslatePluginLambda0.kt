/*
 * Returns ChatTranslatePlugin.initialValue() for id 0 and defaultPluginValue() for any other id.
 */
package ir.telvevo.chattranslate

class ChatTranslatePluginLambda0(private val classId: Byte) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? = when (classId) {
        0.toByte() -> ChatTranslatePlugin.initialValue()
        else -> defaultPluginValue()
    }
}
