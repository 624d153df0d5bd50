/*
 * Shows only a placeholder screen: onCreate passes the activity and the title that AppLangKt.tr
 * returns for key stub.music_player and an inline string to PlaceholderScreenKt.stub.
 */
package ir.telvevo;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

/** Music Player. */
public final class MusicPlayerActivity extends ComponentActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaceholderScreenKt.stub(this, AppLangKt.tr("stub.music_player",
                "\u067e\u062e\u0634\u200c\u06a9\u0646\u0646\u062f\u0647\u0654 \u0645\u0648\u0632\u06cc\u06a9"));
    }
}
