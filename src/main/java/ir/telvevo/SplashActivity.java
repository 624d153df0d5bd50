/*
 * Opens the conversations home tab when a stored auth token is non-empty, and the login screen
 * otherwise.
 */
package ir.telvevo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import ir.telvevo.core.database.AuthHelperKt;

public final class SplashActivity extends ComponentActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context applicationContext = getApplicationContext();
        // Logged-in users go straight to the home tab, others to login.
        if (AuthHelperKt.authTokenBlocking(applicationContext).length() > 0) {
            startActivity(new Intent(this, ConversationsActivity.class).putExtra("OPEN_HOME_TAB", true));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // finishAffinity also closes the activities below this one in the task, so Back does not
        // return to the splash.
        finishAffinity();
    }
}
