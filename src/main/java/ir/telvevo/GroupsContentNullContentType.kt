/*
 * Content-type function that returns null for any item passed in.
 */
package ir.telvevo

private object GroupsContentNullContentType : Function1<Any, Nothing?> {
    public override operator fun invoke(item: Any): Nothing? = null
}
