/*
 * Turns one captured no-argument callback into a no-argument function whose body is picked by a
 * selector byte fixed at construction. Invoking it forwards the callback to one of thirty
 * top-level bodies, from many screens, and returns their result. The same wrapper type therefore
 * serves many unrelated call sites, and only the byte tells them apart.
 */
package ir.telvevo

class CallActivityKtExternalSyntheticLambda12(function0: Function0<Unit>, i: Byte) : Function0<Any?> {
    /**
     * Read on every invoke. Values 0 to 28 pick a numbered branch, and any other value, including
     * a negative byte, falls through to the final MessageActionsMenu body.
     */
    @JvmField val `$r8$classId`: Byte = i
    /**
     * The only captured value. Every branch receives it as its single argument, so the wrapper
     * adds no behaviour of its own around it.
     */
    @JvmField val `f$0`: Function0<Unit> = function0

    override fun invoke(): Any? {
        // The class id selects which captured lambda body runs
        return when (`$r8$classId`.toInt()) {
            0 -> `SantralConfirmSheet$lambda$55$lambda$51$lambda$50$lambda$48$lambda$47`(`f$0`)
            1 -> `WebViewRemovedScreen$lambda$26$lambda$22`(`f$0`)
            2 -> `ChannelCardContent$lambda$3$lambda$1$lambda$0`(`f$0`)
            // Selectors 3, 4 and 5 all reach CallView bodies, but not in suffix order: 3 maps to
            // lambda$1, 4 to lambda$2 and 5 to lambda$0. The byte is not the suffix number.
            3 -> `CallView$lambda$4$lambda$3$lambda$1`(`f$0`)
            4 -> `CallView$lambda$4$lambda$3$lambda$2`(`f$0`)
            5 -> `CallView$lambda$4$lambda$3$lambda$0`(`f$0`)
            6 -> `SendGadgetSheet$lambda$57$lambda$54$lambda$53$lambda$17$lambda$12$lambda$11`(`f$0`)
            7 -> `SendGadgetSheet$lambda$57$lambda$54$lambda$53$lambda$17$lambda$14$lambda$13`(`f$0`)
            8 -> `GadgetBackDialog$lambda$20$lambda$19`(`f$0`)
            9 -> `RemoteControlBackDialog$lambda$12$lambda$11`(`f$0`)
            10 -> `ChannelInfoScreen$lambda$71$lambda$25$lambda$21$lambda$15`(`f$0`)
            11 -> `ChannelInfoScreen$lambda$71$lambda$24$lambda$23`(`f$0`)
            12 -> `ChannelInfoScreen$lambda$71$lambda$28$lambda$27`(`f$0`)
            13 -> `ChannelInfoScreen$lambda$71$lambda$29`(`f$0`)
            14 -> `ChannelInfoScreen$lambda$71$lambda$33$lambda$32`(`f$0`)
            15 -> `ChannelInfoScreen$lambda$71$lambda$31$lambda$30`(`f$0`)
            16 -> `ChannelInfoScreen$lambda$71$lambda$45$lambda$44$lambda$42$lambda$41`(`f$0`)
            17 -> `ChannelSettingsScreen$lambda$35$lambda$30$lambda$24$lambda$18$lambda$17`(`f$0`)
            // Selectors 18 through 28 and the else branch all reach MessageActionsMenu bodies. A
            // new body needs an unused byte and its own branch above else, or that byte would
            // quietly run the last MessageActionsMenu body.
            18 -> `MessageActionsMenu$lambda$35$lambda$30$lambda$24$lambda$23$lambda$22$lambda$9`(`f$0`)
            19 -> `MessageActionsMenu$lambda$35$lambda$30$lambda$24$lambda$23$lambda$21$lambda$20`(`f$0`)
            20 -> `MessageActionsMenu$lambda$35$lambda$30$lambda$24$lambda$23$lambda$26$lambda$25`(`f$0`)
            21 -> `MessageActionsMenu$lambda$35$lambda$30$lambda$24$lambda$23$lambda$13$lambda$12`(`f$0`)
            22 -> `MessageActionsMenu$lambda$35$lambda$30$lambda$24$lambda$23$lambda$34$lambda$33`(`f$0`)
            23 -> `MessageActionsMenu$lambda$35$lambda$30$lambda$24$lambda$23$lambda$11$lambda$10`(`f$0`)
            24 -> `MessageActionsMenu$lambda$35$lambda$30$lambda$24$lambda$23$lambda$17$lambda$16`(`f$0`)
            25 -> `MessageActionsMenu$lambda$35$lambda$30$lambda$24$lambda$23$lambda$15$lambda$14`(`f$0`)
            26 -> `MessageActionsMenu$lambda$35$lambda$30$lambda$24$lambda$23$lambda$19$lambda$18`(`f$0`)
            27 -> `MessageActionsMenu$lambda$35$lambda$30$lambda$24$lambda$23$lambda$6$lambda$5`(`f$0`)
            28 -> `MessageActionsMenu$lambda$35$lambda$30$lambda$24$lambda$23$lambda$7$lambda$6`(`f$0`)
            else -> `MessageActionsMenu$lambda$35$lambda$30$lambda$24$lambda$23$lambda$5$lambda$4`(`f$0`)
        }
    }
}
