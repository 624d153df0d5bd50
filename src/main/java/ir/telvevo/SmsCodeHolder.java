package ir.telvevo;

import kotlin.jvm.functions.Function1;

public final class SmsCodeHolder {

    public static final SmsCodeHolder INSTANCE = new SmsCodeHolder();

    /**
     * Holds one callback at a time. It is null until set, and each set replaces the previous one.
     */
    private static Function1 onCodeReceived;
    public static final int $stable = 8;

    private SmsCodeHolder() {
    }

    public final Function1 getOnCodeReceived() {
        return onCodeReceived;
    }

    public final void setOnCodeReceived(Function1 function1) {
        onCodeReceived = function1;
    }
}
