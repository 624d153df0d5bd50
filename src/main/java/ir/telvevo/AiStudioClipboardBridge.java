/*
 * Gives page scripts a method that puts trimmed text on the system clipboard and then shows a
 * confirmation toast. Null or whitespace-only input is treated as empty, and in that case nothing
 * is copied and no toast appears.
 */
package ir.telvevo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;

import kotlin.text.StringsKt;

public final class AiStudioClipboardBridge {
    public static final int $stable = 8;
    private final Context context;

    public AiStudioClipboardBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public final void copyText(String text) {
        CharSequence trimmed;
        CharSequence textToCopy;
        boolean hasText = false;
        if (text != null) {
            trimmed = StringsKt.trim(text).toString();
        } else {
            trimmed = null;
        }
        // Null input becomes an empty string, so null and "   " both skip the copy below.
        if (trimmed == null) {
            textToCopy = "";
        } else {
            textToCopy = trimmed;
        }
        if (textToCopy.length() != 0) {
            hasText = true;
        }
        if (hasText) {
            Object systemService = this.context.getSystemService("clipboard");
            ClipboardManager clipboardManager = (ClipboardManager) systemService;
            // The label is only the clip's description; what gets pasted is the trimmed text.
            ClipData clip = ClipData.newPlainText("AI Studio prompt", textToCopy);
            clipboardManager.setPrimaryClip(clip);
            ShowToastKt.showToast(this.context, "browser.prompt_copied", "پرامپت کپی شد", 0);
        }
    }
}
