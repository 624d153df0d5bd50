package ir.telvevo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;

import kotlin.text.StringsKt;

/**
 * Exposed to page JavaScript so a web page can place text on the system clipboard.
 */
public final class AiStudioClipboardBridge {
    public static final int $stable = 8;
    private final Context context;

    public AiStudioClipboardBridge(Context context) {
        this.context = context;
    }

    /**
     * Null, empty or whitespace-only text is ignored with no clip and no toast; otherwise the
     * trimmed text is copied.
     */
    @JavascriptInterface
    public final void copyText(String text) {
        CharSequence charSequence;
        CharSequence charSequence2;
        boolean z = false;
        if (text != null) {
            charSequence = StringsKt.trim(text).toString();
        } else {
            charSequence = null;
        }
        if (charSequence == null) {
            charSequence2 = "";
        } else {
            charSequence2 = charSequence;
        }
        if (charSequence2.length() != 0) {
            z = true;
        }
        if (z) {
            Object systemService = this.context.getSystemService("clipboard");
            ClipboardManager clipboardManager = (ClipboardManager) systemService;
            ClipData clip = ClipData.newPlainText("AI Studio prompt", charSequence2);
            clipboardManager.setPrimaryClip(clip);
            ShowToastKt.showToast(this.context, "browser.prompt_copied", "پرامپت کپی شد", 0);
        }
    }
}
