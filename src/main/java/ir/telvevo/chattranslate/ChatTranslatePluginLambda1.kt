/*
 * Forwards MediaPlayer completion events to ChatTranslatePlugin.onPlaybackComplete.
 */
package ir.telvevo.chattranslate

class ChatTranslatePluginLambda1 : android.media.MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: android.media.MediaPlayer): kotlin.Unit = ChatTranslatePlugin.onPlaybackComplete(player)
}
