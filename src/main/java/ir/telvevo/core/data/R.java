package ir.telvevo.core.data;

public final class R {
    private R() {
        // Resource namespace only.
    }
}
