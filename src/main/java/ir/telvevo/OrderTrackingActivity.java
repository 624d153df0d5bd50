/*
 * Shows only a placeholder screen: onCreate passes the activity and the title that AppLangKt.tr
 * returns for key stub.order_tracking and an inline string to PlaceholderScreenKt.stub.
 */
package ir.telvevo;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

/** Order Tracking. */
public final class OrderTrackingActivity extends ComponentActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaceholderScreenKt.stub(this, AppLangKt.tr("stub.order_tracking",
                "\u067e\u06cc\u06af\u06cc\u0631\u06cc\u0650 \u0633\u0641\u0627\u0631\u0634"));
    }
}
