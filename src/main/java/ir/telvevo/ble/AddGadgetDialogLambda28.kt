/*
 * Packs many small zero-argument blocks into one class. The private constructor stores a one-byte
 * selector and up to three captured values. invoke casts those values back to the types the chosen
 * branch expects and runs that branch. The public constructors differ only in how they place their
 * arguments into first, second and third, so a branch works only if its constructor put each value
 * in the slot the branch reads. Branches keep no state between calls; each one uses only its
 * captured values and the objects they reference.
 */
package ir.telvevo.ble

import android.content.Context
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.internal.throwIllegalStateException
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsInfo
import androidx.compose.foundation.pager.PagerLayoutIntervalContent
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.material.pullrefresh.`PullRefreshStateKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.`BottomSheetKt$BottomSheetImpl$6$1$1$1$1`
import androidx.compose.material3.`DatePickerDefaults$AllDates$1`
import androidx.compose.material3.DatePickerStateImpl
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.runtime.DerivedSnapshotState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.GapAnchor
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList
import androidx.compose.runtime.composer.gapbuffer.changelist.ComposerChangeListWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext
import androidx.compose.runtime.internal.AtomicInt
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.DelegatingSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.IntSize
import androidx.core.os.HandlerCompat
import androidx.emoji2.text.MetadataRepo
import androidx.room.RoomDatabase
import androidx.work.Data
import androidx.work.Logger
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.`WorkTagDao_Impl$1`
import androidx.work.impl.utils.`CancelWorkRunnable$forId$1`
import androidx.work.impl.utils.WorkProgressUpdater
import coil3.ComponentRegistry
import coil3.disk.`DiskLruCache$launchCleanup$1`
import ir.telvevo.chattranslate.ChatTranslatePlugin
import ir.telvevo.chattranslate.ChatTranslatePluginKt
import ir.telvevo.translate.TranslateLanguageChipKt
import ir.telvevo.whiteboard.WhiteboardActivityKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.http.StatusLine
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlin.ranges.IntRange

/** `Function0` whose [kind] selects which of the captured blocks [invoke] runs. */
class AddGadgetDialogLambda28 private constructor(
    private val kind: Byte,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : () -> Any? {

    /**
     * Fixes the selector to 17 and stores s in first, state in second and context in third, which
     * is the layout branch 17 casts.
     */
    constructor(context: Context, state: MutableState<*>, s: String) : this(17, s, state, context)

    /**
     * Moves s to the front: arguments (kind, a, b, s) become first = s, second = a, third = b, the
     * layout branches 0, 14 and 15 expect.
     */
    constructor(kind: Byte, second: Any?, third: Any?, s: String) : this(kind, s, second, third)

    /**
     * Fixes the selector to 9 and stores the tooltip state in first, the MutableState in second
     * and the scope in third, as branch 9 reads them.
     */
    constructor(tooltipState: TooltipStateImpl, scope: CoroutineScope, state: MutableState<*>) :
        this(9, tooltipState, state, scope)

    /**
     * Fixes the selector to 3 with the page-count function in first, the page content state in
     * second and the key state in third.
     */
    constructor(state: MutableState<*>, state1: MutableState<*>, function: Function0<*>) :
        this(3, function, state, state1)

    /**
     * Keeps the value order as given; only the selector moves from the last argument to the first
     * field.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Byte) : this(kind, first, second, third)

    /**
     * Discards the fourth value and stores only the first three with the given selector.
     */
    constructor(first: Any?, second: Any?, third: Any?, unused: Any?, kind: Byte) :
        this(kind, first, second, third)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any selector not matched below falls to the certificate branch, not only 18. A value
        // stored in the wrong slot fails its cast with ClassCastException.
        when (kind.toInt()) {
            0 -> {
                val step = first as String
                val editorContentState = second as MutableState<*>
                val textFieldValue = third as MutableState<*>
                // Passes the values in a different order than they are stored: both states come
                // first, then the step string.
                return AddGadgetDialogKt.`$r8$lambda$okGWZY4UmnfD3nDXPIcvNLdEJv4`(editorContentState, textFieldValue, step)
            }

            1 -> {
                val node = first as ContentInViewNode
                val animationState = second as UpdatableAnimationState
                val spec = third as BringIntoViewSpec
                val requests: LazyLayoutBeyondBoundsInfo = node.bringIntoViewRequests

                // Resumes requests from the newest while their bounds are unknown or fully visible.
                while (true) {
                    val items = requests.beyondBoundsItems
                    var index = items.size

                    if (index == 0)
                        break

                    // Looks only at the newest request. Older ones are reached only after the
                    // newer ones are removed, so the first request that is off-screen stops the
                    // loop.
                    index--
                    val bounds = (items.content[index] as ContentInViewNode.Request).currentBounds.invoke() as Rect?

                    if (bounds != null && !ContentInViewNode.`isMaxVisible__EQwtKw$default`(node, bounds, 0L, 0L, 3)) {
                        break
                    }

                    // Removes the same last element that was just checked and resumes its
                    // suspended caller with Unit.
                    val items1 = requests.beyondBoundsItems
                    (items1.removeAt(items1.size - 1) as ContentInViewNode.Request).continuation
                        .resumeWith(Result.success(Unit))
                }

                // Once the focused rect fits fully, trackingFocusedChild is cleared, so later runs
                // skip this check.
                if (node.trackingFocusedChild) {
                    val focusedRect = node.getFocusedRect.invoke() as Rect?
                    if (focusedRect != null && ContentInViewNode.`isMaxVisible__EQwtKw$default`(node, focusedRect, 0L, 0L, 3)) {
                        node.trackingFocusedChild = false
                    }
                }

                // Publishes the scroll delta computed from spec as the animation state's value.
                animationState.value = node.calculateScrollDelta_I_oMVgE(spec, 0L)
                return Unit
            }

            2 -> {
                val intervalContentState = first as DerivedSnapshotState
                val listState = second as LazyListState
                val itemScope = third as LazyItemScopeImpl
                val intervalContent = intervalContentState.value as LazyListIntervalContent
                // Builds the key-to-index map from the range held in the list's nearestRangeState
                // and from the interval content just read.
                val keyIndexMap = StatusLine(listState.scrollPosition.nearestRangeState.value as IntRange, intervalContent)
                // Creates a new provider on every invocation from the list state, content, item
                // scope and map.
                return LazyListItemProviderImpl(listState, intervalContent, itemScope, keyIndexMap)
            }

            3 -> {
                val pageContentState = second as State<*>
                val keyState = third as State<*>
                val pageCount = first as Function0<*>
                // Reads both states and calls the page-count function when invoke runs, so the
                // result reflects their values at that moment. The count must be a Number and is
                // converted with toInt.
                return PagerLayoutIntervalContent(
                    pageContentState.value as Function4<Any?, Any?, Any?, Any?, Any?>,
                    keyState.value as Function1<Any?, Any?>?,
                    (pageCount.invoke() as Number).toInt(),
                )
            }

            4 -> {
                // Stays null when no local rect can be found, so the caller receives null instead
                // of a rect.
                var out: Rect? = null
                val node = first as BringIntoViewResponderNode
                val localRect = BringIntoViewResponderNode.`bringIntoView$localRect`(
                    node,
                    second as NodeCoordinator,
                    third as `CancelWorkRunnable$forId$1`,
                )

                if (localRect != null) {
                    val responder = node.responder

                    // A viewport size equal to -1L means the parents have not been placed yet. In
                    // that case an illegal state is thrown before any offset is computed.
                    if (IntSize.equals_impl0(responder.viewportSize, -1L))
                        throwIllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")

                    // Flipping both sign bits negates the packed offset.
                    out = localRect.translate_k_4lQ0M(
                        responder.relocationOffset_fbGrOKE(
                            localRect,
                            responder.`getViewportSizeOrZero_YbymL2g$foundation`(),
                            0L,
                        ) xor 0x8000000080000000uL.toLong()
                    )
                }

                return out
            }

            5 -> {
                val sheetState = first as SheetState
                val showMotionSpec = second as FiniteAnimationSpec<Float>
                val hideMotionSpec = third as FiniteAnimationSpec<Float>
                // Overwrites both specs on every call and returns only Unit.
                sheetState.showMotionSpec = showMotionSpec
                sheetState.hideMotionSpec = hideMotionSpec
                return Unit
            }

            6 -> {
                val sheetState = first as SheetState
                val scope = second as CoroutineScope
                val targetState = third as SheetState

                // Expansion is launched only if confirmValueChange accepts Expanded. The branch
                // returns true either way.
                if (sheetState.confirmValueChange.invoke(SheetValue.Expanded) as Boolean) {
                    // The launch does not wait, so the coroutine's outcome never affects the
                    // return value.
                    scope.launch(
                        block = `BottomSheetKt$BottomSheetImpl$6$1$1$1$1`(targetState, null, 4.toByte())
                            as suspend CoroutineScope.() -> Unit
                    )
                }

                return true
            }

            7 -> {
                val yearRange = first as IntRange
                val selectableDates = second as `DatePickerDefaults$AllDates$1`
                val locale = third as Locale
                // Both leading millis arguments are null; the captured year range, selectable
                // dates and locale are passed through.
                return DatePickerStateImpl(null, null, yearRange, 0, selectableDates, locale)
            }

            8 -> {
                val onClick = second as `PullRefreshStateKt$$ExternalSyntheticLambda0`
                val type = first as String
                val keyboardController = third as SoftwareKeyboardController?
                onClick.invoke()
                if (type == "PrimaryEditable" && keyboardController != null)
                    (keyboardController as DelegatingSoftwareKeyboardController).show()

                return true
            }

            9 -> {
                val tooltipState = first as TooltipStateImpl
                val scope = third as CoroutineScope
                val visibleState = second as MutableState<Any?>

                // Does nothing while the tooltip is hidden. Otherwise it launches a coroutine with
                // the tooltip state and sets the flag to false at once, without waiting for that
                // coroutine.
                if (tooltipState.isVisible) {
                    scope.launch(
                        block = `DiskLruCache$launchCleanup$1`(tooltipState, null, 4.toByte())
                            as suspend CoroutineScope.() -> Unit
                    )
                    visibleState.value = false
                }

                return Unit
            }

            10 -> {
                val composer = first as GapComposer
                val changes = second as ChangeList
                val reader = third as SlotReader
                val changeListWriter: ComposerChangeListWriter = composer.changeListWriter
                val previousChangeList = changeListWriter.changeList

                // Swaps in the given change list, reader and cleared override maps, then runs the
                // movable content. The nested finally blocks put every swapped value back, even
                // when the lambda throws.
                try {
                    changeListWriter.changeList = changes
                    val previousReader = composer.reader
                    val nodeCountOverrides = composer.nodeCountOverrides
                    val providerUpdates = composer.providerUpdates
                    // The overrides and provider updates are cleared so the nested pass does not
                    // see the outer pass's values.
                    composer.nodeCountOverrides = null
                    composer.providerUpdates = null

                    try {
                        composer.reader = reader
                        val implicitRootStart = changeListWriter.implicitRootStart

                        try {
                            // Turns implicitRootStart off only while the lambda runs; the inner
                            // finally block restores the saved flag.
                            changeListWriter.implicitRootStart = false
                            composer.invokeMovableContentLambda(null, null)
                        } finally {
                            changeListWriter.implicitRootStart = implicitRootStart
                        }
                    } finally {
                        composer.reader = previousReader
                        composer.nodeCountOverrides = nodeCountOverrides
                        composer.providerUpdates = providerUpdates
                    }
                } finally {
                    // The change list is restored last, undoing the setup in reverse order.
                    changeListWriter.changeList = previousChangeList
                }

                return Unit
            }

            11 -> {
                val anchor = first as GapAnchor?
                val writer = second as SlotWriter
                val context = third as OperationErrorContext
                // With an anchor, the writer first moves by anchorIndex minus currentGroup, which
                // places it on the anchored group. Without an anchor it stays where it is.
                if (anchor != null) {
                    writer.advanceBy(writer.anchorIndex(anchor) - writer.currentGroup)
                }

                // Builds frames starting from the writer's current group.
                val trace = HandlerCompat.buildTrace(writer, null, writer.currentGroup, null) as List<ComposeStackTraceFrame>
                val lastFrame = trace.lastOrNull()
                // Takes the last frame's group offset, or null when the trace is empty.
                val groupOffset = if (lastFrame != null) lastFrame.groupOffset else null
                var stackTrace = context.buildStackTrace(groupOffset) as List<ComposeStackTraceFrame>

                // When an offset exists, the head frame of the context trace is replaced with a
                // frame that keeps its group key, has null as its second field and carries the
                // found offset. The other frames stay unchanged.
                if (groupOffset != null && !stackTrace.isEmpty()) {
                    val firstFrame = stackTrace.first()
                    val remaining = stackTrace.drop(1)
                    val groupKey = firstFrame.groupKey
                    stackTrace = listOf(ComposeStackTraceFrame(groupKey, null, groupOffset)) + remaining
                }

                // The writer frames come first, followed by the context frames, together with the
                // context's sourceInformationEnabled flag.
                return ComposeStackTrace(
                    trace + stackTrace,
                    context.sourceInformationEnabled
                )
            }

            12 -> {
                val awaiter = first as AwaiterQueue.Awaiter
                val builder = second as ComponentRegistry.Builder
                val ref = third as Ref.IntRef
                // The awaiter is cancelled before the counter is touched.
                awaiter.cancel()
                val keyers: AtomicInteger = builder.keyers as AtomicInt
                val element = ref.element
                var current: Int
                // Decrements only while the 4-bit tag in bits 27..30 still matches the captured one.
                do {
                    // Example: with element 2 and current 0x10000005, bits 27..30 give 2, so
                    // 0x10000004 is written. With any other tag the same value is written back,
                    // which still succeeds and ends the loop.
                    current = keyers.get()
                } while (!keyers.compareAndSet(current, if ((current ushr 27 and 0xf) == element) current - 1 else current))

                return Unit
            }

            13 -> {
                val updater = first as WorkProgressUpdater
                val id = second as UUID
                val data = third as Data
                // The UUID's string form is the key for both the work spec lookup and the progress
                // row.
                val workSpecId = id.toString()
                val logger = Logger.LogcatLogger.get()
                val tag = WorkProgressUpdater.TAG
                logger.debug(tag, "Updating progress for $id ($data)")
                val workDatabase: WorkDatabase = updater.mWorkDatabase
                // The outer transaction covers the lookup, the state check and the insert, so they
                // commit together.
                workDatabase.beginTransaction()

                try {
                    // A missing spec throws inside the try, so the error is logged and rethrown,
                    // and the transaction ends without being marked successful.
                    val workSpec: WorkSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")

                    // Progress is stored only when the state equals 2. Any other state only logs a
                    // warning, and the outer transaction still commits.
                    if (workSpec.state == 2) {
                        val progress = WorkProgress(workSpecId, data)
                        val progressDao: MetadataRepo = workDatabase.workProgressDao()
                        // The DAO's fields are cast to the Room database and the insert adapter.
                        // The insert runs in its own nested transaction, after checking that no
                        // suspending transaction is active.
                        val roomDatabase: RoomDatabase = progressDao.mMetadataList as WorkDatabase_Impl
                        roomDatabase.assertNotSuspendingTransaction()
                        roomDatabase.beginTransaction()

                        try {
                            (progressDao.mEmojiCharArray as `WorkTagDao_Impl$1`).insert(progress)
                            roomDatabase.setTransactionSuccessful()
                        } finally {
                            roomDatabase.endTransaction()
                        }
                    } else {
                        Logger.LogcatLogger.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec ($workSpecId) is not in a RUNNING state.")
                    }

                    workDatabase.setTransactionSuccessful()
                } catch (e: Throwable) {
                    Logger.LogcatLogger.get()
                        .error(tag, "Error updating Worker progress", e)
                    throw e
                } finally {
                    workDatabase.endTransaction()
                }

                // Returns null when the update completes.
                return null
            }

            14 -> {
                val callback = second as Function2<Any?, Any?, Any?>
                val text = first as String
                val language = third as String
                // Passes the callback first, then the text and the language.
                return ChatTranslatePluginKt.`$r8$lambda$wEjjIC1v8LMNNXw2_maAglclRXI`(callback, text, language)
            }

            // The context comes from second and the text from first, the reverse of the order in
            // which they are stored.
            15 -> return ChatTranslatePluginKt.`$r8$lambda$e5vsMk6NDTdW_pSHH4_Ma1bMKEE`(
                second as Context,
                first as String,
                third as ChatTranslatePlugin.ChatState
            )

            16 -> return TranslateLanguageChipKt.`$r8$lambda$ENlLW9e_LqSZqrbKAn4WicmNrvs`(
                first as Function2<Any?, Any?, Any?>,
                second as MutableState<*>,
                third as MutableState<*>
            )

            17 -> {
                val context = third as Context
                val s = first as String
                // The string is stored in first but passed as the last argument.
                return WhiteboardActivityKt.`$r8$lambda$JHTa0Nz94XSnirs8TkYjf_2SPv8`(context, second as MutableState<*>, s)
            }

            else -> {
                val pinner = first as CertificatePinner
                val handshake = second as Handshake
                val address = third as Address
                // Throws NullPointerException when the pinner has no chain cleaner.
                val certificateChainCleaner = pinner.certificateChainCleaner!!
                val peerCertificates = handshake.peerCertificates
                // Cleans the peer certificate chain for the address host and returns the cleaned
                // list.
                return certificateChainCleaner.clean(address.url.host, peerCertificates)
            }
        }
    }
}
