/*
 * Puts many three-argument lambdas from several composable-singleton objects, plus one
 * story-download class, behind a single Function3 type. The target is chosen by a byte code fixed
 * at construction. invoke reads classId, picks the matching lambda field and casts it through
 * invokeLambda. It then forwards the three arguments unchanged and returns whatever the target
 * returns.
 */
package ir.telvevo

/**
 * classId is the only state and, as a val, never changes, so an instance always dispatches to the
 * same target.
 */
class `ComposableSingletons$AppLockCardKt$$ExternalSyntheticLambda0`(@JvmField val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * This method does no checking of p, p1 or p2 itself; they are handed to the chosen target as
     * given.
     */
    public override fun invoke(p: Any?, p1: Any?, p2: Any?): Any? {
        // Codes 0 to 28 each pick one lambda, and every other Byte value, including negatives and
        // 29 to 127, falls to else. For example, classId 40 runs lambda$770252075 of the
        // BlockedUsersActivityKt object.
        return when (this.classId.toInt()) {
            0 -> {
                // Code 0 and codes 8 to 10 all target lambdas in the AppLockCardKt object, so the
                // numbering does not group targets by object.
                invokeLambda(`ComposableSingletons$AppLockCardKt`.`lambda$1735133056`, p, p1, p2)
            }

            1 -> {
                // Code 1 is the one target held outside a ComposableSingletons object, in a
                // StoryFileStore downloadCachedStory class.
                invokeLambda(`StoryFileStore$downloadCachedStory$ok$1`.`lambda$1783852407`, p, p1, p2)
            }

            2 -> {
                invokeLambda(`ComposableSingletons$AboutBioActivityKt`.`lambda$652235157`, p, p1, p2)
            }

            3 -> {
                invokeLambda(`ComposableSingletons$AboutBioActivityKt`.`lambda$1513831949`, p, p1, p2)
            }

            4 -> {
                invokeLambda(`ComposableSingletons$AboutBioActivityKt`.`lambda$1379432407`, p, p1, p2)
            }

            5 -> {
                invokeLambda(`ComposableSingletons$AboutBioActivityKt`.`lambda$1638819768`, p, p1, p2)
            }

            6 -> {
                // Code 6 routes to aboutContent from the about-screen object.
                invokeLambda(ComposableSingletonsAboutUsActivityKt.aboutContent, p, p1, p2)
            }

            7 -> {
                invokeLambda(`ComposableSingletons$AppLockActivityKt`.`lambda$1241403557`, p, p1, p2)
            }

            8 -> {
                invokeLambda(`ComposableSingletons$AppLockCardKt`.`lambda$267443510`, p, p1, p2)
            }

            9 -> {
                invokeLambda(`ComposableSingletons$AppLockCardKt`.`lambda$195260449`, p, p1, p2)
            }

            10 -> {
                invokeLambda(`ComposableSingletons$AppLockCardKt`.`lambda$1872741639`, p, p1, p2)
            }

            11 -> {
                // Codes 11 through 27, seventeen values, all route to distinct lambda fields of
                // ComposableSingletonsBackupRestoreActivityKt.
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$347960255`, p, p1, p2)
            }

            12 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$1425819069`, p, p1, p2)
            }

            13 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$1105192583`, p, p1, p2)
            }

            14 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$2070741103`, p, p1, p2)
            }

            15 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$1984114167`, p, p1, p2)
            }

            16 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$1554303047`, p, p1, p2)
            }

            17 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$1445402400`, p, p1, p2)
            }

            18 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$378274499`, p, p1, p2)
            }

            19 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$1817739720`, p, p1, p2)
            }

            20 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$1006345001`, p, p1, p2)
            }

            21 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$313761640`, p, p1, p2)
            }

            22 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$1677960675`, p, p1, p2)
            }

            23 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$446775210`, p, p1, p2)
            }

            24 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$1302537354`, p, p1, p2)
            }

            25 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$1384465984`, p, p1, p2)
            }

            26 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$722669627`, p, p1, p2)
            }

            27 -> {
                invokeLambda(ComposableSingletonsBackupRestoreActivityKt.`lambda$725683827`, p, p1, p2)
            }

            28 -> {
                invokeLambda(`ComposableSingletons$BlockedUsersActivityKt`.`lambda$1859384244`, p, p1, p2)
            }

            else -> {
                // Code 28 and this else branch both target BlockedUsersActivityKt lambdas. A new
                // code above 28 therefore needs its own branch before else, or it silently lands
                // here.
                invokeLambda(`ComposableSingletons$BlockedUsersActivityKt`.`lambda$770252075`, p, p1, p2)
            }
        }
    }

    // Every target is a compiled three-argument lambda; the arguments are passed through unchanged.
    @Suppress("UNCHECKED_CAST")
    private fun invokeLambda(lambda: Any, p: Any?, p1: Any?, p2: Any?): Any? =
        (lambda as Function3<Any?, Any?, Any?, Any?>).invoke(p, p1, p2)
}
