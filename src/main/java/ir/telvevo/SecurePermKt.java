/*
 * Offers a composition local holding an optional three-argument export gate; its default is null,
 * so readers must handle the case where no gate has been provided.
 */
package ir.telvevo;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;

import kotlin.jvm.functions.Function3;

public final class SecurePermKt {

    // No export gate unless one is provided.
    private static final ProvidableCompositionLocal<Function3> LocalSecureExportGate = new StaticProvidableCompositionLocal<Function3>(SecurePermKt::noSecureExportGate);

    private static final Function3 noSecureExportGate() {
        return null;
    }

    public static final ProvidableCompositionLocal<Function3> getLocalSecureExportGate() {
        return LocalSecureExportGate;
    }
}
