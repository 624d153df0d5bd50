/*
 * Forwards MediaPlayer errors to ChatTranslatePlugin.onPlaybackError and returns its result as the
 * handled flag.
 */
package ir.telvevo.chattranslate

class ChatTranslatePluginLambda2 : android.media.MediaPlayer.OnErrorListener {
    override fun onError(player: android.media.MediaPlayer, what: kotlin.Int, extra: kotlin.Int): kotlin.Boolean {
        return ChatTranslatePlugin.onPlaybackError(player, what, extra)
    }
}
