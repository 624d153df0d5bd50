/*
 * Dispatches over twenty-one no-argument callbacks that each need only a Context. The selector
 * byte chosen by the caller names the top-level function to call with the captured context, and
 * that function's result is returned. Selectors 0 to 19 are matched explicitly, and any other
 * value reaches the web-sessions function.
 */
package ir.telvevo

import android.content.Context

/**
 * This class has a single constructor, so the caller must pass the selector that matches the
 * intended function; a null context is stored and forwarded as is.
 */
class `SharedMediaKt$$ExternalSyntheticLambda32`(context: Context?, b: Byte) : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Byte = b
    @JvmField
    val `f$0`: Context? = context

    override fun invoke(): Any? {
        // The context is read once, and the same reference goes to whichever branch runs.
        val context = `f$0`
        return when (`$r8$classId`.toInt()) {
            0 -> SharedMediaKt.`$r8$lambda$4OUrspsogxKWPDwCNg0v4NgrLs0`(context)
            1 -> SettingsActivityKt.`$r8$lambda$apU1A6_DXWqaH3uHqgwjZ0WVCVA`(context)
            2 -> ShareReceiverActivityKt.`$r8$lambda$vBK6a8k7rAGjDtW7C0QOf_eeFbY`(context)
            3 -> SubscriptionStatusActivityKt.`$r8$lambda$fQrETKZOwRp8rdGmBWofqqv0RZQ`(context)
            4 -> SubscriptionStatusActivityKt.`$r8$lambda$KGehqBqZjotXUSRe018aNxBCRU8`(context)
            5 -> UpdateActivity.`$r8$lambda$AFuy8qm6_BF_l6ucVXVpugThqwY`(context)
            6 -> UserInfoActivityKt.`$r8$lambda$iVAXK7IQPpw_0jOq05jbrf7k3Ik`(context)
            // Selectors 7 through 18, twelve values in all, route to functions in
            // UserProfileActivityKt.
            7 -> UserProfileActivityKt.`$r8$lambda$JeYtGavKsescdRYLjy1WjjlMhhQ`(context)
            8 -> UserProfileActivityKt.`$r8$lambda$mTOU_ybj7wLDRgV5n_K0MHDUvTU`(context)
            9 -> UserProfileActivityKt.`$r8$lambda$IcMUwUhyuyfwmZnSVJcxuCRuIis`(context)
            10 -> UserProfileActivityKt.`$r8$lambda$wH1FYk46CtKTsBMxn970RpCZd0M`(context)
            11 -> UserProfileActivityKt.`$r8$lambda$9JoUobTgbVWpmH83mg6SSNf9g14`(context)
            12 -> UserProfileActivityKt.`$r8$lambda$3nxkPg9InB67WzgtqfWl0icM1CA`(context)
            13 -> UserProfileActivityKt.`$r8$lambda$o7p6eYMaKwSO5zsEZ6sB8Dy1JqA`(context)
            14 -> UserProfileActivityKt.`$r8$lambda$XnMjHsbSku2clf6dsu_ST7rf5RU`(context)
            15 -> UserProfileActivityKt.`$r8$lambda$UkPCTPFc_xbZ80DHa0XEOeHVVGI`(context)
            16 -> UserProfileActivityKt.`$r8$lambda$4FIVDRHyrGJB0nrf5LEODYCoGm0`(context)
            17 -> UserProfileActivityKt.`$r8$lambda$uGkneQCUrNDVWLFA_bgc7DCFrLo`(context)
            18 -> UserProfileActivityKt.`$r8$lambda$GCnEdw55fBcHLXC3qMwMyggyIcI`(context)
            19 -> UserSelectionActivityKt.`$r8$lambda$uCd3ysOTiOa3aGaZ4vw0lstyef0`(context)
            else -> WebSessionsActivityKt.`$r8$lambda$EeB23Fk7gSZ6rq12K86RexQQEKA`(context)
        }
    }
}
