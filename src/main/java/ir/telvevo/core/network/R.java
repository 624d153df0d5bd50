package ir.telvevo.core.network;

public final class R {
    
    private R() {
    }
}
