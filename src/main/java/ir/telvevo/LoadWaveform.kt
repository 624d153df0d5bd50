package ir.telvevo

import java.io.File

// Standalone loadWaveform — part of AudioMessagePlayer().
internal suspend fun loadWaveform(context: android.content.Context, f: File) =
    VoiceWaveform.get(context.applicationContext, f)
