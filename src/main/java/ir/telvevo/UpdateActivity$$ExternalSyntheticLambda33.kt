/*
 * Keeps only a byte code and, as a two-argument function, forwards its two arguments to one of
 * thirteen functions, casting them to the pair of types the chosen target expects.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

// One class shared by several lambdas; classId selects the lambda body to run.
class `UpdateActivity$$ExternalSyntheticLambda33`(val classId: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val first = p1
        val second = p2
        // The accepted argument types depend on classId: code 0 needs an Int and a String, codes 1
        // to 11 need a Composer and an Int, and every other value needs two Longs.
        return when (classId) {
            0.toByte() -> UpdateActivity.`$r8$lambda$4vN4J7eIs6HFIHWU_DPSRNF9fWI`(first as Int, second as String)
            1.toByte() -> `ComposableSingletons$UserSelectionActivityKt`.`$r8$lambda$uJvaDIPJtdkSDW5HDj_mtr4jCpc`(first as Composer, second as Int)
            2.toByte() -> `ComposableSingletons$UserSelectionActivityKt`.`$r8$lambda$4fNf_SrgKWvYUypw8mmf58f10yU`(first as Composer, second as Int)
            3.toByte() -> `ComposableSingletons$UserSelectionActivityKt`.`$r8$lambda$NSAApX_JkU_ExEXCSzEdKfOdo4k`(first as Composer, second as Int)
            4.toByte() -> `ComposableSingletons$VoiceRecorderActivityKt`.`$r8$lambda$qvsW_lz7TLQ03Z92OyCX9WrWEQI`(first as Composer, second as Int)
            5.toByte() -> `ComposableSingletons$WallpaperPickerActivityKt`.`$r8$lambda$SBgJOak5q2d_BGyqSjHpZhta4Bc`(first as Composer, second as Int)
            6.toByte() -> `ComposableSingletons$WallpaperPickerActivityKt`.`$r8$lambda$geajwJma_lz3kY5yv6te6xCnY3o`(first as Composer, second as Int)
            7.toByte() -> `ComposableSingletons$WebSessionsActivityKt`.`$r8$lambda$d0ncDIg65clL37fpeYMgQbCn7H8`(first as Composer, second as Int)
            8.toByte() -> `ComposableSingletons$WebSessionsActivityKt`.`$r8$lambda$tctDTkP23qPkZOrAqNoimv1TP3w`(first as Composer, second as Int)
            9.toByte() -> `ComposableSingletons$WebSessionsActivityKt`.`$r8$lambda$vJrnbJRVQOLMelxvyIey_D4ziXA`(first as Composer, second as Int)
            10.toByte() -> `ComposableSingletons$WebSessionsActivityKt`.`$r8$lambda$AtSDbntGTojzWv5bGaHVI1tcpqw`(first as Composer, second as Int)
            // Code 12, or any byte above 11 or below 0, lands in WebSocketService. There a boxed
            // Int does not pass the Long cast, so calling it with 5 and 7 as Ints throws
            // ClassCastException, while 5L and 7L are forwarded.
            11.toByte() -> `ComposableSingletons$WebSessionsActivityKt`.`$r8$lambda$hgnv_wJQhutPEVqbFUxIqhJMwI4`(first as Composer, second as Int)
            else -> WebSocketService.`$r8$lambda$mZUuUXZlvPMgQkZzK_VVwgSTRiI`(first as Long, second as Long)
        }
    }
}
