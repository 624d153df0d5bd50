/*
 * Packs the arguments of one of three composable calls into a single Function2 so they can be
 * replayed later with a Composer and an Int. The first constructor always stores classId 0, while
 * the second lets the caller pick it. invoke casts each untyped field back to the type its branch
 * expects. It then forwards the values, with the stored changed and defaults ints, to
 * restartListsContent, restartListWithModifier or restartCameraContent.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import java.io.File
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4

// Holds the captured values of several composable restart lambdas; classId selects which body runs.
class ChatActivityKtExternalSyntheticLambda306 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the invoke branch: 0 goes to restartListsContent, 1 goes to restartListWithModifier,
     * and any other value goes to restartCameraContent, so classId 2 and classId 7 both take the
     * File branch.
     */
    @JvmField val classId: Byte
    /**
     * Holds a List for classId 0 and 1 and a File otherwise; a value of the wrong type is only
     * caught when invoke casts it, as a ClassCastException.
     */
    @JvmField val value: Any
    @JvmField val firstFlag: Boolean
    @JvmField val secondFlag: Boolean
    @JvmField val extra: Any
    @JvmField val handler: Function<*>
    @JvmField val content: Any
    @JvmField val changed: Int
    @JvmField val defaults: Int

    constructor(
        items: List<*>,
        firstFlag: Boolean,
        otherItems: List<*>,
        secondFlag: Boolean,
        onFirst: Function0<*>,
        onSecond: Function0<*>,
        changed: Int,
        defaults: Int
    ) {
        classId = 0
        value = items
        this.firstFlag = firstFlag
        extra = otherItems
        this.secondFlag = secondFlag
        handler = onFirst
        content = onSecond
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Nothing here checks that the values suit classId; for example, classId 1 with a File value
     * builds fine but throws at the List cast in invoke.
     */
    constructor(
        value: Any,
        firstFlag: Boolean,
        secondFlag: Boolean,
        extra: Any,
        handler: Function<*>,
        content: Any,
        changed: Int,
        defaults: Int,
        classId: Byte
    ) {
        this.classId = classId
        this.value = value
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.extra = extra
        this.handler = handler
        this.content = content
        this.changed = changed
        this.defaults = defaults
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId.toInt()) {
            0 -> {
                val items = value as List<*>
                val otherItems = extra as List<*>
                val onFirst = handler as Function0<*>
                val onSecond = content as Function0<*>
                val composer = p1 as Composer
                // p2 must be a non-null Int; null or any other type throws at this cast before
                // restartListsContent runs.
                val force = p2 as Int
                restartListsContent(items, firstFlag, otherItems, secondFlag, onFirst, onSecond, changed, defaults,
                        composer, force)
            }
            1 -> {
                val items = value as List<*>
                val firstCallback = extra as Function1<*, *>
                val secondCallback = handler as Function1<*, *>
                val modifier = content as Modifier
                val composer = p1 as Composer
                val force = p2 as Int
                restartListWithModifier(items, firstFlag, secondFlag, firstCallback, secondCallback, modifier,
                        changed, defaults, composer, force)
            }
            else -> {
                val file = value as File
                val text = extra as String
                val action = handler as Function0<*>
                val body = content as Function4<*, *, *, *, *>
                val composer = p1 as Composer
                val force = p2 as Int
                restartCameraContent(file, firstFlag, secondFlag, text, action, body, changed, defaults, composer,
                        force)
            }
        }
    }
}
