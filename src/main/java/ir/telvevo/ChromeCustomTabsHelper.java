package ir.telvevo;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.camera.video.Recorder$1;
import androidx.camera.video.Recorder$4;

import coil3.util.AndroidSystemCallbacks;

public final class ChromeCustomTabsHelper {

    public static final int $stable = 0;
    public static final ChromeCustomTabsHelper INSTANCE = new ChromeCustomTabsHelper();

    private ChromeCustomTabsHelper() {}

    /**
     * Opens the URL in a Custom Tab with light and dark toolbar schemes, a visible title and a
     * slide exit animation. If building or launching throws, it falls back to a plain ACTION_VIEW
     * intent, and a second failure is only printed.
     */
    public final void openUrl(Context context, String url) {
        // These null checks sit outside the try, so a null context or url throws to the caller
        // instead of reaching the fallback.
        context.getClass();
        url.getClass();
        try {
            AndroidSystemCallbacks coil3AppComponentCallbacks = new AndroidSystemCallbacks();
            Intent intent = (Intent) coil3AppComponentCallbacks.imageLoader;
            Recorder$1 lightScheme = new Recorder$1(-1, -1, (byte) 2);
            Recorder$1 darkScheme = new Recorder$1(-15592942, -15592942, (byte) 2);
            intent.putExtra("androidx.browser.customtabs.extra.COLOR_SCHEME", 0);
            coil3AppComponentCallbacks.application = lightScheme.toBundle();
            coil3AppComponentCallbacks.setColorSchemeParams(1, lightScheme);
            coil3AppComponentCallbacks.setColorSchemeParams(2, darkScheme);
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            coil3AppComponentCallbacks.activityCallbacks = ActivityOptions.makeCustomAnimation(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            // The same slide pair is kept on the builder and also written as the exit-animation
            // extra.
            intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", ActivityOptions.makeCustomAnimation(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right).toBundle());
            coil3AppComponentCallbacks.setShareState();

            Recorder$4 customTabsIntent = coil3AppComponentCallbacks.build();
            Uri uri = Uri.parse(url);
            Intent launchIntent = (Intent) customTabsIntent.val$audioErrorConsumer;
            launchIntent.setData(uri);
            // Uri.parse does not validate, so a malformed url only reaches the fallback if
            // startActivity throws.
            context.startActivity(launchIntent, (Bundle) customTabsIntent.this$0);
        } catch (Exception e) {
            // در صورت شکست Custom Tabs، باز کردن با مرورگر پیش‌فرض
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * This variant sets only the toolbar and navigation bar colours, with no separate dark-scheme
     * parameters.
     */
    public final void openUrlWithColor(Context context, String url, int color) {
        context.getClass();
        url.getClass();
        try {
            AndroidSystemCallbacks coil3AppComponentCallbacks = new AndroidSystemCallbacks();
            // Alpha is forced to opaque, so 0x336699 becomes 0xFF336699 and any partial alpha is
            // lost.
            int androidColor = color | 0xFF000000;
            Bundle applicationBundle = new Bundle();
            applicationBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", androidColor);
            applicationBundle.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", androidColor);
            coil3AppComponentCallbacks.application = applicationBundle;
            ((Intent) coil3AppComponentCallbacks.imageLoader).putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            coil3AppComponentCallbacks.setShareState();

            Recorder$4 customTabsIntent = coil3AppComponentCallbacks.build();
            Uri uri = Uri.parse(url);
            Intent launchIntent = (Intent) customTabsIntent.val$audioErrorConsumer;
            launchIntent.setData(uri);
            context.startActivity(launchIntent, (Bundle) customTabsIntent.this$0);
        } catch (Exception e) {
            // در صورت شکست Custom Tabs، باز کردن با مرورگر پیش‌فرض
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
