/*
 * Registers as a receiver but ignores what it receives: onReceive reads neither the intent nor the
 * context, so any broadcast has no effect.
 */
package ir.telvevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * PhoneStateReceiver → no-op.
 */
public final class PhoneStateReceiver extends BroadcastReceiver {
    public static final int $stable = 8;

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        // no-op
    }
}
