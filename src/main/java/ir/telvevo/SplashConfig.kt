package ir.telvevo

/**
 * Distinct type from ir.telvevo.core.data.SplashConfig despite identical fields and defaults.
 */
data class SplashConfig(
    val durationMs: Int = 1500,
    val text: String = "",
    val textEnabled: Boolean = false,
    val typingSpeedMs: Int = 150
)
