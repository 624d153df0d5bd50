package ir.telvevo

/**
 * Result of fetching a trunk: [Ok] carries the trunk (null when there is none),
 * [Fail] carries the error message.
 */
sealed class TrunkFetch {
    /**
     * A successful fetch can still find no trunk; null here is not an error.
     */
    data class Ok(val trunk: SantralTrunk?) : TrunkFetch()
    data class Fail(val message: String) : TrunkFetch()
}
