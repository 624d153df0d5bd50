package ir.telvevo

import ir.telvevo.core.data.WebSessionInfo

/** Tie-breaker comparator: when the wrapped comparator sees two rows
 * as equal, the more recently updated row sorts first.
 */
internal class ThenByUpdatedAtDescending(
    private val wrapped: java.util.Comparator<WebSessionInfo>,
) : java.util.Comparator<WebSessionInfo> {
    override fun compare(a: WebSessionInfo, b: WebSessionInfo): Int {
        val primary = wrapped.compare(a, b)
        if (primary != 0) return primary
        // b and a are swapped so newer rows lead, e.g. updatedAt 200 sorts before 100.
        return compareValues(b.updatedAt, a.updatedAt)
    }
}
