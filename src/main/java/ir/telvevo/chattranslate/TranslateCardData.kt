/*
 * Immutable value holding one translation card's text fields; costUsd defaults to zero when not
 * given.
 */
package ir.telvevo.chattranslate

data class TranslateCardData(
    val speaker: String,
    val from: String,
    val to: String,
    val original: String,
    val translation: String,
    val back: String,
    val power: String,
    val costUsd: Double = 0.0,
)
