/*
 * Lets one player play at a time: claiming with a new stop callback invokes the previous one,
 * ignoring anything it throws. Callbacks are compared by identity.
 */
package ir.telvevo;

import kotlin.jvm.functions.Function0;

public final class SantralAudio {

    public static final SantralAudio INSTANCE = new SantralAudio();
    public static final int $stable = 8;

    private static Function0 stopCurrent;

    private SantralAudio() {
    }

    // Stops whatever is playing (if it is another player) and registers the new one.
    public final void claim(Function0 action) {
        Function0 previous = stopCurrent;
        if (previous != null && previous != action) {
            try {
                previous.invoke();
            } catch (Throwable unused) {
            }
        }
        stopCurrent = action;
    }

    public final void release(Function0 action) {
        // A release from a player that has since been replaced leaves the newer player registered.
        if (stopCurrent == action) {
            stopCurrent = null;
        }
    }
}
