/*
 * Holds one Int and a tag and acts as a two-argument Compose-style function. Each call casts its
 * arguments to a Composer and an Int and hands them, after the stored Int, to one of thirty
 * top-level functions picked by the tag. The stored Int is the same for every call, while the
 * Composer and Int arrive fresh with each invocation.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class StatusTabLambda74 : Function2<Any?, Any?, Any?> {
    /**
     * The caller supplies the tag and nothing limits it. Values 0 to 28 reach their listed branch,
     * and every other byte, such as 29 or -1, goes to the UserProfileActivityKt default.
     */
    constructor(value: Int, classId: Byte) { this.classId2 = classId
        this.statesRow2 = value }
    /**
     * Captured once at construction and passed as the first argument to whichever target the tag
     * selects.
     */
    val statesRow2: Int
    val classId2: Byte
    override fun invoke(value: Any?, value2: Any?): Any? {
        // Both casts run before the tag is examined, so an argument that is not a Composer or an
        // Int fails whatever the tag. A null second argument also fails because Int here is
        // non-nullable.
        val composer = value as Composer
        val intValue = value2 as Int
        // Example: StatusTabLambda74(5, 3) invoked with a Composer and 0 calls the
        // BlockedUsersActivityKt target with 5, that Composer and 0.
        return when (this.classId2.toInt()) {
            0 -> StatusTabKt.`$r8$lambda$KBhnmI_cnJ_enZmjcHTXf2SBH_Y`(statesRow2, composer, intValue)
            1 -> AboutBioActivityKt.`$r8$lambda$1aLdx7D0XYqHY4v282JTvXUjGrg`(statesRow2, composer, intValue)
            2 -> AppLockCardKt.`$r8$lambda$_bRpcWtYwt7sPjwCJ0EGWjJiM6M`(statesRow2, composer, intValue)
            3 -> BlockedUsersActivityKt.`$r8$lambda$ABXYjq0lvTVyAqMppq60yhebW5I`(statesRow2, composer, intValue)
            4 -> CallActivityKt.`$r8$lambda$DVLkGKW1SIGTLjcBMu9puRoeZVs`(statesRow2, composer, intValue)
            5 -> CallLogTabKt.`$r8$lambda$nfsHVh5l_e8Y2_R8dH10nPGY5po`(statesRow2, composer, intValue)
            6 -> ChatActivityKt.`$r8$lambda$qIHr8x852E3TC1JPg_QFHdWAru8`(statesRow2, composer, intValue)
            7 -> ChatActivityKt.`$r8$lambda$NVlsVnV7TmqLT_LRHhnC2j7XH2M`(statesRow2, composer, intValue)
            8 -> ChatActivityKt.`$r8$lambda$cC_SLe3oaN7oq4ku3A_ceBZnT3I`(statesRow2, composer, intValue)
            9 -> ConversationsActivityKt.`$r8$lambda$3E90HckayF5XPQk6n7gc8LlZEFo`(statesRow2, composer, intValue)
            10 -> ConversationsActivityKt.`$r8$lambda$IbT0YfzicSEqFobEIkNCRy04tl8`(statesRow2, composer, intValue)
            11 -> ConversationsActivityKt.`$r8$lambda$UE6gl3qy2rW5c_F4yQNe8pSIXoU`(statesRow2, composer, intValue)
            12 -> ConversationsActivityKt.`$r8$lambda$dOVuqcJtIyPfgPiZoLV1JkhNUbo`(statesRow2, composer, intValue)
            13 -> ConversationsActivityKt.`$r8$lambda$8kf38BQBfda7tlcwFSKcgRyqSeQ`(statesRow2, composer, intValue)
            14 -> ConversationsActivityKt.`$r8$lambda$qTbyQhiL5qe4mJ2rcamF9v5JNNo`(statesRow2, composer, intValue)
            15 -> ConversationsActivityKt.`$r8$lambda$Crip65ucF_s4hZmS5HlbiSca_R4`(statesRow2, composer, intValue)
            16 -> ConversationsActivityKt.`$r8$lambda$_dJWOQHx0pSmC9ex5IBoarh6yTA`(statesRow2, composer, intValue)
            17 -> ConversationsActivityKt.`$r8$lambda$9_wz9FZaxNXZ5b06YKpf0pe8mU8`(statesRow2, composer, intValue)
            18 -> EditProfileActivityKt.`$r8$lambda$3rVqF13SqZykL7TA5nzjFiYo5js`(statesRow2, composer, intValue)
            19 -> InstantMessageDialogKt.`$r8$lambda$lDeW6YKYj1bWsltAvy3QQGC_dys`(statesRow2, composer, intValue)
            20 -> InstantMessageDialogKt.`$r8$lambda$CXbgcfNGZfPJKEXQy8HXwhquwtM`(statesRow2, composer, intValue)
            21 -> LoginActivityKt.`$r8$lambda$CAi6zNKRv_zOh9Ya0_L9M4Atzbg`(statesRow2, composer, intValue)
            22 -> MyStoriesActivityKt.`$r8$lambda$6ckIVceF6_29alVWWmUUsvQnOiw`(statesRow2, composer, intValue)
            23 -> PrivacyActivityKt.`$r8$lambda$A_GyhXTYLJDTGzJyhK8MiEXnXuc`(statesRow2, composer, intValue)
            24 -> ShareReceiverActivityKt.`$r8$lambda$eWyRSeZ0RWmXxZryl0EfyVZUw40`(statesRow2, composer, intValue)
            25 -> SharedMediaKt.`$r8$lambda$nKvxpRYyw_v38oW4pRWfqz6iiBU`(statesRow2, composer, intValue)
            26 -> StatusTabKt.`$r8$lambda$vxex9r6m5Y2HqtANYsIKwft07c4`(statesRow2, composer, intValue)
            27 -> StatusTabKt.`$r8$lambda$dXpdSaNe4j0IzXhuEhTqHeTKW_U`(statesRow2, composer, intValue)
            28 -> SubscriptionStatusActivityKt.`$r8$lambda$frAdM7ZqHgXFQrL1GUQI8QgLhfo`(statesRow2, composer, intValue)
            else -> UserProfileActivityKt.`$r8$lambda$kLbaNg8Zn6umoes0LvCbkSrJWT0`(statesRow2, composer, intValue)
        }
    }
}
