/*
 * Packs the captured values of four unrelated callbacks into one Function1 object: the channel
 * info lifecycle effect (kind 0), a voice message download result (kind 1), the setup room list
 * (kind 2) and a story reply keyboard action (kind 3). Each public constructor fixes a kind and
 * stores its parameters in the ten shared fields in its own order, and invoke casts them back in
 * the matching order before calling the target function. A constructor and its branch in invoke
 * must be changed together, since a mismatch only shows up as a ClassCastException at call time.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.LifecycleOwner
import ir.telvevo.core.database.VoiceMessageDao
import java.io.File
import kotlinx.coroutines.CoroutineScope

// One class serves four lambdas; [kind] selects which one invoke runs.
// The captured values are shared between the kinds, so their types depend on [kind].
class ChannelInfoActivityLambda32 private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val scope: Any?,
    private val isLoading: MutableState<*>,
    private val context: Any?,
    private val groupId: String,
    private val myMobile: Any?,
    private val detail: Any?,
    private val currentAvatar: Any?,
    private val currentCover: Any?,
) : Function1<Any?, Unit> {

    /**
     * Kind 1: the File goes into owner, the ChatMessage into scope, the dao into myMobile and
     * messageId into groupId, so for this kind the field names don't describe what they hold.
     */
    constructor(
        downloading: MutableState<*>,
        file: File,
        message: ChatMessage,
        messageId: String,
        dao: VoiceMessageDao,
        context: Context,
        isDownloaded: MutableState<*>,
        isPlaying: MutableState<*>,
        progress: MutableState<*>,
    ) : this(1, file, message, downloading, context, messageId, dao, isDownloaded, isPlaying, progress)

    /**
     * Kind 3: the keyboard controller may be null and lands in owner, focusManager in detail,
     * myMobile in groupId, ownerMobile in myMobile and storyId in currentAvatar.
     */
    constructor(
        keyboardController: SoftwareKeyboardController?,
        focusManager: FocusManager,
        scope: CoroutineScope,
        replyText: MutableState<*>,
        context: Context,
        myMobile: String,
        ownerMobile: String,
        storyId: String,
        item: StatusItem,
    ) : this(3, keyboardController, scope, replyText, context, myMobile, ownerMobile, focusManager, storyId, item)

    constructor(
        owner: LifecycleOwner,
        scope: CoroutineScope,
        isLoading: MutableState<*>,
        context: Context,
        groupId: String,
        myMobile: String,
        detail: MutableState<*>,
        currentAvatar: MutableState<*>,
        currentCover: MutableState<*>,
    ) : this(0, owner, scope, isLoading, context, groupId, myMobile, detail, currentAvatar, currentCover)

    /**
     * Kind 2: room lands in owner and roomName in groupId, and the seven states are spread across
     * the fields so invoke can pass them back as selected, editing, saving, errorText, nameInput,
     * numberInput, deleting.
     */
    constructor(
        room: SetupRoom,
        roomName: String,
        selected: MutableState<*>,
        editing: MutableState<*>,
        saving: MutableState<*>,
        errorText: MutableState<*>,
        nameInput: MutableState<*>,
        numberInput: MutableState<*>,
        deleting: MutableState<*>,
    ) : this(2, room, nameInput, selected, numberInput, roomName, deleting, editing, saving, errorText)

    override fun invoke(argument: Any?) {
        // Any kind other than 0, 1 or 2 takes the story reply branch, and only the kind 3
        // constructor reaches it.
        when (kind) {
            0 -> channelInfoLifecycleEffect(
                owner as LifecycleOwner,
                scope as CoroutineScope,
                isLoading,
                context as Context,
                groupId,
                myMobile as String,
                detail as MutableState<*>,
                currentAvatar as MutableState<*>,
                currentCover as MutableState<*>,
                argument as DisposableEffectScope,
            )
            // Restores the voice message arguments in constructor order; the argument must be a
            // non-null Boolean.
            1 -> onVoiceMessageDownloaded(
                isLoading,
                owner as File,
                scope as ChatMessage,
                groupId,
                myMobile as VoiceMessageDao,
                context as Context,
                detail as MutableState<*>,
                currentAvatar as MutableState<*>,
                currentCover as MutableState<*>,
                argument as Boolean,
            )
            2 -> setupRoomList(
                owner as SetupRoom,
                groupId,
                isLoading,
                detail as MutableState<*>,
                currentAvatar as MutableState<*>,
                currentCover as MutableState<*>,
                scope as MutableState<*>,
                context as MutableState<*>,
                myMobile as MutableState<*>,
                argument as LazyListScope,
            )
            else -> onStoryReplyAction(
                owner as SoftwareKeyboardController?,
                detail as FocusManager,
                scope as CoroutineScope,
                isLoading,
                context as Context,
                groupId,
                myMobile as String,
                currentAvatar as String,
                currentCover as StatusItem,
                argument as KeyboardActionScope,
            )
        }
    }
}
