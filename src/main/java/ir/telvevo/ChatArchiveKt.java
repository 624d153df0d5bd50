package ir.telvevo;

import ir.telvevo.core.database.ChatMessageEntity;

import kotlin.text.StringsKt__StringsJVMKt;

/** قرارداد عمومی کلید گفتگو در Room/API به‌عنوان «ad_id» (بدون منطق UI). */
public final class ChatArchiveKt {

    public static final String CHAT_SETTINGS_THREAD_ID = "__mobile_thread__";

    /** شناسه‌ی گفتگو برای سرور: ad_id پیشونددار همان‌طور برمی‌گردد، وگرنه موبایل (با @ برای شناسه‌های عددی ۱۳ رقمی و بلندتر). */
    public static String serverChatIdFor(ChatMessageEntity row) {
        String mobile = row.getConversationMobile();
        // An empty conversation mobile falls back to the sender's mobile.
        if (mobile.length() == 0) mobile = row.getSenderMobile();
        String ad = row.getAdId();
        boolean isBiz = StringsKt__StringsJVMKt.startsWith(ad, "%", false)
                || StringsKt__StringsJVMKt.startsWith(ad, "#", false)
                || StringsKt__StringsJVMKt.startsWith(ad, "$", false);
        boolean isTech = StringsKt__StringsJVMKt.startsWith(ad, "@", false)
                || StringsKt__StringsJVMKt.startsWith(ad, "&", false);
        // For example, mobile "1234567890123" (13 digits, no leading 0) with an unprefixed ad
        // gives "@1234567890123". "09121234567" is returned unchanged.
        boolean numeric = mobile.length() > 0
                && !StringsKt__StringsJVMKt.startsWith(mobile, "0", false)
                && !isBiz
                && !isTech
                && !StringsKt__StringsJVMKt.startsWith(ad, "%", false)
                && !StringsKt__StringsJVMKt.startsWith(ad, "@", false)
                && !StringsKt__StringsJVMKt.startsWith(ad, "&", false)
                && mobileChars(mobile)
                && mobile.length() >= 13;
        // An ad id starting with %, #, $, @ or & takes precedence over any mobile-derived id.
        if (isBiz) {
            return ad;
        } else if (StringsKt__StringsJVMKt.startsWith(ad, "%", false)) {
            return ad;
        } else if (StringsKt__StringsJVMKt.startsWith(ad, "@", false)) {
            return ad;
        } else if (StringsKt__StringsJVMKt.startsWith(ad, "&", false)) {
            return ad;
        } else if (numeric) {
            return "@" + mobile;
        } else {
            return mobile;
        }
    }

    private static boolean mobileChars(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) return false;
        }
        return true;
    }
}
