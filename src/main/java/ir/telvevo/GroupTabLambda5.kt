/*
 * Holds one mutable state and, when invoked with no arguments, passes it to one of thirty targets
 * selected by classId, returning that target's result.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

/**
 * One class serves thirty callbacks that differ only in their target, so the classId given at
 * construction fixes the behaviour for the object's lifetime.
 */
class GroupTabLambda5(private val state: MutableState<Any?>, private val classId: Byte) : () -> Any? {
    /**
     * Values 0 through 28 map one-to-one to targets; 29 and every other value, including negative
     * bytes, reach the final branch.
     */
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> r8LambdauikUXPgwkHyEGWvz_c9vCAT40ME(state)
        1 -> r8Lambdaytzan7foQTmYfp9BdcMmxZiTJQQ(state)
        2 -> r8LambdalyAWs2HhxcKLpu0B5Q7795mCtHY(state)
        3 -> r8LambdaoxOxVFhtWVU9PBliHw99OwdxVi4(state)
        4 -> r8LambdaLM2FqyUxjfduGMOTSnhHuzL4AYs(state)
        5 -> r8Lambda4vnMEYQ92CluBE5iy_ytdVN48cs(state)
        6 -> r8LambdaD65zpOPImxzZkNGgUTJX_ufUusU(state)
        7 -> r8LambdaHftHQAOgINspeWn7n_zJBamg1ac(state)
        8 -> r8Lambdawtk6B8EUWzT4eivHoukFqUs9KwI(state)
        9 -> r8LambdaR847hHXmJSKJNwoDi7hoU_hU2xE(state)
        10 -> r8Lambdam3Xgc1DAKtfBMM26yw1ldpw9XoY(state)
        11 -> r8Lambdaoi8tNIugBGVcN1Y3si_fKcc1aqM(state)
        12 -> r8Lambdax3XctH91coPByJ8l7m8CVFmSjj0(state)
        13 -> r8LambdaLlPnCYZLqQhpjNHvn_E3VwycGnM(state)
        14 -> r8LambdaIcdaCn3swFMDLir1wFpmu8HvQt4(state)
        15 -> r8LambdapdHnJ4xV1OEcUwJ4ej29EOL14wk(state)
        16 -> r8Lambda4Y9il94z7qBKc52ZM8Bq23nSzsw(state)
        17 -> r8LambdaNz3gRJoWYxc4qWwr8bnx53tGYy4(state)
        18 -> r8Lambdad838aAv_2sTcIGtPindP_pbl9rQ(state)
        19 -> r8Lambda5B4efc7bkkjQz_UGmslc6z45YPs(state)
        20 -> r8Lambdax_oVXorwehD5TCXXOV_usYXCh_w(state)
        21 -> r8LambdaNtjmpb4WMw4Y7k_Cu4otM31_o6c(state)
        22 -> r8LambdaRsmeUf6QRhdbLEstaYsVVY0Hues(state)
        23 -> r8LambdaYDCCdBF4yNy1PE5H0Wqua0yFZS8(state)
        24 -> r8LambdaA_WV7FXl3KT1OtoyE4aCBzIIlYY(state)
        25 -> r8Lambda5zKqGhgKnL3zIvzlGgRVyrpnphw(state)
        26 -> r8Lambda8KfxYCi_2_OQ2An7Rckt5hhwEh0(state)
        27 -> r8LambdajHhIWq1cPCB3nOF9sKkN21Ct1ZU(state)
        // A new target needs its own branch before else, since else catches every unmatched
        // classId.
        28 -> r8LambdaHvqpOLx0SJgX_vdOAi0WBrswW08(state)
        else -> r8LambdayMp_GHBouClRjf08NriTkvx_RKA(state)
    }
}
