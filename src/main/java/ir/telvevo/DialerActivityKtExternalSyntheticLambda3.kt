/*
 * Captures a single MutableState and a byte selector. When invoked, it passes that state to one of
 * thirty helpers in files such as CreateBusinessActivityKt, EditProfileActivityKt and
 * GroupInfoActivityKt. There is only the primary constructor, so every instance states its
 * selector explicitly. Since each helper takes only the state, the selector alone decides which
 * behavior runs, and it cannot change after construction.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

/**
 * f$0 is the only captured value and is passed to the chosen helper without any cast.
 */
class `DialerActivityKt$$ExternalSyntheticLambda3`(
    @JvmField val `f$0`: MutableState<*>,
    @JvmField val `$r8$classId`: Byte,
) : () -> Any? {

    // Runs the lambda body chosen by `$r8$classId`.
    override fun invoke(): Any? {
        val b = `$r8$classId`
        val state = `f$0`
        // Consecutive selectors often point into the same file; for example, 1 to 4 call four
        // different CreateBusinessActivityKt helpers. The number, not the file, identifies the
        // behavior. Anything outside 0..28 runs the last GroupInfoActivityKt helper.
        return when (b.toInt()) {
            0 -> DialerActivityKt.`$r8$lambda$3yknw0NYMqNXKD0obV8vwVE0HWA`(state)
            1 -> CreateBusinessActivityKt.`$r8$lambda$id7IVK4ZszCKPknLF1Sle1SQDB0`(state)
            2 -> CreateBusinessActivityKt.`$r8$lambda$6NLH_w3LgqKVPYI3TKLxfFvd0NI`(state)
            3 -> CreateBusinessActivityKt.`$r8$lambda$kvZiTBaxdF7NuOqoFOb6U0i_9bs`(state)
            4 -> CreateBusinessActivityKt.`$r8$lambda$QRYjlTVM8SMPNm3MqUqBgMB_N_M`(state)
            5 -> CreateClassActivityKt.`$r8$lambda$7ookCfJFgR3de6KH4tqaOi5pZ3c`(state)
            6 -> CreateClassActivityKt.`$r8$lambda$vQJ2bLGrDL3KYJJln9jm3AslL00`(state)
            7 -> CreateClassActivityKt.`$r8$lambda$MdqLoIYHLXrBalVm1XwRwP_SMyU`(state)
            8 -> CreateGroupActivityKt.`$r8$lambda$lO1f2xU7nbtl982ajaNDlEOkliA`(state)
            9 -> CreateGroupActivityKt.`$r8$lambda$RSUH7NTSwA19TUlCyhEQBcmHsi4`(state)
            10 -> CreateGroupActivityKt.`$r8$lambda$5cUb_tl8FKbhhwN7BPMQL_lrpX8`(state)
            11 -> CreateGroupActivityKt.`$r8$lambda$eNDFzFyYmcuEnHbmoKvJwqi_KAQ`(state)
            12 -> CreateGroupActivityKt.`$r8$lambda$McffG3w_7c6pQ8vsIm_sx0VGiOA`(state)
            13 -> CreateSantralActivityKt.`$r8$lambda$EGCF51HlNVIXnZ87Xk_X8Omgc3w`(state)
            14 -> CreateSantralActivityKt.`$r8$lambda$ZYnw4KRt8VMoGl22GGW2iv671os`(state)
            // DialerActivityKt helpers are reached from selector 0 as well as from 15 and 16, so
            // one file's selectors are not always contiguous.
            15 -> DialerActivityKt.`$r8$lambda$tGVaKrkcHRZrp7dKwpP8P86wBKI`(state)
            16 -> DialerActivityKt.`$r8$lambda$gB50SSrb_W0gxDe74jGm24UfYXY`(state)
            17 -> EditProfileActivityKt.`$r8$lambda$b7UqLMzePlex0u0pJ7BVvd_kB1I`(state)
            18 -> EditProfileActivityKt.`$r8$lambda$HvPRAjpnSzk_7RhyDQhLJEq_K58`(state)
            19 -> EditProfileActivityKt.`$r8$lambda$d92mpZaG42bwHaoALfIsx0MrSjo`(state)
            20 -> EditProfileActivityKt.`$r8$lambda$xQVjRlt8ceo5XJz_hKMhu6WMIzM`(state)
            21 -> EditProfileActivityKt.`$r8$lambda$CGxcCM1EEJ1Y_3n_DR4C__1j_0Q`(state)
            22 -> EditProfileActivityKt.`$r8$lambda$f8odaDg_kVKm4b316xKG_NSG0go`(state)
            23 -> EditProfileActivityKt.`$r8$lambda$JoUM1Y2xu3auKzkMeVDPxzqiRYE`(state)
            24 -> FullscreenVideoActivityKt.`$r8$lambda$oOVitw4_LMFFo0JUvB0emr8RgCk`(state)
            25 -> GroupInfoActivityKt.`$r8$lambda$4qUN7FqR_aEAI0J_t1OajYZErwE`(state)
            26 -> GroupInfoActivityKt.`$r8$lambda$UxOg7uKEBVmIysDXEmoNyHkHn5I`(state)
            27 -> GroupInfoActivityKt.`$r8$lambda$sel0ngxZoc8ds4H_0H1SlPf1WYg`(state)
            28 -> GroupInfoActivityKt.`$r8$lambda$mg3wc17oAWeR3Obv4iR5tGkCAQc`(state)
            else -> GroupInfoActivityKt.`$r8$lambda$_y4w_C4QkcuXgG1Kx3_IGTZlGmE`(state)
        }
    }
}
