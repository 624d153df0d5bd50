/*
 * Keeps the accepted peer numbers in one static set behind the single INSTANCE, and every method
 * synchronizes on that instance, so lookups, adds and removals from different threads do not
 * interleave.
 */
package ir.telvevo.whiteboard;

import java.util.LinkedHashSet;
import java.util.Set;

/// In-memory set of peers whose whiteboard request was accepted.
public final class WhiteboardConsentState {

    public static final WhiteboardConsentState INSTANCE = new WhiteboardConsentState();

    private static final Set<String> accepted = new LinkedHashSet();

    private WhiteboardConsentState() {}

    public final synchronized boolean isAccepted(String mobile) {
        mobile.getClass();
        return accepted.contains(mobile);
    }

    public final synchronized void setAccepted(String mobile) {
        mobile.getClass();
        // Empty numbers are never stored, so isAccepted("") always returns false.
        if (mobile.length() > 0) {
            accepted.add(mobile);
        }
    }

    public final synchronized void clear(String mobile) {
        mobile.getClass();
        accepted.remove(mobile);
    }

    public final synchronized void clearAll() {
        accepted.clear();
    }
}
