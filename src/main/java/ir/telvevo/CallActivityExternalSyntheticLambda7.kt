/*
 * No-argument function bound to a CallActivity that, on invoke, calls one of twenty static
 * functions taking only the activity and returns that function's result. classId 0 through 8
 * select functions in CallActivity and 9 onward select functions in CallActivityKt, so one class
 * serves many distinct callbacks, each told apart only by the byte given at construction.
 */
package ir.telvevo

class CallActivityExternalSyntheticLambda7(
    @JvmField val activity: CallActivity,
    @JvmField val classId: Byte
) : Function0<Any?> {

    override fun invoke(): Any? {
        // No value is rejected: a classId above 18, or a negative one, silently runs the final
        // CallActivityKt branch, so adding a callback means adding a branch before the else.
        return when (classId.toInt()) {
            0 -> CallActivity.`$r8$lambda$fGCHgH21r9nr3W_yuRzVPHnk3Fc`(activity)
            1 -> CallActivity.`$r8$lambda$Mi0HTEpCGxI1_e05LUG4eTk_cXg`(activity)
            2 -> CallActivity.`$r8$lambda$h5cW5DIVN_QZFg6Mtdt67YgTDKQ`(activity)
            3 -> CallActivity.`$r8$lambda$LBEs7biZT5ADK_NW9z6Ugkl8MFk`(activity)
            4 -> CallActivity.`$r8$lambda$c0kvRuzQee_9cQwAg3AKatqs2Ew`(activity)
            5 -> CallActivity.`$r8$lambda$Ex3w_9HP8apcUkGovXifPOcDbwk`(activity)
            6 -> CallActivity.`$r8$lambda$Dc5NJFbA2nKiNNzGyofuyc0600Y`(activity)
            7 -> CallActivity.`$r8$lambda$fo5pDrb0klA4gqyXTwyPtNIP1dc`(activity)
            8 -> CallActivity.`$r8$lambda$VT0u5GN9tRDHwMZhvimdYGCiT_Q`(activity)
            // From here on the targets live in CallActivityKt rather than CallActivity, though
            // each still receives the same activity.
            9 -> CallActivityKt.`$r8$lambda$_3OGZ7wrisqgSzCNQDHKqLJW_gI`(activity)
            10 -> CallActivityKt.`$r8$lambda$QNshheLK4My3kH1aF_GsUx5gjU0`(activity)
            11 -> CallActivityKt.`$r8$lambda$ltcyTqr5cGaOVJYEFTl3E5_SAf4`(activity)
            12 -> CallActivityKt.`$r8$lambda$xWaUXE3oyLsU_CTZXYPU6AO4MPg`(activity)
            13 -> CallActivityKt.`$r8$lambda$nKLS30812Km11dzqnrnRh9plIyk`(activity)
            14 -> CallActivityKt.`$r8$lambda$vc_RMHOpRel9V5XUSO_ZbEfY_0s`(activity)
            15 -> CallActivityKt.`$r8$lambda$V7NpVKS3hV4IhqwVB3svh6zM8gI`(activity)
            16 -> CallActivityKt.`$r8$lambda$eIkRxDKdX_ktVLYdBJ7ME_1I9RI`(activity)
            17 -> CallActivityKt.`$r8$lambda$1JYRWw3RPLVzMdPsp_50Cai_K84`(activity)
            18 -> CallActivityKt.`$r8$lambda$FCKBiq3Ok_EkzRA4WyfOSjBZvm0`(activity)
            else -> CallActivityKt.`$r8$lambda$OEFStCSM0RlOA2hm2mfqquVXSIg`(activity)
        }
    }
}
