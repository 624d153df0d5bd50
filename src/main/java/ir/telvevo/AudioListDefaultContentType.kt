package ir.telvevo

/** Content type used for every audio list entry: none. */
object AudioListDefaultContentType : Function1<Any?, Void?> {
    /**
     * Every item gets the same null content type, whatever its value.
     */
    override fun invoke(item: Any?): Void? {
        return null
    }
}
