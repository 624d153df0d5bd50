/*
 * Binds a ChannelCardItem.Hero, a flag and changedFlags to a two-argument composable call. classId
 * 0 selects channelCardHeroA, 1 selects channelCardHeroB, and any other value selects
 * channelCardHeroC.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class ChatActivityKtExternalSyntheticLambda410(
    val hero: ChannelCardItem.Hero,
    val flag: Boolean,
    val changedFlags: Int,
    // Selects which of the shared lambda bodies this instance runs.
    val classId: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The casts happen before the when, so a wrong argument type fails before any branch is
        // chosen.
        val composer = p1 as Composer
        val intValue = p2 as Int
        return when (classId.toInt()) {
            0 -> channelCardHeroA(hero, flag, changedFlags, composer, intValue)
            1 -> channelCardHeroB(hero, flag, changedFlags, composer, intValue)
            else -> channelCardHeroC(hero, flag, changedFlags, composer, intValue)
        }
    }
}
