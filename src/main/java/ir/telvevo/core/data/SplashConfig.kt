package ir.telvevo.core.data

/**
 * Same shape as ir.telvevo.SplashConfig; values don't convert between them implicitly.
 */
data class SplashConfig(
    val durationMs: Int = 1500,
    val text: String = "",
    val textEnabled: Boolean = false,
    val typingSpeedMs: Int = 150
)
