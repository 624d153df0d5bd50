/*
 * Lazily builds one OkHttpClient that is shared by all media transfers. The client adds the chat
 * auth interceptor, a 30 second connect timeout and a 120 second read timeout.
 */
package ir.telvevo;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** یک [okhttp3.OkHttpClient] مشترک برای دریافت/ارسال میدیا با ChatAuthInterceptor. */
public final class ChatMedia {
    public static final ChatMedia INSTANCE = new ChatMedia();

    private static volatile OkHttpClient sharedClient;

    private ChatMedia() {}

    @NonNull
    public OkHttpClient client(@NonNull Context context) {
        // Double-checked locking: the volatile field lets later calls skip the lock. The context
        // is used only on the call that builds the client.
        OkHttpClient c = sharedClient;
        if (c != null) return c;
        synchronized (this) {
            if (sharedClient != null) return sharedClient;
            sharedClient = new OkHttpClient.Builder()
                    .addInterceptor(new ChatAuthInterceptor(Objects.requireNonNull(context.getApplicationContext())))
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .build();
            return sharedClient;
        }
    }
}
