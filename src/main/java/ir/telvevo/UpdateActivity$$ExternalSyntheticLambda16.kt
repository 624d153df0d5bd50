package ir.telvevo

// One class shared by several lambdas; classId selects the lambda body to run.
class `UpdateActivity$$ExternalSyntheticLambda16`(val value: Float?, val classId: Byte) : () -> Any? {
    override fun invoke(): Any? {
        // Any classId other than 0 runs the DownloadActivityKt body. A null value is passed on
        // unchanged.
        val current = value
        return when (classId) {
            0.toByte() -> UpdateActivity.`$r8$lambda$GiXvdtMXqFpGwXjDuhlXEUra95Q`(
                current
            )
            else -> DownloadActivityKt.`$r8$lambda$1rq6CuaLePL0su7hSoGHREYLHMg`(
                current
            )
        }
    }
}
