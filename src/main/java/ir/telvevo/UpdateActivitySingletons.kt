/*
 * Holds composable bodies for icons, texts and an empty slot, along with the
 * ComposableLambdaInstance fields that wrap them. Each field pairs a fixed key with a dispatcher
 * instance whose id selects a body, so callers reach these bodies through the fields rather than
 * directly. Every body follows the same steps: derive from the changed bits whether it must run,
 * ask the composer through shouldExecute, and otherwise skip to the group end so the earlier
 * output stays in place. The notifications icon also builds its vector once and stores it in a
 * shared field for later compositions.
 */
package ir.telvevo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.IconKt
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import kotlin.io.TextStreamsKt

internal object UpdateActivitySingletons {
        /**
         * Every field here passes false as the tracked flag. The first four route through the
         * StatusTab dispatcher classes, each with its own id.
         */
        internal val backIconLambda = ComposableLambdaInstance(755038307, false, StatusTabSingletonLambda0(28))
    internal val notificationsIconLambda = ComposableLambdaInstance(1896424250, false, StatusTabSingletonLambda0(29))
    internal val continueWithoutBackupLambda = ComposableLambdaInstance(-2101761416, false, StatusTabSingletonLambda3(23))
    internal val cancelLambda = ComposableLambdaInstance(1786182394, false, StatusTabSingletonLambda3(24))
        /**
         * The RowScope receiver is never read, so the changed check uses mask 0x11. Only a result
         * of 16 allows a skip: changed 16 gives 16 and 0x11 = 16, while 17 gives 17 and the body
         * runs.
         */
        internal fun cancelContent(scope: androidx.compose.foundation.layout.RowScope, composer: Composer, changed: Int) {
        val execute = changed and 0x11 != 16
        val changedBit = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(execute, changedBit)) {
            // The last argument is the Kotlin default mask. It leaves only the first argument, the
            // text, as supplied, so every later optional parameter keeps its default.
            TextKt.Text_Nvy7gAk(
                tr("common.cancel", "انصراف"),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                gapComposer, 0, 0, 262142
            )
        } else {
            // When the body does not run, the composer must move past this group's recorded slots,
            // which keeps the previously composed text.
            gapComposer.skipToGroupEnd()
        }
    }
        /**
         * These fields dispatch through UpdateActivitySingletonLambda with ids 0 and 1, which
         * select backupErrorTitleContent and emptyContent below.
         */
        internal val backupErrorTitleLambda = ComposableLambdaInstance(-1489579841, false, UpdateActivitySingletonLambda(0))
    internal val emptyLambda = ComposableLambdaInstance(-1271208289, false, UpdateActivitySingletonLambda(1))
        internal fun notificationsIconContent(composer: Composer, changed: Int) {
        // Only a low two-bit value of 2 allows skipping. For example, changed 6 gives 2 and may
        // skip, while 0, 1 or 3 force the body to run.
        val execute = changed and 3 != 2
        val changedBit = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(execute, changedBit)) {
            // The vector is built once and cached in the shared icon field
            var notificationsVector = TextStreamsKt._notifications
            // The stored vector is null only before the first build, so later calls reuse it
            // instead of rebuilding the path.
            if (notificationsVector == null) {
                notificationsVector =
                    ImageVector.Builder("Filled.Notifications", 24f, 24f, 24f, 24f, 0L, 0, false, 96).apply {
                        val fill = SolidColor(Color.Black)
                        val pathBuilder = PathBuilder()
                        pathBuilder.moveTo(12.0f, 22.0f)
                        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        pathBuilder.horizontalLineToRelative(-4.0f)
                        pathBuilder.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(18.0f, 16.0f)
                        pathBuilder.verticalLineToRelative(-5.0f)
                        pathBuilder.curveToRelative(0.0f, -3.07f, -1.64f, -5.64f, -4.5f, -6.32f)
                        pathBuilder.lineTo(13.5f, 4.0f)
                        pathBuilder.curveToRelative(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
                        pathBuilder.reflectiveCurveToRelative(-1.5f, 0.67f, -1.5f, 1.5f)
                        pathBuilder.verticalLineToRelative(0.68f)
                        pathBuilder.curveTo(7.63f, 5.36f, 6.0f, 7.92f, 6.0f, 11.0f)
                        pathBuilder.verticalLineToRelative(5.0f)
                        pathBuilder.lineToRelative(-2.0f, 2.0f)
                        pathBuilder.verticalLineToRelative(1.0f)
                        pathBuilder.horizontalLineToRelative(16.0f)
                        pathBuilder.verticalLineToRelative(-1.0f)
                        pathBuilder.lineToRelative(-2.0f, -2.0f)
                        pathBuilder.close()
                        // Both closed subpaths go into one path with a solid fill. Icon then
                        // applies its own tint when drawing.
                        ImageVector.Builder.`addPath_oIyEayM$default`(this, pathBuilder._nodes, 0, fill)
                    }
                        .build()
                TextStreamsKt._notifications = notificationsVector
            }
            // Default mask 4 leaves only the modifier defaulted, so the primary color of the
            // current MaterialTheme is used as the tint.
            IconKt.Icon_ww6aTOc_2(
                notificationsVector,
                tr("update.send_notification", "ارسال نوتیفیکیشن"),
                null,
                (gapComposer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.primary,
                gapComposer,
                0,
                4
            )
        } else {
            gapComposer.skipToGroupEnd()
        }
    }
        internal fun backIconContent(composer: Composer, changed: Int) {
        val execute = changed and 3 != 2
        val changedBit = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(execute, changedBit)) {
            // The tint argument is 0L, but mask 12 marks both modifier and tint as defaulted, so
            // Icon's default tint applies. The description is a fixed "Back", unlike the
            // translated one in UserInfoActivitySingletons.
            IconKt.Icon_ww6aTOc_2(Icons.Filled.ArrowBack, "Back", null, 0L, gapComposer, 48, 12)
        } else {
            gapComposer.skipToGroupEnd()
        }
    }
        internal fun emptyContent(composer: Composer, changed: Int) {
        val execute = changed and 3 != 2
        val changedBit = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(execute, changedBit)) {
            // Renders nothing
        } else {
            gapComposer.skipToGroupEnd()
        }
    }
        internal fun backupErrorTitleContent(composer: Composer, changed: Int) {
        val execute = changed and 3 != 2
        val changedBit = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(execute, changedBit)) {
            // Uses the same call shape and default mask as cancelContent; only the text key and
            // its default differ.
            TextKt.Text_Nvy7gAk(
                tr("update.backup_error_title", "خطا در پشتیبان\u200cگیری"),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                gapComposer, 0, 0, 262142
            )
        } else {
            gapComposer.skipToGroupEnd()
        }
    }
        /**
         * Uses the same 0x11 check as cancelContent because the RowScope receiver is also unused
         * here.
         */
        internal fun continueWithoutBackupContent(scope: androidx.compose.foundation.layout.RowScope, composer: Composer, changed: Int) {
        val execute = changed and 0x11 != 16
        val changedBit = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(execute, changedBit)) {
            // Mask 262138 differs from the plain texts' 262142 by 4, the bit of the third
            // argument, so Color.Red is used instead of the default color. The value 384 sets that
            // argument's bits in the changed flags.
            TextKt.Text_Nvy7gAk(
                tr("update.continue_without_backup", "ادامه بدون بک\u200cآپ"),
                null, Color.Red, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                gapComposer, 384, 0, 262138
            )
        } else {
            gapComposer.skipToGroupEnd()
        }
    }
}
