package ir.telvevo.chattranslate

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import java.io.File

private suspend fun speakChipRequest(
    context: Context,
    card: TranslateCardData,
    key: String,
    loading: MutableState<Boolean>,
) {
    // The spinner is cleared before playback starts, so it stops whether the file plays or an
    // error toast shows.
    loading.value = true
    val (file, err) = ChatTranslatePlugin.speechFile(context, card.to, card.translation)
    loading.value = false
    if (file != null) ChatTranslatePlugin.playSpeech(file, key)
    else Toast.makeText(context, err, Toast.LENGTH_SHORT).show()
}
