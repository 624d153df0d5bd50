/*
 * Stores per-chat notification settings identified by an ad id plus a sender. getSettings reads
 * one pair, saveSettings writes an entity, and deleteMuteByAdIdAndSender removes by that pair.
 * Suspend lists return muted, archived or all entries for backup. observeAll is a Flow of the
 * whole set, and unlockAll and deleteAll take no arguments.
 */
package ir.telvevo.core.database;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ChatNotificationSettingsDao {
        Object deleteAll(Continuation<? super Unit> continuation);

        Object deleteMuteByAdIdAndSender(String adId, String sender, Continuation<? super Unit> continuation);

        Object getAllArchived(Continuation<? super List<ChatNotificationSettings>> continuation);

        Object getAllForBackup(Continuation<? super List<ChatNotificationSettings>> continuation);

        Object getAllMutedChats(Continuation<? super List<ChatNotificationSettings>> continuation);

        /**
         * Both adId and sender are required; neither alone identifies a settings entry in this
         * interface.
         */
        Object getSettings(String adId, String sender, Continuation<? super ChatNotificationSettings> continuation);

        Flow observeAll();

        Object saveSettings(ChatNotificationSettings chatNotificationSettings, Continuation<? super Unit> continuation);

        Object unlockAll(Continuation<? super Unit> continuation);
}
