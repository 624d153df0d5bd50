/*
 * A checked exception that carries an integer status code beside its message; getStatus returns
 * that code unchanged.
 */
package ir.telvevo.ble;

public final class GattConnectException extends Exception {
    public static final int $stable = 8;
    private final int status;

    public GattConnectException(int status, String message) {
        super(message);
        this.status = status;
    }

    public final int getStatus() {
        return this.status;
    }
}
