package ir.telvevo.core.database;

public final class R {
    
    private R() {
    }
}
