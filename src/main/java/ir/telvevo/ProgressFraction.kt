package ir.telvevo

// Converts a percentage into a 0..1 progress value.
internal class ProgressFraction(private val pct: Int) : () -> Float {
    /**
     * Float division, so 45 gives 0.45 and 7 gives 0.07; values are not clamped.
     */
    override fun invoke(): Float = pct / 100f
}
