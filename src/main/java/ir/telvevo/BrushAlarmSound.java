package ir.telvevo;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import kotlin.ResultKt;

/**
 * Plays the device's default alarm sound on STREAM_ALARM.
 * Raises STREAM_ALARM to max while playing and restores the user's volume afterwards.
 */
public final class BrushAlarmSound {

    public static final BrushAlarmSound INSTANCE = new BrushAlarmSound();

    private static volatile MediaPlayer player;
    private static volatile MediaPlayer previewPlayer;
    private static Runnable previewStopper;
    /**
     * Counts the players (alarm and preview) that rely on the raised STREAM_ALARM volume. The
     * user's volume is restored only when this count drops back to zero.
     */
    private static int streamUsers = 0;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private BrushAlarmSound() {}

    public final boolean isPlaying() {
        return player != null;
    }

    public final synchronized void start(Context context) {
        // Only one alarm player exists at a time. Repeated calls are ignored while it is set.
        if (player != null) return;

        MediaPlayer mp = new MediaPlayer();
        // Set before setup so that stop() from the catch or the error listener finds this player
        // and releases the stream acquired below.
        player = mp;

        acquireStream(context);
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            // Falls back to the default ringtone when there is no default alarm URI.
            if (uri == null) uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

            int pct = BrushAlarmPrefs.INSTANCE.getVolume(context);
            // For example, a saved 80 becomes a player volume of 0.8, applied on top of the maxed
            // stream.
            float v = ResultKt.coerceIn(pct, 0, 100) / 100f;

            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            mp.setDataSource(context, uri);
            mp.setLooping(true);
            mp.setVolume(v, v);
            mp.setOnErrorListener((m, what, extra) -> {
                BrushAlarmSound.INSTANCE.stop(context);
                return true;
            });
            mp.setOnPreparedListener(MediaPlayer::start);
            // Restarts from the beginning if playback ever completes despite looping. Failures
            // here are ignored.
            mp.setOnCompletionListener(m -> {
                try { m.seekTo(0); m.start(); } catch (Exception ignored) {}
            });
            // Playback begins in the prepared listener, so start() returns before any sound plays.
            mp.prepareAsync();
        } catch (Exception e) {
            stop(context);
        }
    }

    public final synchronized void stop(Context context) {
        MediaPlayer mp = player;
        if (mp == null) return;
        // Cleared before stop and release so that isPlaying() is false and a new start() can run
        // even if either call throws.
        player = null;
        try { mp.stop(); } catch (Exception ignored) {}
        try { mp.release(); } catch (Exception ignored) {}
        releaseStream(context);
    }

    /** Short preview of the default alarm at a specific volume (not the saved pref). */
    public final synchronized void preview(Context context, int pct0to100) {
        // Any running preview is ended first, so only one preview player and one stream claim
        // exist.
        stopPreview(context);

        MediaPlayer mp = new MediaPlayer();
        previewPlayer = mp;

        acquireStream(context);
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (uri == null) uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

            float v = ResultKt.coerceIn(pct0to100, 0, 100) / 100f;

            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            mp.setDataSource(context, uri);
            mp.setVolume(v, v);
            mp.setOnErrorListener((m, what, extra) -> {
                BrushAlarmSound.INSTANCE.stopPreview(context);
                return true;
            });
            // Play for ~2.5 s then stop automatically
            mp.setOnPreparedListener(m -> {
                previewPrepared(context, m);
            });
            mp.prepareAsync();
        } catch (Exception e) {
            stopPreview(context);
        }
    }

    private static void previewPrepared(Context context, MediaPlayer mp) {
        mp.start();
        Runnable stopper = () -> BrushAlarmSound.INSTANCE.stopPreview(context);
        // Stops the preview after 2500 ms. The runnable is kept so an earlier stopPreview can
        // cancel it.
        handler.postDelayed(stopper, 2500L);
        previewStopper = stopper;
    }

    public final synchronized void stopPreview(Context context) {
        // Cancels the pending auto-stop so it cannot end a later preview.
        if (previewStopper != null) handler.removeCallbacks(previewStopper);
        previewStopper = null;

        MediaPlayer mp = previewPlayer;
        if (mp == null) return;
        previewPlayer = null;
        try { mp.stop(); } catch (Exception ignored) {}
        try { mp.release(); } catch (Exception ignored) {}
        releaseStream(context);
    }

    private void acquireStream(Context c) {
        streamUsers++;
        if (streamUsers <= 1) {
            try {
                Object service = c.getSystemService(Context.AUDIO_SERVICE);
                AudioManager am = (AudioManager) service;
                // Only the first user saves a volume. A value left over from an unfinished restore
                // is kept, so the already-raised maximum is not saved instead.
                if (BrushAlarmPrefs.INSTANCE.getSavedStreamVolume(c) < 0) {
                    BrushAlarmPrefs.INSTANCE.setSavedStreamVolume(c,
                            am.getStreamVolume(AudioManager.STREAM_ALARM));
                }
                int max = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                // Flags 0 changes the volume without showing system volume UI.
                am.setStreamVolume(AudioManager.STREAM_ALARM, max, 0);
            } catch (Exception ignored) {}
        }
    }

    private void releaseStream(Context c) {
        streamUsers--;
        if (streamUsers > 0) return;
        // Reset to 0 so that extra releases cannot drive the count negative.
        streamUsers = 0;
        int saved = BrushAlarmPrefs.INSTANCE.getSavedStreamVolume(c);
        if (saved < 0) return;
        try {
            Object service = c.getSystemService(Context.AUDIO_SERVICE);
            AudioManager am = (AudioManager) service;
            am.setStreamVolume(AudioManager.STREAM_ALARM, saved, 0);
        } catch (Exception ignored) {}
        // Set back to -1 even if restoring failed, so the next acquire captures a fresh volume.
        BrushAlarmPrefs.INSTANCE.setSavedStreamVolume(c, -1);
    }
}
