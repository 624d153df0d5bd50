package ir.telvevo

// Routes the three progress values to one of two cover upload callbacks, chosen by classId.
class UploadChannelCoverLambda(
    private val function: (Int) -> Unit,
    private val classId: Byte
) : (Int, Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Int) {
        when (classId) {
            // Only 0 selects the upload path; every other classId takes the transfer path.
            0.toByte() -> forwardCoverUploadProgress(function, p1, p2, p3)
            else -> forwardCoverTransferProgress(function, p1, p2, p3)
        }
    }
}
