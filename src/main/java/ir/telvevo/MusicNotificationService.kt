/*
 * The player's state crosses into the service through the companion's volatile fields. Each show()
 * is a startForegroundService whose intent has no action, and onStartCommand turns that into
 * post(), which rebuilds the session metadata, the playback state and the notification from those
 * fields. The notification buttons are PendingIntents back to this same service, each carrying an
 * action. They only forward to AudioManager or MusicQueue and do not repost, so the refresh waits
 * for the player's next show(). Media-session commands take the same routes, and onDestroy
 * releases the session and removes the notification.
 */
package ir.telvevo

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle

/**
 * The media notification of the chat's music player: a mediaPlayback foreground service that
 * shows what [AudioManager] plays (title, artist, cover, position) with previous, play/pause,
 * next and stop. [AudioManager] fills the fields below and calls [show] on every change and
 * [hide] when playback ends; the buttons go back to [AudioManager] and [MusicQueue].
 */
class MusicNotificationService : Service() {

    companion object {
        private const val TAG = "MusicNotification"
        private const val CHANNEL_ID = "music_playback"
        /**
         * A fixed id, so each post replaces the same notification rather than adding another.
         */
        private const val NOTIFICATION_ID = 4107
        private const val ACTION_TOGGLE = "ir.telvevo.music.TOGGLE"
        private const val ACTION_STOP = "ir.telvevo.music.STOP"
        private const val ACTION_PREV = "ir.telvevo.music.PREV"
        private const val ACTION_NEXT = "ir.telvevo.music.NEXT"

        @Volatile var title: String = ""
        @Volatile var artist: String = ""
        @Volatile var art: Bitmap? = null
        @Volatile var durationMs: Long = 0L
        @Volatile var playing: Boolean = false
        @Volatile var positionMs: Int = 0

        /** Posts (or refreshes) the notification from the fields above. */
        fun show(context: Context) {
            try {
                ContextCompat.startForegroundService(context, Intent(context, MusicNotificationService::class.java))
            } catch (e: Exception) {
                // Android 12+ refuses a foreground start from the background; playback goes on.
                Log.e(TAG, "show failed: ${e.message}")
            }
        }

        /**
         * Stopping the service runs onDestroy, which removes the notification.
         */
        fun hide(context: Context) {
            context.stopService(Intent(context, MusicNotificationService::class.java))
        }

        /** Previous/next step through the queue like the now-playing bar does. */
        private fun skip(delta: Int) {
            // With nothing current there is nothing to step from, so the skip is ignored.
            val cur = MusicQueue.currentKey ?: return
            MusicQueue.chooseDirection(delta)
            MusicQueue.advance(cur, delta)
        }
    }

    /**
     * Created in onCreate and released in onDestroy. post() handles it being null.
     */
    private var session: MediaSessionCompat? = null

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Sets up the media session that media controls talk to, with play, pause, stop, skip and seek
     * sent to the player.
     */
    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, TAG).apply {
            setCallback(object : MediaSessionCompat.Callback() {
                // Play and pause only toggle when the player is in the other state, so a repeated
                // command cannot flip playback the wrong way.
                override fun onPlay() { if (!playing) AudioManager.toggleFromNotification() }
                override fun onPause() { if (playing) AudioManager.toggleFromNotification() }
                override fun onStop() = AudioManager.stopFromNotification()
                override fun onSkipToPrevious() = skip(-1)
                override fun onSkipToNext() = skip(1)
                // The player takes an Int position, so the session's Long position is narrowed.
                override fun onSeekTo(pos: Long) = AudioManager.seekTo(pos.toInt())
            })
            isActive = true
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_TOGGLE -> AudioManager.toggleFromNotification()
            ACTION_STOP -> AudioManager.stopFromNotification()
            ACTION_PREV -> skip(-1)
            ACTION_NEXT -> skip(1)
            // A button only acts; AudioManager calls show/hide again with the new state.
            else -> post()
        }
        // The system does not recreate the service after killing it; the next show() starts it
        // again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The session is deactivated before release so controllers see it end.
        session?.run { isActive = false; release() }
        session = null
        // Both calls can fail, for example when startForeground never succeeded. The cancel also
        // removes a notification that post() put up with notify().
        try { stopForeground(STOP_FOREGROUND_REMOVE) } catch (_: Exception) {}
        try { (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID) } catch (_: Exception) {}
        super.onDestroy()
    }

    /**
     * Distinct actions and request codes keep the buttons' PendingIntents apart. FLAG_IMMUTABLE is
     * required for PendingIntents on Android 12 and later.
     */
    private fun action(action: String, code: Int): PendingIntent =
        PendingIntent.getService(
            this, code, Intent(this, MusicNotificationService::class.java).setAction(action),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

    private fun post() {
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel is made once, with low importance, so updates come without sound.
        if (nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, tr("music.channel_name", "پخش موزیک"), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val cur = MusicQueue.currentKey
        // Skip buttons and skip actions are offered only when the queue has a neighbour in that
        // direction.
        val canPrev = cur != null && MusicQueue.hasNeighbor(cur, -1)
        val canNext = cur != null && MusicQueue.hasNeighbor(cur, 1)
        val s = session
        s?.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, art)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs)
                .build()
        )
        // Speed is 1 while playing and 0 when paused, so controllers stop advancing the position
        // while paused.
        s?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(
                    if (playing) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                    positionMs.toLong(), if (playing) 1f else 0f
                )
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_SEEK_TO or
                        (if (canPrev) PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS else 0L) or
                        (if (canNext) PlaybackStateCompat.ACTION_SKIP_TO_NEXT else 0L)
                )
                .build()
        )
        // Tapping the notification opens the chat that the playing track came from.
        val launch = NowPlayingState.current?.timestamp?.let { MusicQueue.ownerOfTimestamp(it)?.launch }
            ?: packageManager.getLaunchIntentForPackage(packageName)
        // The notification is ongoing only while playing. A paused one can be swiped away, which
        // sends the STOP delete intent.
        val b = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(title)
            .setContentText(artist)
            .setLargeIcon(art)
            .setOngoing(playing)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setDeleteIntent(action(ACTION_STOP, 2))
        // Without an intent from the chat or the package, the notification has no tap action.
        launch?.let {
            b.setContentIntent(PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
        }
        if (canPrev) b.addAction(android.R.drawable.ic_media_previous, tr("chat.d_previous", "قبلی"), action(ACTION_PREV, 3))
        // With previous present, play/pause sits at action index 1; otherwise it sits at 0. This
        // is the index the compact view below relies on. Its label and the stop label are empty,
        // so only the icons show.
        b.addAction(
            if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play,
            "", action(ACTION_TOGGLE, 1)
        )
        if (canNext) b.addAction(android.R.drawable.ic_media_next, tr("chat.d_next", "بعدی"), action(ACTION_NEXT, 4))
        b.addAction(android.R.drawable.ic_menu_close_clear_cancel, "", action(ACTION_STOP, 2))
        // The play/pause button is the one shown in the compact view (with previous when there is one).
        val compact = if (canPrev) intArrayOf(0, 1) else intArrayOf(0)
        b.setStyle(MediaStyle().setMediaSession(s?.sessionToken).setShowActionsInCompactView(*compact))
        // Android 10 (API 29) and later take the mediaPlayback type explicitly.
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                startForeground(NOTIFICATION_ID, b.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            } else {
                startForeground(NOTIFICATION_ID, b.build())
            }
        } catch (e: Exception) {
            Log.e(TAG, "startForeground failed: ${e.message}")
            // If the service cannot enter the foreground, the notification is still posted with
            // notify(), just without making the service foreground.
            nm.notify(NOTIFICATION_ID, b.build())
        }
    }
}
