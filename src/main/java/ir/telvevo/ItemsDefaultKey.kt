package ir.telvevo

/** Default per-item value: null for every item. */
object ItemsDefaultKey : Function1<Any?, Any?> { override fun invoke(item: Any?): Any? = null }
