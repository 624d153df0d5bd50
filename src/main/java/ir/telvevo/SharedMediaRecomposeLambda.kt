/*
 * Packs the arguments of one of six composable calls into a single Function2, so it can be invoked
 * later with a composer and a changed mask. Each public constructor fixes a classId from 0 to 5
 * and spreads its arguments over the untyped slots first, second and third. invoke reads the slots
 * back by the same layout, casts them and calls the matching recompose function with the stored
 * flag, changedFlags and defaultFlags. The primary constructor is private, so only these six
 * layouts can be built.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.telvevo.core.database.ChatMessageEntity

/**
 * Recompose callback shared by several screens. [classId] picks the screen function
 * to run, and the captured values are handed to it together with the composer.
 */
class SharedMediaRecomposeLambda private constructor(
    val classId: Byte,
    val flag: Boolean,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Id 5: first holds secondText, second holds thirdText and third holds text. The else branch
     * undoes this, so userInfoRecompose gets the texts in constructor order.
     */
    constructor(
        changedFlags: Int,
        defaultFlags: Int,
        text: String,
        secondText: String,
        thirdText: String,
        flag: Boolean,
    ) : this(5, flag, secondText, thirdText, text, changedFlags, defaultFlags)

    /**
     * Id 4: action goes to first, entity to second and text to third.
     */
    constructor(
        entity: ChatMessageEntity,
        flag: Boolean,
        text: String,
        action: () -> Unit,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(4, flag, action, entity, text, changedFlags, defaultFlags)

    /**
     * Id 3: action goes to first, secondText to second and text to third.
     */
    constructor(
        text: String,
        secondText: String,
        flag: Boolean,
        action: () -> Unit,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(3, flag, action, secondText, text, changedFlags, defaultFlags)

    /**
     * Id 1: action goes to first, list to second and modifier to third.
     */
    constructor(
        list: List<*>,
        flag: Boolean,
        action: () -> Unit,
        modifier: Modifier,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(1, flag, action, list, modifier, changedFlags, defaultFlags)

    /**
     * Id 0: action goes to first, secondAction to second and text to third.
     */
    constructor(
        flag: Boolean,
        action: () -> Unit,
        secondAction: () -> Unit,
        text: String,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(0, flag, action, secondAction, text, changedFlags, defaultFlags)

    /**
     * Id 2: action goes to first, callback to second and modifier to third.
     */
    constructor(
        flag: Boolean,
        callback: Function1<*, *>,
        action: () -> Unit,
        modifier: Modifier,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(2, flag, action, callback, modifier, changedFlags, defaultFlags)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Any id outside 0 to 4 reaches the else branch, and the id-5 constructor relies on this.
        when (classId.toInt()) {
            0 -> {
                val action = first as () -> Unit
                val secondAction = second as () -> Unit
                val text = third as String
                // Each branch casts composerArg to Composer and changedArg to Int. Anything else,
                // or null for changedArg, makes the cast throw.
                val composer = composerArg as Composer
                val changed = changedArg as Int
                return sharedMediaActionsRecompose(flag, action, secondAction, text, changedFlags, defaultFlags,
                    composer, changed)
            }
            1 -> {
                val list = second as List<*>
                val action = first as () -> Unit
                val modifier = third as Modifier
                val composer = composerArg as Composer
                val changed = changedArg as Int
                return callListRecompose(list, flag, action, modifier, changedFlags, defaultFlags, composer, changed)
            }
            2 -> {
                // The Function1<*, *> stored by the id-2 constructor is cast to (Any?) -> Unit.
                // Generics are erased, so this cast checks only that it is a Function1.
                val callback = second as (Any?) -> Unit
                val action = first as () -> Unit
                val modifier = third as Modifier
                val composer = composerArg as Composer
                val changed = changedArg as Int
                return chatActionsRecompose(flag, callback, action, modifier, changedFlags, defaultFlags, composer,
                    changed)
            }
            3 -> {
                val text = third as String
                val secondText = second as String
                val action = first as () -> Unit
                val composer = composerArg as Composer
                val changed = changedArg as Int
                return inviteShareDialogRecompose(text, secondText, flag, action, changedFlags, defaultFlags,
                    composer, changed)
            }
            4 -> {
                val entity = second as ChatMessageEntity
                val text = third as String
                val action = first as () -> Unit
                val composer = composerArg as Composer
                val changed = changedArg as Int
                return shareReceiverMessageRecompose(entity, flag, text, action, changedFlags, defaultFlags,
                    composer, changed)
            }
            else -> {
                val text = third as String
                val secondText = first as String
                val thirdText = second as String
                val composer = composerArg as Composer
                val changed = changedArg as Int
                return userInfoRecompose(text, secondText, thirdText, flag, changedFlags, defaultFlags, composer,
                    changed)
            }
        }
    }
}
