/*
 * Sends one Compose content call, made of a Composer and its changed flags, to one of thirty fixed
 * content functions spread over four singleton objects. The byte given at construction picks the
 * function. Each instance is built once with a constant id and wrapped in a
 * ComposableLambdaInstance field, so one dispatcher class serves many bodies without a class per
 * body. The Composer and the changed value pass through untouched, which leaves every skip
 * decision to the chosen body.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

/**
 * classId never changes after construction. The shown code uses ids 0 and 1 from
 * UpdateActivitySingletons and id 2 from UserInfoActivitySingletons.
 */
class UpdateActivitySingletonLambda(private val classId: Byte) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The byte widens to an Int and keeps its sign, so any id outside 0 to 28 falls to the
        // else branch, negative ids included. For example, 29 and -1 both render
        // userSelectionContent29.
        when(classId.toInt()) {
            0 -> UpdateActivitySingletons.backupErrorTitleContent(composer, changed)
            1 -> UpdateActivitySingletons.emptyContent(composer, changed)
            2 -> UserInfoActivitySingletons.userInfoBackIconContent(composer, changed)
            3 -> UserProfileActivitySingletons.userProfileContent3(composer, changed)
            4 -> UserProfileActivitySingletons.userProfileContent4(composer, changed)
            5 -> UserProfileActivitySingletons.userProfileContent5(composer, changed)
            6 -> UserProfileActivitySingletons.userProfileContent6(composer, changed)
            7 -> UserProfileActivitySingletons.userProfileContent7(composer, changed)
            8 -> UserProfileActivitySingletons.userProfileContent8(composer, changed)
            9 -> UserProfileActivitySingletons.userProfileContent9(composer, changed)
            10 -> UserProfileActivitySingletons.userProfileContent10(composer, changed)
            11 -> UserProfileActivitySingletons.userProfileContent11(composer, changed)
            12 -> UserProfileActivitySingletons.userProfileContent12(composer, changed)
            13 -> UserProfileActivitySingletons.userProfileContent13(composer, changed)
            14 -> UserProfileActivitySingletons.userProfileContent14(composer, changed)
            15 -> UserProfileActivitySingletons.userProfileContent15(composer, changed)
            16 -> UserProfileActivitySingletons.userProfileContent16(composer, changed)
            17 -> UserProfileActivitySingletons.userProfileContent17(composer, changed)
            18 -> UserSelectionActivitySingletons.userSelectionContent18(composer, changed)
            19 -> UserSelectionActivitySingletons.userSelectionContent19(composer, changed)
            20 -> UserSelectionActivitySingletons.userSelectionContent20(composer, changed)
            21 -> UserSelectionActivitySingletons.userSelectionContent21(composer, changed)
            22 -> UserSelectionActivitySingletons.userSelectionContent22(composer, changed)
            23 -> UserSelectionActivitySingletons.userSelectionContent23(composer, changed)
            24 -> UserSelectionActivitySingletons.userSelectionContent24(composer, changed)
            25 -> UserSelectionActivitySingletons.userSelectionContent25(composer, changed)
            26 -> UserSelectionActivitySingletons.userSelectionContent26(composer, changed)
            27 -> UserSelectionActivitySingletons.userSelectionContent27(composer, changed)
            28 -> UserSelectionActivitySingletons.userSelectionContent28(composer, changed)
            else -> UserSelectionActivitySingletons.userSelectionContent29(composer, changed)
        }
    }
}
