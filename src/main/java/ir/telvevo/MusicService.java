package ir.telvevo;

/**
 * Lightweight object that pauses and resumes audio around video playback.
 */
public final class MusicService {
    public static final int $stable = 0;
    public static final MusicService INSTANCE = new MusicService();

    private MusicService() { }

    /** Stops the current audio through AudioManager; errors are ignored. */
    public final void pauseForVideo() {
        try {
            // Any failure while stopping audio is swallowed. resumeFromVideo is empty, so audio
            // stopped here is never restarted by this object.
            AudioManager.INSTANCE.stopCurrentAudio();
        } catch (Exception ignore) { }
    }

    /** No-op. */
    public final void resumeFromVideo() {
    }
}
