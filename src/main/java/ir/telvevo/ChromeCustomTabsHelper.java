/*
 * Opens a URL in a Custom Tabs browser by launching a VIEW intent that carries Custom Tabs extras,
 * and falls back to a plain VIEW intent when that launch throws. openUrl sets light and dark color
 * schemes and slide animations, while openUrlWithColor applies one caller-given color to the
 * toolbar and navigation bar. Both begin from customTabsIntent, and colorScheme builds each
 * per-scheme color bundle. If the fallback also throws, the exception is only printed, so neither
 * method reports failure to its caller.
 */
package ir.telvevo;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;


public final class ChromeCustomTabsHelper {

    public static final int $stable = 0;
    public static final ChromeCustomTabsHelper INSTANCE = new ChromeCustomTabsHelper();

    private ChromeCustomTabsHelper() {}

    public final void openUrl(Context context, String url) {
        // These getClass calls throw NullPointerException on a null argument before the try block,
        // so a null never reaches the fallback.
        context.getClass();
        url.getClass();
        try {
            Intent intent = customTabsIntent();
            Bundle lightScheme = colorScheme(-1, -1);
            Bundle darkScheme = colorScheme(-15592942, -15592942);
            // Scheme 0 tells the browser to follow the system light or dark setting and to pick
            // from the COLOR_SCHEME_PARAMS map below.
            intent.putExtra("androidx.browser.customtabs.extra.COLOR_SCHEME", 0);
            intent.putExtras(lightScheme);
            Bundle schemes = new Bundle();
            // Keys 1 and 2 are the light and dark scheme ids, so the browser uses the bundle that
            // matches the active scheme.
            schemes.putBundle("1", lightScheme);
            schemes.putBundle("2", darkScheme);
            intent.putExtra("androidx.browser.customtabs.extra.COLOR_SCHEME_PARAMS", schemes);
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            // The same slide pair is used twice: as the entry animation passed to startActivity,
            // and as the exit animation stored in the intent.
            Bundle startAnimation = ActivityOptions.makeCustomAnimation(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right).toBundle();
            intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", ActivityOptions.makeCustomAnimation(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right).toBundle());
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

            Uri uri = Uri.parse(url);
            Intent launchIntent = intent;
            launchIntent.setData(uri);
            context.startActivity(launchIntent, startAnimation);
        } catch (Exception e) {
            // در صورت شکست Custom Tabs، باز کردن با مرورگر پیش‌فرض
            try {
                // This intent drops all Custom Tabs extras, so any app that handles VIEW for this
                // URI may open it.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public final void openUrlWithColor(Context context, String url, int color) {
        context.getClass();
        url.getClass();
        try {
            Intent intent = customTabsIntent();
            // OR-ing in 0xFF000000 forces full opacity, so 0x336699 becomes 0xFF336699, and any
            // alpha the caller passed is replaced.
            int androidColor = color | 0xFF000000;
            Bundle applicationBundle = new Bundle();
            applicationBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", androidColor);
            applicationBundle.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", androidColor);
            intent.putExtras(applicationBundle);
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            Intent launchIntent = intent;
            launchIntent.setData(Uri.parse(url));
            context.startActivity(launchIntent);
        } catch (Exception e) {
            // در صورت شکست Custom Tabs، باز کردن با مرورگر پیش‌فرض
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /** A Custom Tabs launch: a VIEW intent that carries the (empty) session extra. */
    private static Intent customTabsIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle session = new Bundle();
        session.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(session);
        return intent;
    }

    private static Bundle colorScheme(int toolbarColor, int navigationBarColor) {
        Bundle b = new Bundle();
        b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        b.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", navigationBarColor);
        return b;
    }
}
