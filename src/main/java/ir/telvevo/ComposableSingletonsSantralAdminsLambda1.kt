/*
 * Lets one class act as many different composable lambdas. Each instance keeps a Byte, and its
 * invoke hands the composer and change flags straight to one function, chosen by that byte, on one
 * of the named holders. The holders cover the admins, stories, photo editor, privacy, QR login
 * scan, referral stats, greeting recorder and info screens. Instances share no state, and the byte
 * is a val, so an instance always runs the same target.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

        // Shared composable lambda: the id picks which lambda body runs.
        internal class `ComposableSingletons$SantralAdminsKt$$ExternalSyntheticLambda1`(@JvmField val classId: Byte) : Function2<Composer, Int, Unit> {
            /**
             * classId is widened with toInt() so that the arms compare against Int constants. A
             * Byte spans -128 to 127, and any value outside 0..28, negatives included, reaches the
             * else arm. For example, an instance built with 21 runs the
             * jzWdXNiPGVZ4_Ra9B70vmLVxUn4 target. composer and changed are passed on untouched,
             * and the result is always Unit.
             */
            override fun invoke(composer: Composer, changed: Int) { when (classId.toInt()) {
                // Ids 0 and 17 to 22 all go to the admins holder, seven targets in all, so the
                // admins ids do not form one contiguous block.
                0 -> `ComposableSingletons$SantralAdminsKt`.`$r8$lambda$cGiVeQVnjAOBb8mvLS5K0uMKwb0`(composer, changed)
                // Id 1 is the only stories target.
                1 -> `ComposableSingletons$MyStoriesActivityKt`.`$r8$lambda$u_VHHGsJOdhOuZuZqR7U2ilIcGk`(
                    composer,
                    changed
                )

                // Id 2 is the only photo editor target.
                2 -> `ComposableSingletons$PhotoEditorScreenKt`.`$r8$lambda$sU_6a8G5c9qHXgCcVxPYBUwz1W8`(
                    composer,
                    changed
                )

                // Ids 3 through 11 are the nine privacy targets. Renumbering or reordering any arm
                // changes which body an instance built with an existing id runs.
                3 -> `ComposableSingletons$PrivacyActivityKt`.`$r8$lambda$tsgUmbOjUO4KOmqHG5oBJC9AWms`(
                    composer,
                    changed
                )

                4 -> `ComposableSingletons$PrivacyActivityKt`.`$r8$lambda$8t6VyQt_24Yuv0vfB3IlS7xEuL8`(
                    composer,
                    changed
                )

                5 -> `ComposableSingletons$PrivacyActivityKt`.`$r8$lambda$S1RFKh_orK_UN91iTFvYA6_pKak`(
                    composer,
                    changed
                )

                6 -> `ComposableSingletons$PrivacyActivityKt`.`$r8$lambda$IIif2X2qX11GUwo5bnKp3e4kBfU`(
                    composer,
                    changed
                )

                7 -> `ComposableSingletons$PrivacyActivityKt`.`$r8$lambda$CG_c887DgtO0Ga0dRlA1bwg2HbY`(
                    composer,
                    changed
                )

                8 -> `ComposableSingletons$PrivacyActivityKt`.`$r8$lambda$kUHPKCcfMRdMf0wdWoZSZ0RmgtE`(
                    composer,
                    changed
                )

                9 -> `ComposableSingletons$PrivacyActivityKt`.`$r8$lambda$sRRc5Rv_8bQrhQo9__W0Nk2yE4c`(
                    composer,
                    changed
                )

                10 -> `ComposableSingletons$PrivacyActivityKt`.`$r8$lambda$JhvaT0tGwcXY911FyOQ1RknsLzQ`(
                    composer,
                    changed
                )

                11 -> `ComposableSingletons$PrivacyActivityKt`.`$r8$lambda$OAmdhZlFeJjMdi8A83rtfFoHh_4`(
                    composer,
                    changed
                )

                // Id 12 is the only QR login scan target.
                12 -> `ComposableSingletons$QrLoginScanActivityKt`.`$r8$lambda$rP6qSYKsPrVd_pT1KLvsikKBDYs`(
                    composer,
                    changed
                )

                // Ids 13 to 16 are the four referral stats targets.
                13 -> `ComposableSingletons$ReferralStatsActivityKt`.`$r8$lambda$UnkDhF2Uv57emlc73ge_Kp2kYFk`(
                    composer,
                    changed
                )

                14 -> `ComposableSingletons$ReferralStatsActivityKt`.`$r8$lambda$mtwHjgADFzJXwVi1cPYi1DBDD0k`(
                    composer,
                    changed
                )

                15 -> `ComposableSingletons$ReferralStatsActivityKt`.`$r8$lambda$mfSeERFu25cVXyrygPq2IpgznNY`(
                    composer,
                    changed
                )

                16 -> `ComposableSingletons$ReferralStatsActivityKt`.`$r8$lambda$7487odY5wG_6o2IGRUjyoFVljGI`(
                    composer,
                    changed
                )

                // These six admins arms continue the set that id 0 opened.
                17 -> `ComposableSingletons$SantralAdminsKt`.`$r8$lambda$dO9NjUB7f2dQeHilAPEoNLixIy4`(composer, changed)
                18 -> `ComposableSingletons$SantralAdminsKt`.`$r8$lambda$xS4xWoBasrhLnUEwrjNBaz7Ju4w`(composer, changed)
                19 -> `ComposableSingletons$SantralAdminsKt`.`$r8$lambda$218YmlJbtKAw_4XAgW1rYgufmfY`(composer, changed)
                20 -> `ComposableSingletons$SantralAdminsKt`.`$r8$lambda$vK4IrOehCc7JmgjRGvhryXJz34w`(composer, changed)
                21 -> `ComposableSingletons$SantralAdminsKt`.`$r8$lambda$jzWdXNiPGVZ4_Ra9B70vmLVxUn4`(composer, changed)
                22 -> `ComposableSingletons$SantralAdminsKt`.`$r8$lambda$20GPUpYepIgZVynAKBYI5_QHjZc`(composer, changed)
                // Ids 23 to 27 are the five greeting recorder targets.
                23 -> `ComposableSingletons$SantralGreetingRecorderKt`.`$r8$lambda$8GtrxbPw1Lq7YNT0eK2BvyFmo1k`(
                    composer,
                    changed
                )

                24 -> `ComposableSingletons$SantralGreetingRecorderKt`.`$r8$lambda$qGNZ4ZJpN7q9wyKAk_1975Qt8Ho`(
                    composer,
                    changed
                )

                25 -> `ComposableSingletons$SantralGreetingRecorderKt`.`$r8$lambda$kr1iJrnenLZXh9K10qXLU82_kL8`(
                    composer,
                    changed
                )

                26 -> `ComposableSingletons$SantralGreetingRecorderKt`.`$r8$lambda$XSzoeWlaTULbz_QpSDUxtNJReh0`(
                    composer,
                    changed
                )

                27 -> `ComposableSingletons$SantralGreetingRecorderKt`.`$r8$lambda$jSCv89J5J4it6oKIFDfhkDQygwE`(
                    composer,
                    changed
                )

                // Only 28 is mapped here explicitly. The else arm also calls the info holder, so
                // ids 29 to 127 and every negative id run the BryCZ_JJaviySJwaABsuu4mU6Wo target
                // instead of failing.
                28 -> `ComposableSingletons$SantralInfoActivityKt`.`$r8$lambda$ig0P2oXTxD_uWHo0O200t7uVFr8`(
                    composer,
                    changed
                )

                else -> `ComposableSingletons$SantralInfoActivityKt`.`$r8$lambda$BryCZ_JJaviySJwaABsuu4mU6Wo`(
                    composer,
                    changed
                )
            } }
        }
