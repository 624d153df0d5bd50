/*
 * Turns a label and an index into a two-argument composable call that goes to one of twelve
 * targets chosen by classId.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import ir.telvevo.chattranslate.*

class GroupTabLambda7(
    private val label: String,
    private val index: Int,
    private val classId: Byte
) : (Any?, Any?) -> Any? {
    // Takes index before label, unlike the primary constructor, and fixes classId at 3, so such
    // objects always run the fourth target.
    constructor(index: Int, label: String) : this(label, index, 3)
    // Every target gets index and label in that order plus the Composer and changed Int; values
    // from 11 up, and negative ones, fall to else.
    override fun invoke(composer: Any?, changed: Any?): Any? = when (classId.toInt()) {
        0 -> r8Lambdajc8hLup6uaZMJtCO_2_A9t2aNKE(index, label, composer as Composer, changed as Int)
        1 -> r8Lambda7DQMXNvwvuu19zbQk8BK77XSSIE(index, label, composer as Composer, changed as Int)
        2 -> r8LambdaYaiNiAdhQt_axpjDiCXIunKMRaM(index, label, composer as Composer, changed as Int)
        3 -> r8LambdaKJ4IDCAx9V_ZDeAACTDOeViP7Kk(index, label, composer as Composer, changed as Int)
        4 -> r8LambdabPJ6O0JmNiMr1QwobtUbicHCDwI(index, label, composer as Composer, changed as Int)
        5 -> r8LambdanHCw69Dm_gMFnuBORdsYAeaIli0(index, label, composer as Composer, changed as Int)
        6 -> r8LambdaVzrwrPTmzhQKipxNFXOZb7FY_ek(index, label, composer as Composer, changed as Int)
        7 -> r8LambdaUiTHRLzrouRDCF1gROExLmg6d6U(index, label, composer as Composer, changed as Int)
        8 -> r8LambdanTjd2gG1y3bqXrnImHqsYjErVUI(index, label, composer as Composer, changed as Int)
        9 -> r8LambdaTXq41Kru3k5FMWdII1M6WT2wH8w(index, label, composer as Composer, changed as Int)
        10 -> r8LambdaXrtm4qo8fiJadwbofWO1s_NSEHk(index, label, composer as Composer, changed as Int)
        else -> r8Lambda23fp_rCECqk2XYKylMY9fmnGAU0(index, label, composer as Composer, changed as Int)
    }
}
