/*
 * Binds two MutableState values into a no-argument callable whose invoke hands both, first then
 * second, to one of thirty top-level functions selected by classId. The states are fixed at
 * construction, and invoke returns whatever the chosen function returns, so each instance acts as
 * one fixed action over the same pair of states.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

class ChatActivityKtExternalSyntheticLambda117 : Function0<Any?> {
    val f0: MutableState<*>?
    val f1: MutableState<*>?

    val classId: Byte

    /**
     * The states may be null and are passed on without checks; classId alone decides which
     * function receives them.
     */
    constructor(firstState: MutableState<*>?, secondState: MutableState<*>?, classId: Byte) : super() {
        this.classId = classId
        this.f0 = firstState
        this.f1 = secondState
    }

    override fun invoke(): Any? {
        // Cases 0 to 28 each map to their own function; since classId is a Byte, 29 and above or
        // any negative value such as -1 falls through to the final else.
        when (this.classId.toInt()) {
            0 -> {
                // Every branch receives f0 and f1 in the same order, so swapping the constructor
                // arguments swaps which state each function treats as first.
                return `$r8$lambda$xlbS1n__JHi2TlrKVhiM7SfTq38`(f0, f1)
            }

            1 -> {
                return `$r8$lambda$npapkSGSlOrfVzQU2We0JJU8QNM`(
                    f0,
                    f1
                )
            }

            2 -> {
                return `$r8$lambda$YL_tky9jpRxQmyA3GPYaU0Z_IuM`(f0, f1)
            }

            3 -> {
                return `$r8$lambda$ziKFIuJXmeeX44Jq34KVLdAxkec`(f0, f1)
            }

            4 -> {
                return `$r8$lambda$4NcIBpnHVK2uf6_ijH4US7_FOmo`(f0, f1)
            }

            5 -> {
                return `$r8$lambda$ufwiCgWcvIxZWUeNMOB8spm4Ivc`(f0, f1)
            }

            6 -> {
                return `$r8$lambda$RcHISQwckMGnoRZZVyTKiL5jC_g`(f0, f1)
            }

            7 -> {
                return `$r8$lambda$h3w2GK0VkdIYn2AP9P5K7O1YUEM`(f0, f1)
            }

            8 -> {
                return `$r8$lambda$GKpoUlgybEVa66j0lDgn6_lkETk`(f0, f1)
            }

            9 -> {
                return `$r8$lambda$rM391LyJyzeDxe2zqkmIn7_7adE`(f0, f1)
            }

            10 -> {
                return `$r8$lambda$e9JVd4iPhWpnYQNTD_VIDT9mVoo`(f0, f1)
            }

            11 -> {
                return `$r8$lambda$DreGF5bZdKUZTMG1W_8cz6wi3Ew`(f0, f1)
            }

            12 -> {
                return `$r8$lambda$K9pfXfkKbXCcgN7szhvOjohpSB4`(f0, f1)
            }

            13 -> {
                return `$r8$lambda$283oxLFdku_kMBg_N0nQXOejCug`(f0, f1)
            }

            14 -> {
                return `$r8$lambda$tn1r_iUCJXElaA4lzyYRmm7_lOg`(f0, f1)
            }

            15 -> {
                return `$r8$lambda$wvZc41TfLcKQgHOGPKsXR3G3FfQ`(f0, f1)
            }

            16 -> {
                return `$r8$lambda$FLQ4L03saGi_USWf9gi4i7lWguk`(f0, f1)
            }

            17 -> {
                return `$r8$lambda$XSPzuni_XOCQy5TifN8TCLz4G9A`(f0, f1)
            }

            18 -> {
                return `$r8$lambda$7z3bISfoPnZKuUoXugkMx5Erti0`(f0, f1)
            }

            19 -> {
                return `$r8$lambda$qEhJKzKpIYx0YWllaFrCSHBHp38`(
                    f0,
                    f1
                )
            }

            20 -> {
                return `$r8$lambda$yn7DYPg3fQ0X5IXR0qH4YrFkjAw`(
                    f0,
                    f1
                )
            }

            21 -> {
                return `$r8$lambda$zSZL_QK_AxVVPtA3tkY5Hi1yCCk`(
                    f0,
                    f1
                )
            }

            22 -> {
                return `$r8$lambda$BWxfJXIp8L_31uDlFS6xK3Q24ME`(
                    f0,
                    f1
                )
            }

            23 -> {
                return `$r8$lambda$cZ_NHPA4XcSolMNqZ1uj_Tnpaww`(
                    f0,
                    f1
                )
            }

            24 -> {
                return `$r8$lambda$AnFW8mPMfcoP64v0_RF7exNznRA`(
                    f0,
                    f1
                )
            }

            25 -> {
                return `$r8$lambda$VOgf2gJ8wzzArjAmbOgMYQvX05Y`(
                    f0,
                    f1
                )
            }

            26 -> {
                return `$r8$lambda$9mmXsDVr6_t7259OpA_fX6Irylk`(
                    f0,
                    f1
                )
            }

            27 -> {
                return `$r8$lambda$Vr7XghAEyKV7UOFU3QzXl5aPwUo`(
                    f0,
                    f1
                )
            }

            28 -> {
                return `$r8$lambda$7_qEJOJOiImg6mLL0RjoZJpL3tA`(
                    f0,
                    f1
                )
            }

            else -> {
                // This target also runs for every classId not listed above, so invoke reaches some
                // function for any classId.
                return `$r8$lambda$CUyVescXFHM9hXNv9zu5esW8_O0`(
                    f0,
                    f1
                )
            }
        }
    }
}
