/*
 * Immutable bundle of display state and actions: a list of names with a current index, a status
 * text, an ok flag, and three callbacks. onStart takes an Integer argument, while onSkip and
 * onStop take none. The class only stores and returns these values, so calling the callbacks is
 * left to whoever reads the object.
 */
package ir.telvevo;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NfcUi {
    private final List<String> names;
    /**
     * Not checked against the size of names, so code that indexes the list must keep it in range
     * itself.
     */
    private final int index;
    private final String status;
    private final boolean ok;
    /**
     * The only callback that takes an argument; the Integer is passed through by whoever invokes
     * it.
     */
    private final Function1<Integer, Unit> onStart;
    private final Function0<Unit> onSkip;
    private final Function0<Unit> onStop;

    public NfcUi(@NonNull List<String> names, int index, @NonNull String status, boolean ok,
                 @NonNull Function1<Integer, Unit> onStart,
                 @NonNull Function0<Unit> onSkip,
                 @NonNull Function0<Unit> onStop) {
        this.names = names;
        this.index = index;
        this.status = status;
        this.ok = ok;
        this.onStart = onStart;
        this.onSkip = onSkip;
        this.onStop = onStop;
    }

    public final int getIndex() {
        return index;
    }

    @NonNull public final List<String> getNames() {
        return names;
    }

    public final boolean getOk() {
        return ok;
    }

    @NonNull public final Function0<Unit> getOnSkip() {
        return onSkip;
    }

    @NonNull public final Function1<Integer, Unit> getOnStart() {
        return onStart;
    }

    @NonNull public final Function0<Unit> getOnStop() {
        return onStop;
    }

    @NonNull public final String getStatus() {
        return status;
    }
}
