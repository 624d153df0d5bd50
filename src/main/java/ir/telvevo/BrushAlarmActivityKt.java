package ir.telvevo;

import android.content.Context;

import androidx.camera.video.Recorder$$ExternalSyntheticOutline1;

import ir.telvevo.core.network.ServerConfig;

import kotlin.text.StringsKt;
import kotlin.text.StringsKt__StringsJVMKt;

public final class BrushAlarmActivityKt {
    // Relative paths are resolved against the server base URL
    static final String alarmPhotoUrl(Context context, String raw) {
        if (StringsKt__StringsJVMKt.startsWith(raw, "http://", false) || StringsKt__StringsJVMKt.startsWith(raw, "https://", false)) {
            return raw;
        }
        // The base loses trailing slashes and raw gains a leading slash if missing before both go
        // to m$1.
        return Recorder$$ExternalSyntheticOutline1.m$1(StringsKt.trimEnd(ServerConfig.INSTANCE.getBaseUrl(context), '/'), StringsKt__StringsJVMKt.startsWith(raw, "/", false) ? raw : "/".concat(raw));
    }
}
