package ir.telvevo.core.data;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the shared {@link OkHttpClient} used for media and file fetches.
 *
 * <p>The client carries a {@link ChatAuthInterceptor} so these requests are
 * authorized like the rest of the app's API calls. It is created lazily, once,
 * from the application context.</p>
 */
public final class ChatMedia {

    private static volatile OkHttpClient sharedClient;

    public static final ChatMedia INSTANCE = new ChatMedia();

    private ChatMedia() {
        // singleton
    }

    public final OkHttpClient client(Context context) {
        // The volatile field is read once into a local, so the fast path costs one volatile read
        // and always returns the same instance it tested.
        OkHttpClient c = sharedClient;
        if (c == null) {
            synchronized (this) {
                // Re-read under the lock. Another thread may have built and published the client
                // while this one waited, and building twice would leave two clients.
                c = sharedClient;
                if (c == null) {
                    c = new OkHttpClient.Builder()
                            .addInterceptor(new ChatAuthInterceptor(
                                    Objects.requireNonNull(context.getApplicationContext())))
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(120, TimeUnit.SECONDS)
                            .build();
                    sharedClient = c;
                }
            }
        }
        return c;
    }
}
