/*
 * Wraps one MutableState and a byte selector as a single-argument function. When invoked, it casts
 * the argument to the type the selected body expects and forwards the state and the cast argument
 * to that body. The expected types are String, IntSize, List, Float, Map, Uri or Boolean. Whatever
 * that body returns becomes the result, so the caller must pass a value of the right type for the
 * classId given at construction.
 */
package ir.telvevo

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

// One class shared by several single-argument lambdas; classId selects which lambda body runs.
class SantralTabLambda11(private val captured0: MutableState<Any?>, private val classId: Byte) : (Any?) -> Any? {
  
  /**
   * The classId picks both the target body and the cast. If the argument is null or of another
   * type, the cast throws before any body runs. For example, classId 2 given a String fails at the
   * IntSize cast.
   */
  override fun invoke(s: Any?): Any? {
    when (classId.toInt()) {
      0 -> return `$r8$lambda$inevfr_PCHre8StJlkFKAtK51ZU`(captured0, s as String)
      1 -> return `$r8$lambda$Jwx4zfZmswbFYoxHOhek2ugZ444`(captured0, s as String)
      2 -> return `$r8$lambda$_UovXYR2Wky7TTeP8eud2Cf2NQk`(captured0, s as IntSize)
      3 -> return `$r8$lambda$qdKIq8dnXhfDu5p5Xnx2aI8f_f8`(captured0, s as String)
      4 -> return `$r8$lambda$kW3whVpDG0MVmxwvCidhw7e_2k0`(captured0, s as List<*>)
      5 -> return `$r8$lambda$65cfIJkE7X1_FPYSlYVJcA_ajjs`(captured0, s as IntSize)
      // The Float cases unbox the argument to a primitive float, and toFloat() leaves the value
      // unchanged. A boxed Double would still fail the cast rather than be converted.
      6 -> return `$r8$lambda$3Ne2qq_A70_cn8kR6sl3k5SjfBk`(captured0, (s as Float).toFloat())
      7 -> return `$r8$lambda$dDaaQ4KhYf8W5ykfGqJ5NbG_How`(captured0, (s as Float).toFloat())
      8 -> return `$r8$lambda$F0rCoqdG5tnz0Pe21FZ6U88DLfY`(captured0, (s as Float).toFloat())
      9 -> return `$r8$lambda$ZtaR9a26qrMSO7mk4t1XjCZ4aPs`(captured0, (s as Float).toFloat())
      10 -> return `$r8$lambda$tDWhDjnSgk3T7Z_lcmoeJ19J7xU`(captured0, s as Map<*, *>)
      11 -> return `$r8$lambda$7rF0fSgAJ3gE6SH57m0nMSujhUI`(captured0, s as String)
      12 -> return `$r8$lambda$7DaugDQpvkxR1xfQfRyye0zQ6_M`(captured0, s as String)
      13 -> return `$r8$lambda$_gCVPnvUzJnH9tpp4JlvEk0rSuk`(captured0, s as String)
      14 -> return `$r8$lambda$6_vHqXL8_ozYN_HyvfVM4KISz9Q`(captured0, s as String)
      15 -> return `$r8$lambda$fiTAt4_zJy87JfsV96tAOr1AU9E`(captured0, s as String)
      16 -> return `$r8$lambda$zVuqUF4D9Sp3d_B8Ud0m7TEcAQM`(captured0, s as String)
      17 -> return `$r8$lambda$J5YTqssRVlze3ogVcb_rahiDmSo`(captured0, s as String)
      18 -> return `$r8$lambda$gWkRwBvoyMJQ0eC2TLg4h81NiLE`(captured0, s as Uri)
      19 -> return `$r8$lambda$y2DZJB06yFsFo5qRY9HBImLISnA`(captured0, s as Uri)
      20 -> return `$r8$lambda$xeyQ2y657_pJ8QAm5xnmsashQkc`(captured0, s as Boolean)
      21 -> return `$r8$lambda$0kq51TCxpH9eyGpt7oBYaeCqvx8`(captured0, s as String)
      22 -> return `$r8$lambda$XoBkrLpoOGL8IdUDUMotw5c3kIk`(captured0, s as Boolean)
      23 -> return `$r8$lambda$kWxUPBj_NIdc6J1qb_qjyfabtIw`(captured0, s as String)
      24 -> return `$r8$lambda$KxRH09QzkAJKZktDDKiq5FshcVw`(captured0, s as String)
      25 -> return `$r8$lambda$o__Dim6iwY_yXhxR7Pa0QjS3NRY`(captured0, s as String)
      26 -> return `$r8$lambda$KHKCrRyy6o2B2MB69pO2iGFZ0c0`(captured0, s as String)
      27 -> return `$r8$lambda$_L4_yee_r1NGc09jY_AFBUzeVfM`(captured0, s as Boolean)
      28 -> return `$r8$lambda$zqs1Av2Iu5hCXo63POPx9eWOHkY`(captured0, s as Boolean)
    }
    // This fallback handles every classId outside 0..28, such as 29 or a negative byte like -1. It
    // treats the argument as a String.
    return `$r8$lambda$NuGAIUdFOzzJGw0wr_7RwKNezNc`(captured0, s as String)
  }
}
