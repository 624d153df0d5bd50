package ir.telvevo

/**
 * Returns null for every item, so no key is supplied.
 */
object MediaPickerScreenDefaultKey :
    Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
