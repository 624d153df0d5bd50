/*
 * Wraps three MutableState values and a byte selector as a no-argument function. When invoked, it
 * passes all three states to the body chosen by classId and returns that body's result. Values
 * 0..8 each pick one body, and every other value falls back to a final one.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

// One class shared by several no-argument lambdas over three states; classId selects which lambda body runs.
class SantralTabLambda4(private val captured0: MutableState<Any?>, private val captured1: MutableState<Any?>, private val captured2: MutableState<Any?>, private val classId: Byte) : () -> Any? {
  
  /**
   * The fields are already typed, so no casts run here. Every branch passes the states in the same
   * order: captured0, then captured1, then captured2.
   */
  override fun invoke(): Any? {
    when (classId.toInt()) {
      0 -> return `$r8$lambda$FTx8BmkoQ_4cUgBL_AiD7u1U_ig`(captured0, captured1, captured2)
      1 -> return `$r8$lambda$vTc9ziGH3jcGqlhW_AF6plC_8VQ`(captured0, captured1, captured2)
      2 -> return `$r8$lambda$s_CWGu_ccAM4ryYVO4RDuwXNZwk`(captured0, captured1, captured2)
      3 -> return `$r8$lambda$_42e_OO5k3KZs_Rr3dkDCX6cP_8`(captured0, captured1, captured2)
      4 -> return `$r8$lambda$nrhV_PBANs2Aa_uMYfZc62cprUE`(captured0, captured1, captured2)
      5 -> return `$r8$lambda$amggK2PHhyFIOa_haQhO1cUerzM`(captured0, captured1, captured2)
      6 -> return `$r8$lambda$QiL81DjGSBoZ0IW56jRrkhEDg3Q`(captured0, captured1, captured2)
      7 -> return `$r8$lambda$7R0VRs17PYacAjC_ZTPnAWe2_KU`(captured0, captured1, captured2)
      8 -> return `$r8$lambda$bMqYGDst1Ck06v5wub3S3jV2euk`(captured0, captured1, captured2)
    }
    // This fallback handles classId 9 and any other value outside 0..8, negative bytes included.
    return `$r8$lambda$Uu_DRMuLH3lDvDfJ8dgFn9a_mK0`(captured0, captured1, captured2)
  }
}
