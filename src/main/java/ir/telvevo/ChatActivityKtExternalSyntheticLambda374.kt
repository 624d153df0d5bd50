/*
 * Routes calls from one two-argument function type to one of thirty target functions, chosen by
 * the byte fixed when the object is built. Body 0 takes an Int and a MessageDisplayItem. Every
 * other body takes a Composer and an Int and forwards them unchanged to a member of a singleton
 * holder. The object keeps only the selector, so a single instance can be reused for every call to
 * its body.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

/** Shared lambda class; [classId] selects which body runs. */
class ChatActivityKtExternalSyntheticLambda374(val classId: Byte) : Function2<Any?, Any?, Any?> {
  /**
   * The byte is widened with toInt, so negative values and any value above 28 fall through to the
   * else branch; for example, classId 29, 100 or -1 all run confirmButtonContent. Each cast throws
   * if the caller passes an argument of another type, including a null where an Int is expected.
   */
  public override fun invoke(p0: Any?, p1: Any?): Any? = when (this.classId.toInt()) {
    // Only this body reads p0 as an Int index and p1 as a MessageDisplayItem, so callers using
    // selector 0 must pass that pair instead of a Composer.
    0 -> messageItemKey(p0 as Int, p1 as MessageDisplayItem)
    1 -> `ComposableSingletons$AboutBioActivityKt`.titleContent(p0 as Composer, p1 as Int)
    2 -> `ComposableSingletons$AboutBioActivityKt`.navigationIconContent(p0 as Composer, p1 as Int)
    3 -> `ComposableSingletons$AboutBioActivityKt`.actionIconContent(p0 as Composer, p1 as Int)
    4 -> `ComposableSingletons$AboutBioActivityKt`.labelContent(p0 as Composer, p1 as Int)
    5 -> `ComposableSingletons$AboutBioActivityKt`.placeholderContent(p0 as Composer, p1 as Int)
    6 -> `ComposableSingletons$AboutBioActivityKt`.trailingIconContent(p0 as Composer, p1 as Int)
    7 -> `ComposableSingletons$AboutBioActivityKt`.buttonTextContent(p0 as Composer, p1 as Int)
    8 -> ComposableSingletonsAboutUsActivityKt.titleContent(p0 as Composer, p1 as Int)
    9 -> ComposableSingletonsAboutUsActivityKt.navigationIconContent(p0 as Composer, p1 as Int)
    10 -> ComposableSingletonsBackupRestoreActivityKt.titleContent(p0 as Composer, p1 as Int)
    11 -> ComposableSingletonsBackupRestoreActivityKt.navigationIconContent(p0 as Composer, p1 as Int)
    12 -> ComposableSingletonsBackupRestoreActivityKt.backupIconContent(p0 as Composer, p1 as Int)
    13 -> ComposableSingletonsBackupRestoreActivityKt.backupTextContent(p0 as Composer, p1 as Int)
    14 -> ComposableSingletonsBackupRestoreActivityKt.restoreIconContent(p0 as Composer, p1 as Int)
    15 -> ComposableSingletonsBackupRestoreActivityKt.restoreTextContent(p0 as Composer, p1 as Int)
    16 -> ComposableSingletonsBackupRestoreActivityKt.dialogTitleContent(p0 as Composer, p1 as Int)
    17 -> ComposableSingletonsBackupRestoreActivityKt.dialogTextContent(p0 as Composer, p1 as Int)
    18 -> ComposableSingletonsBackupRestoreActivityKt.confirmButtonContent(p0 as Composer, p1 as Int)
    19 -> ComposableSingletonsBackupRestoreActivityKt.dismissButtonContent(p0 as Composer, p1 as Int)
    20 -> ComposableSingletonsBackupRestoreActivityKt.progressTitleContent(p0 as Composer, p1 as Int)
    21 -> ComposableSingletonsBackupRestoreActivityKt.progressTextContent(p0 as Composer, p1 as Int)
    22 -> ComposableSingletonsBackupRestoreActivityKt.errorTitleContent(p0 as Composer, p1 as Int)
    23 -> ComposableSingletonsBackupRestoreActivityKt.errorTextContent(p0 as Composer, p1 as Int)
    24 -> `ComposableSingletons$BlockedUsersActivityKt`.titleContent(p0 as Composer, p1 as Int)
    25 -> `ComposableSingletons$BlockedUsersActivityKt`.navigationIconContent(p0 as Composer, p1 as Int)
    26 -> `ComposableSingletons$BlockedUsersActivityKt`.emptyStateContent(p0 as Composer, p1 as Int)
    27 -> `ComposableSingletons$BlockedUsersActivityKt`.unblockIconContent(p0 as Composer, p1 as Int)
    28 -> `ComposableSingletons$BlockedUsersActivityKt`.dialogTitleContent(p0 as Composer, p1 as Int)
    else -> `ComposableSingletons$BlockedUsersActivityKt`.confirmButtonContent(p0 as Composer, p1 as Int)
  }
}
