/*
 * An activity whose only content is a placeholder screen, built by PlaceholderScreenKt.stub with
 * text from AppLangKt.tr for the stub.download key.
 */
package ir.telvevo;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

/**
 * صفحهٔ «دانلود» (فعلاً صفحهٔ موقت).
 */
public final class DownBayActivity extends ComponentActivity {

    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaceholderScreenKt.stub(this, AppLangKt.tr("stub.download", "دانلود"));
    }
}
