/*
 * Holds one process-wide secure-screen flag, and volatile makes a write on one thread visible to
 * reads on others.
 */
package ir.telvevo;

public final class SecureScreenState {

    public static final SecureScreenState INSTANCE = new SecureScreenState();
    public static final int $stable = 8;
    private static volatile boolean secure;

    private SecureScreenState() {
    }

    public final boolean getSecure() {
        return secure;
    }

    public final void setSecure(boolean secure) {
        SecureScreenState.secure = secure;
    }
}
