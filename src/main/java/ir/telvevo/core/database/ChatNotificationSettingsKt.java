package ir.telvevo.core.database;

public final class ChatNotificationSettingsKt {
    public static final boolean isMutedNow(ChatNotificationSettings chatNotificationSettings, long nowMs) {
        if (!chatNotificationSettings.isMuted()) {
            return false;
        }
        // Both 0 and Long.MAX_VALUE mean muted with no end, so the clock is not checked.
        if (chatNotificationSettings.getMutedUntil() == 0 || chatNotificationSettings.getMutedUntil() == Long.MAX_VALUE) {
            return true;
        }
        // The comparison is strict, so when nowMs equals mutedUntil the chat counts as no longer
        // muted.
        return chatNotificationSettings.getMutedUntil() > nowMs;
    }
}
