package ir.telvevo;

import androidx.annotation.NonNull;

import java.util.List;

/** Song library hand-off point. */
public final class MusicRepository {
    public static final int $stable = 0;
    public static final MusicRepository INSTANCE = new MusicRepository();

    /**
     * Private, so INSTANCE is the only instance. setSongs keeps nothing.
     */
    private MusicRepository() { }

    /** The list is accepted but not stored. */
    public final void setSongs(@NonNull List<SongInfo> songs) {
    }
}
