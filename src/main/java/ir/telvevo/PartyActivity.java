/*
 * Shows only a placeholder screen, titled by AppLangKt.tr with key stub.event and an inline
 * string, through PlaceholderScreenKt.stub.
 */
package ir.telvevo;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

/** Party / event. */
public final class PartyActivity extends ComponentActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaceholderScreenKt.stub(this, AppLangKt.tr("stub.event", "\u0631\u0648\u06cc\u062f\u0627\u062f"));
    }
}
