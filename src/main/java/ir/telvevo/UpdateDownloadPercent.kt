package ir.telvevo

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * A zero total throws ArithmeticException. For example, 512 of 2048 bytes gives 25.
 */
internal fun updateDownloadPercent(
    downloaded: Ref.LongRef,
    total: Long,
    localDlPercent: MutableState<Int?>,
) {
    // Progress as a whole percentage of the total size
    localDlPercent.value = (downloaded.element * 100L / total).toInt()
}
