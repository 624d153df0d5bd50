/*
 * Packs the arguments of several screen click handlers into ten fields and replays them as one
 * no-argument action that calls the chosen handler: admin row, chat, live location, login, setup,
 * trunk or status reply. Each constructor writes its arguments into the shared slots in its own
 * layout and sets lambdaKind, and the matching branch of invoke casts the slots back to the types
 * that layout stored. Construction and invocation must therefore agree, because a non-null slot
 * read as a type other than the one its constructor wrote makes the cast throw. invoke returns
 * whatever the handler returns.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.google.android.gms.location.FusedLocationProviderClient
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

/**
 * Click action lambda shared by several screens. The untyped fields hold different values
 * depending on [lambdaKind], which also selects the invoked action.
 */
class SantralAdminsKtClickActionLambda : Function0<Any?> {
    /**
     * Six constructors fix it to 0, 1, 2, 3, 6 or 7; the constructor that takes it as a parameter
     * is the only source of 4 and 5.
     */
    @JvmField val lambdaKind: Byte
    /**
     * primaryArg, secondaryArg, contextArg, thirdArg, fourthArg and lastArg hold values of
     * different types per kind, whatever their names suggest; for example, contextArg holds a
     * FusedLocationProviderClient for kind 2 and lastArg holds an AppDatabase for kind 1.
     */
    @JvmField val primaryArg: Any?
    @JvmField val secondaryArg: Any?
    @JvmField val scope: CoroutineScope?
    @JvmField val mainState: MutableState<*>?
    @JvmField val contextArg: Any?
    @JvmField val text: String?
    @JvmField val thirdArg: Any?
    @JvmField val fourthArg: Any?
    @JvmField val lastArg: Any?

    constructor(
        controller: SoftwareKeyboardController?,
        manager: FocusManager?,
        scope: CoroutineScope?,
        state: MutableState<*>?,
        context: Context?,
        text: String?,
        text1: String?,
        text2: String?,
        item: StatusItem?
    ) {
        // Kind 7 ends in the else branch of invoke, which reads this layout: controller and
        // manager in the first two slots, the two extra texts in thirdArg and fourthArg, and the
        // status item last.
        lambdaKind = 7
        primaryArg = controller
        secondaryArg = manager
        this.scope = scope
        mainState = state
        contextArg = context
        this.text = text
        thirdArg = text1
        fourthArg = text2
        lastArg = item
    }

    constructor(
        client: FusedLocationProviderClient?,
        state: MutableState<*>?,
        scope: CoroutineScope?,
        database: AppDatabase?,
        text: String?,
        text1: String?,
        text2: String?,
        option: ChatActivityKtLiveLocationButtonTimeOption?,
        function: Function0<*>?
    ) {
        // Kind 2 stores the location client in contextArg and the database in primaryArg; invoke
        // reverses this mapping before calling the live location handler.
        lambdaKind = 2
        contextArg = client
        mainState = state
        this.scope = scope
        primaryArg = database
        this.text = text
        secondaryArg = text1
        thirdArg = text2
        fourthArg = option
        lastArg = function
    }

    constructor(
        target: Any?,
        state: MutableState<*>?,
        scope: CoroutineScope?,
        state1: MutableState<*>?,
        context: Context?,
        text: String?,
        text1: String?,
        function: Function0<*>?,
        state2: MutableState<*>?,
        lambdaKind: Byte
    ) {
        // Pass only 4 or 5. Branch 4 casts target to SetupExt and branch 5 casts it to Map, and
        // both read text1 from fourthArg and state2 from thirdArg. Any other value makes invoke
        // read this layout as another kind's, which throws on a non-null mismatch.
        this.lambdaKind = lambdaKind
        primaryArg = target
        mainState = state
        this.scope = scope
        secondaryArg = state1
        contextArg = context
        this.text = text
        fourthArg = text1
        lastArg = function
        thirdArg = state2
    }

    constructor(
        function: Function1<*, *>?,
        trunk: SantralTrunk?,
        scope: CoroutineScope?,
        state: MutableState<*>?,
        state1: MutableState<*>?,
        state2: MutableState<*>?,
        context: Context?,
        text: String?,
        function1: Function0<*>?
    ) {
        // Kind 6 puts the Function1 in primaryArg and the trunk in fourthArg; the trunk action
        // receives them first and second, in the order given here.
        lambdaKind = 6
        primaryArg = function
        fourthArg = trunk
        this.scope = scope
        mainState = state
        secondaryArg = state1
        thirdArg = state2
        contextArg = context
        this.text = text
        lastArg = function1
    }

    constructor(
        scope: CoroutineScope?,
        context: Context?,
        text: String?,
        row: SantralAdminRow?,
        state: MutableState<*>?,
        state1: MutableState<*>?,
        state2: MutableState<*>?,
        state3: MutableState<*>?,
        state4: MutableState<*>?
    ) {
        // Kind 0 keeps its five trailing states in slot order, so invoke passes state through
        // state4 to the admin row action in the same order they were given.
        lambdaKind = 0
        this.scope = scope
        contextArg = context
        this.text = text
        primaryArg = row
        mainState = state
        secondaryArg = state1
        thirdArg = state2
        fourthArg = state3
        lastArg = state4
    }

    constructor(
        scope: CoroutineScope?,
        state: MutableState<*>?,
        context: Context?,
        text: String?,
        function: Function1<*, *>?,
        state1: MutableState<*>?,
        database: AppDatabase?,
        state2: MutableState<*>?,
        state3: MutableState<*>?
    ) {
        // Kind 1 stores the database in lastArg, but invoke restores this constructor's parameter
        // order, so the chat action still gets the database seventh, between state1 and state2.
        lambdaKind = 1
        this.scope = scope
        mainState = state
        contextArg = context
        this.text = text
        primaryArg = function
        secondaryArg = state1
        lastArg = database
        thirdArg = state2
        fourthArg = state3
    }

    constructor(
        scope: CoroutineScope?,
        state: MutableState<*>?,
        state1: MutableState<*>?,
        state2: MutableState<*>?,
        text: String?,
        model: LoginViewModel?,
        context: Context?,
        function: Function0<*>?,
        state3: MutableState<*>?
    ) {
        // Kind 3 keeps the LoginViewModel in primaryArg; invoke passes the arguments to the login
        // action in this constructor's parameter order.
        lambdaKind = 3
        this.scope = scope
        mainState = state
        secondaryArg = state1
        thirdArg = state2
        this.text = text
        primaryArg = model
        contextArg = context
        lastArg = function
        fourthArg = state3
    }

    /**
     * Each branch only casts and forwards. The nullable casts let null slots through, so a missing
     * argument reaches the handler as null rather than failing here.
     */
    override fun invoke(): Any? {
        return when (lambdaKind.toInt()) {
            0 -> {
                val context = contextArg as Context?
                val row = primaryArg as SantralAdminRow?
                val state = secondaryArg as MutableState<*>?
                val state1 = thirdArg as MutableState<*>?
                val state2 = fourthArg as MutableState<*>?
                val state3 = lastArg as MutableState<*>?
                SantralAdminsKt.adminRowAction(
                    scope, context, text, row, mainState, state, state1, state2, state3
                )
            }
            1 -> {
                val context = contextArg as Context?
                val function = primaryArg as Function1<*, *>?
                val state = secondaryArg as MutableState<*>?
                val database = lastArg as AppDatabase?
                val state1 = thirdArg as MutableState<*>?
                val state2 = fourthArg as MutableState<*>?
                ChatActivityKt.chatAction(
                    scope, mainState, context, text, function, state, database, state1, state2
                )
            }
            // Arguments reach the live location handler in constructor order, with the location
            // client first.
            2 -> {
                val client = contextArg as FusedLocationProviderClient?
                val database = primaryArg as AppDatabase?
                val text1 = secondaryArg as String?
                val text2 = thirdArg as String?
                val option = fourthArg as ChatActivityKtLiveLocationButtonTimeOption?
                val function = lastArg as Function0<*>?
                ChatActivityKt.liveLocationOptionAction(
                    client, mainState, scope, database, text, text1, text2, option, function
                )
            }
            3 -> {
                val state = secondaryArg as MutableState<*>?
                val state1 = thirdArg as MutableState<*>?
                val model = primaryArg as LoginViewModel?
                val context = contextArg as Context?
                val function = lastArg as Function0<*>?
                val state2 = fourthArg as MutableState<*>?
                LoginActivityKt.loginAction(
                    scope, mainState, state, state1, text, model, context, function, state2
                )
            }
            4 -> {
                val ext = primaryArg as SetupExt?
                val state = secondaryArg as MutableState<*>?
                val context = contextArg as Context?
                val text1 = fourthArg as String?
                val function = lastArg as Function0<*>?
                val state1 = thirdArg as MutableState<*>?
                SantralSetupActivityKt.setupExtAction(
                    ext, mainState, scope, state, context, text, text1, function, state1
                )
            }
            // Same layout as branch 4; the only differences are that primaryArg is treated as a
            // Map and the map-based setup action is called.
            5 -> {
                val map = primaryArg as Map<*, *>?
                val state = secondaryArg as MutableState<*>?
                val context = contextArg as Context?
                val text1 = fourthArg as String?
                val function = lastArg as Function0<*>?
                val state1 = thirdArg as MutableState<*>?
                SantralSetupActivityKt.setupMapAction(
                    map, mainState, scope, state, context, text, text1, function, state1
                )
            }
            6 -> {
                val function = primaryArg as Function1<*, *>?
                val trunk = fourthArg as SantralTrunk?
                val state = secondaryArg as MutableState<*>?
                val state1 = thirdArg as MutableState<*>?
                val context = contextArg as Context?
                val function1 = lastArg as Function0<*>?
                SantralTrunkKt.trunkAction(
                    function, trunk, scope, mainState, state, state1, context, text, function1
                )
            }
            else -> {
                // Handles 7 and, since nothing narrows it, any other value outside 0 to 6; the
                // layout it reads is the one the first constructor writes.
                val controller = primaryArg as SoftwareKeyboardController?
                val manager = secondaryArg as FocusManager?
                val context = contextArg as Context?
                val text1 = thirdArg as String?
                val text2 = fourthArg as String?
                val item = lastArg as StatusItem?
                StoryViewerActivityKt.statusReplyAction(
                    controller, manager, scope, mainState, context, text, text1, text2, item
                )
            }
        }
    }
}
