/*
 * Turns one byte tag into a zero-argument function object whose invoke calls the function bound to
 * that tag and returns its result. The tag is fixed at construction, so one instance runs the same
 * branch on every call, and instances share no state.
 */
package ir.telvevo

// Runs the argumentless lambda body selected by classId.
class ClassTabDispatch0(private val classId: Byte) : () -> Any? {
    /**
     * Bytes 0 through 28 each select their own call. Any other byte, such as -1 or 29, falls to
     * the else branch, so an unexpected tag runs that default call instead of failing.
     */
    override fun invoke(): Any? = when (classId) {
        0.toByte() -> `$r8$lambda$FOo6XtUOdbPf872PFDKY9cmLR_0`()
        1.toByte() -> `$r8$lambda$fLhoF9Rom8Ym8Y_1nKEM24llWvM`()
        2.toByte() -> `$r8$lambda$ay11t__3kFG2rldiBewBFN9OsWQ`()
        3.toByte() -> `$r8$lambda$CTiN_KDj_GQZS9nTG8SOUsgrFA8`()
        4.toByte() -> `$r8$lambda$nfyIHF2HA_ZqpyAAPAcPPqxgwQA`()
        5.toByte() -> `$r8$lambda$7d5nudn_YLCPztyenhUSBWjBTOc`()
        6.toByte() -> `$r8$lambda$waG_wMu7wlYaPf0f6yFW_FxfZy4`()
        7.toByte() -> `$r8$lambda$JWgWyiSshJuGF2aRN2qBO_WUbTg`()
        // Tags 8 to 10 call through ComposableSingletons$ChatActivityKt, and tags 17 to 20 and 23
        // call through InstagramVideoGrabber, LinkPreviewExtractor and MiniAppIconCache. Every
        // other branch calls its function unqualified.
        8.toByte() -> `ComposableSingletons$ChatActivityKt`.`$r8$lambda$Q64sCdZO_jY5EGEoR2MZ2sKvXDg`()
        9.toByte() -> `ComposableSingletons$ChatActivityKt`.`$r8$lambda$43SE__Ow7AQiNmWXPp7m_prqSAQ`()
        10.toByte() -> `ComposableSingletons$ChatActivityKt`.`$r8$lambda$4qNFMFQ8y6rM0om5zHOm7fOC8i8`()
        11.toByte() -> `$r8$lambda$zv7m6VjTPiqH3X101Yio1rvr5O0`()
        12.toByte() -> `$r8$lambda$7_orvt_EX4Gqw5KHuVE6SVfZFC4`()
        13.toByte() -> `$r8$lambda$26ruzqfdd5ZFOV0CnoOZrkzWILg`()
        14.toByte() -> `$r8$lambda$aYfaBC2YmOiczSRTAnKR63Y6glM`()
        15.toByte() -> `$r8$lambda$blcXYndm7_tQukGsGAfJUez3fDo`()
        16.toByte() -> `$r8$lambda$D82f6GLPXiBp_5Eq_Wo9beSgZvY`()
        17.toByte() -> InstagramVideoGrabber.`$r8$lambda$5PRrbWmfl_YlnVKQVRVvoVZcx_0`()
        18.toByte() -> InstagramVideoGrabber.`$r8$lambda$B5Z_wyr25qcnXtckT631tVWw0UI`()
        19.toByte() -> LinkPreviewExtractor.`$r8$lambda$5uCDO6BuWS4ELTC_hem3F3xwlzw`()
        20.toByte() -> LinkPreviewExtractor.`$r8$lambda$oD3GjlVZ6tB6vd8FjaloCp8pG0o`()
        21.toByte() -> `$r8$lambda$E2FSTehGyU9bbSQ1Ao_ybkaystg`()
        22.toByte() -> `$r8$lambda$0THyNLyty_HtpI30yBbY2HXkfSc`()
        23.toByte() -> MiniAppIconCache.`$r8$lambda$pK8u2_zJLLF2isXFenamPixJpCI`()
        24.toByte() -> `$r8$lambda$_xEKORmWYbDOa9vP9Bi_HYwShfs`()
        25.toByte() -> `$r8$lambda$SPtDONLBYm9NYP7jl82mE86jgj8`()
        26.toByte() -> `$r8$lambda$F9nOYiucIXh1r1_hKdqWjJyeM9g`()
        27.toByte() -> `$r8$lambda$vJtYbAUHWTXOotPPCFidyhMw9zc`()
        28.toByte() -> `$r8$lambda$k_QfsUCkihgf2Yb_V7KDYDTBExU`()
        else -> `$r8$lambda$uahK3Z6T3c3vgNNQCnVkPES_B7E`()
    }
}
