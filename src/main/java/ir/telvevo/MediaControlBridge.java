/*
 * Links a web page's music player to an Android MediaSessionCompat. Page JavaScript calls
 * updateMeta and updatePlaybackState to push title, artist, art and play/pause state into the
 * session. In the other direction, media-button and transport callbacks from the session become
 * JavaScript calls on window.MusicPlayer in the current WebView. Every session update and every
 * evaluateJavascript call is posted to the main looper, because JavascriptInterface methods are
 * called on a background thread. The session is built on first use, and release frees it only if
 * it was built.
 */
package ir.telvevo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * MediaControlBridge — پخش صفحهٔ وب رو به MediaSession وصل می‌کنه تا از
 * Bluetooth/اعلان کنترل بشه.
 */
public final class MediaControlBridge {
    public static final int $stable = 8;

    private final Context appContext;
    /**
     * Read again on every evalJs call, so a replaced or null WebView is handled at the moment the
     * script runs.
     */
    private final Function0 webViewRef; // WebView?

    /**
     * getSession forces creation of the session, while release checks isInitialized so that it
     * never builds a session only to free it.
     */
    private final Lazy sessionLazy;

    /** @param webViewRef تابعی که WebView فعلی رو برگردونه. */
    public MediaControlBridge(@NonNull Context appContext,
                              @NonNull Function0 webViewRef) {
        this.appContext = appContext;
        this.webViewRef = webViewRef;
        // lazy: ساخت فقط در اولین استفاده.
        this.sessionLazy = LazyKt.lazy(() -> {
            MediaSessionCompat s = new MediaSessionCompat(appContext, "OnpBrowserMediaSession");
            // These flags make the session receive media buttons and transport controls, which
            // routes headset and notification presses to the callback below.
            s.setFlags(
                    android.media.session.MediaSession.FLAG_HANDLES_MEDIA_BUTTONS |
                    android.media.session.MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            // وقتی کاربر از اعلان/Bluetooth دکمه زد، به JS میفرستیم تا MusicPlayer عمل کنه
            s.setCallback(new MediaSessionCompat.Callback() {
                // Play and pause both call toggle, so the page's own state decides the direction.
                // Each script first checks that the object and the method exist, so a page without
                // MusicPlayer does nothing.
                @Override public void onPlay()  { evalJs("window.MusicPlayer && window.MusicPlayer.toggle && window.MusicPlayer.toggle();"); }
                @Override public void onPause() { evalJs("window.MusicPlayer && window.MusicPlayer.toggle && window.MusicPlayer.toggle();"); }
                @Override public void onSkipToNext() { evalJs("window.MusicPlayer && window.MusicPlayer.playNext && window.MusicPlayer.playNext();"); }
                @Override public void onSkipToPrevious() { evalJs("window.MusicPlayer && window.MusicPlayer.playPrev && window.MusicPlayer.playPrev();"); }
            }, null);
            return s;
        });
    }

    final void evalJs(final String code) {
        // Posted to the main thread because WebView must be used there. A null WebView skips the
        // call, and any exception is only logged, so the caller never sees a failure.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                WebView wv = (WebView) webViewRef.invoke();
                if (wv != null) wv.evaluateJavascript(code, null);
            } catch (Exception ex) {
                Log.w("BrowserActivity", "MediaControlBridge evalJs failed: " + ex.getMessage());
            }
        });
    }

    private MediaSessionCompat getSession() { return (MediaSessionCompat) sessionLazy.getValue(); }

    /** Releases the session, if one was built, when the browser's WebView is destroyed. */
    final void release() {
        // After release the lazy instance stays initialized, so a later getSession returns the
        // same released session rather than building a new one.
        if (sessionLazy.isInitialized()) getSession().release();
    }

    @JavascriptInterface
    public final void updateMeta(final String title, final String artist, final String artUrl) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                MediaMetadataCompat.Builder meta = new MediaMetadataCompat.Builder();
                // A null title or artist becomes an empty string. The art URI is set only when it
                // is non-blank, so a missing image leaves the key out instead of storing an empty
                // value.
                meta.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title != null ? title : "");
                meta.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist != null ? artist : "");
                if (artUrl != null && !StringsKt.isBlank(artUrl)) {
                    meta.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, artUrl);
                }
                getSession().setMetadata(meta.build());
                // The session is activated on every metadata update, so the first update from the
                // page is enough to make it visible to controllers.
                getSession().setActive(true);
            } catch (Exception ex) {
                Log.w("BrowserActivity", "MediaControlBridge.updateMeta failed: " + ex.getMessage());
            }
        });
    }

    @JavascriptInterface
    public final void updatePlaybackState(final boolean isPlaying) {
        // Hands off to the static applyPlaybackState on the main thread; branch 0 of
        // MediaControlBridge$$ExternalSyntheticLambda3 calls the same method.
        new Handler(Looper.getMainLooper()).post(() -> applyPlaybackState(isPlaying, this));
    }

    /** روی ترد اصلی اجرا میشه. */
    static void applyPlaybackState(boolean isPlaying, MediaControlBridge bridge) {
        // Only two states are ever reported: true maps to STATE_PLAYING and false maps to
        // STATE_PAUSED.
        int state = isPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        try {
            // Position is reported as unknown, with speed 1.0, at the current elapsedRealtime. The
            // action mask offers play, pause, play-pause, next and previous in either state,
            // matching the session callbacks.
            bridge.getSession().setPlaybackState(
                    new PlaybackStateCompat.Builder()
                            .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0F,
                                    SystemClock.elapsedRealtime())
                            .setActions(PlaybackStateCompat.ACTION_PLAY
                                    | PlaybackStateCompat.ACTION_PAUSE
                                    | PlaybackStateCompat.ACTION_PLAY_PAUSE
                                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                            .build());
            bridge.getSession().setActive(true);
        } catch (Exception ex) {
            Log.w("BrowserActivity", "MediaControlBridge.updatePlaybackState failed: " + ex.getMessage());
        }
    }
}
