package ir.telvevo

/** مَدخل‌های فهرست مای‌اپ: عنوان هر بخش + کارتِ یک مینی‌اپ. */
sealed interface MiniAppEntry {
    /**
     * Sealed, so a when over entries is exhaustive with just Header and App.
     */
    data class Header(val title: String, val count: Int) : MiniAppEntry
    data class App(val info: MiniAppInfo) : MiniAppEntry
}
