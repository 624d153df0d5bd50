package ir.telvevo

import kotlin.math.PI

/**
 * فیلتر نرم‌کنندهٔ تک‌یورو (1€ Filter) برای مختصات لرزانِ دست.
 *
 * - وقتی حرکت آرام است (cutoff پایین): لرزش شدید سرکوب می‌شود.
 * - وقتی تند می‌کشی (سرعت بالا): فیلتر باز می‌شود تا تأخیر کم بماند (w/o lag).
 */
class OneEuroFilter(
    private var minCutoff: Float = 1.0f,   // هرچه کمتر → نرم‌تر ولی تاخیردارتر
    private var beta: Float = 0.6f,        // حساسیت به سرعت (جبران تأخیر)
    private val dCutoff: Float = 1.0f,     // cutoff کانال مشتق
) {
    private var xPrev = Float.NaN
    private var dxPrev = 0f
    private var tPrevMs = 0L

    /** روی مختصات خام اجرا کن. [tMs] زمان فریم بر حسب میلی‌ثانیه. */
    fun filter(x: Float, tMs: Long): Float {
        // The first sample, and the first after reset, passes through unchanged and seeds the
        // state.
        if (xPrev.isNaN()) { xPrev = x; tPrevMs = tMs; return x }
        var dt = (tMs - tPrevMs) / 1000f
        // A reversed, repeated or paused-over-0.5 s frame time is treated as one 30 fps step of
        // about 33 ms.
        if (dt <= 0f || dt > 0.5f) dt = 1f / 30f   // ورودی نامنظم → فرض 30fps
        tPrevMs = tMs

        // مشتق (سرعت) فیلترشده
        val aD = alpha(dCutoff, dt)
        val dx = (x - xPrev) / dt
        val dxHat = aD * dx + (1 - aD) * dxPrev
        dxPrev = dxHat

        // cutoff تطبیقی: با سرعت بالاتر، بازتر
        val cutoff = minCutoff + beta * kotlin.math.abs(dxHat)
        val a = alpha(cutoff, dt)
        val xHat = a * x + (1 - a) * xPrev
        xPrev = xHat
        return xHat
    }

    fun reset() { xPrev = Float.NaN; dxPrev = 0f; tPrevMs = 0L }

    /** تنظیم زندهٔ پارامترها؛ وضعیت فیلتر reset نمی‌شود. */
    fun setParams(minCutoff: Float, beta: Float) {
        this.minCutoff = minCutoff
        this.beta = beta
    }

    private fun alpha(cutoff: Float, dt: Float): Float {
        val tau = 1f / (2f * PI.toFloat() * cutoff)
        // At a 1 Hz cutoff and dt = 1/30 s, tau is about 0.159 and alpha about 0.17. A higher
        // cutoff pushes alpha toward 1, which means less smoothing.
        return 1f / (1f + tau / dt)
    }
}
