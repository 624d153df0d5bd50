/*
 * Helpers for OkHttp calls: one builds a client with fixed timeouts, and the other adds an auth
 * cookie to a request builder.
 */
package ir.telvevo.core.network;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class NetKt {
    @NonNull
    public static final okhttp3.OkHttpClient defaultHttpClient() {
        // A new client is built on each call; the write timeout stays at OkHttp's default.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(15L, TimeUnit.SECONDS);
        return builder.build();
    }
    
    @NonNull
    public static final okhttp3.Request.Builder withAuth(@NonNull
    okhttp3.Request.Builder builder, @NonNull
    java.lang.String token) {
        // An empty token adds no header, and the same builder is returned either way.
        if (token.length() > 0) {
            // addHeader appends, so calling this twice adds two Cookie headers.
            builder.addHeader("Cookie", "auth_token=".concat(token));
        }
        return builder;
    }
}
