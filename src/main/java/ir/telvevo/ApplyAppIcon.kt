package ir.telvevo

// Standalone applyAppIcon — part of ApkDownloader() orchestrator.
internal suspend fun applyAppIcon(
    appIcon: androidx.compose.runtime.MutableState<android.graphics.Bitmap?>,
    icon: android.graphics.Bitmap
) {
    // This replaces any current icon unconditionally, with no null or size check.
    appIcon.value = icon
}
