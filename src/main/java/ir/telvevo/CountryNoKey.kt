package ir.telvevo

// Default per-item lookup for the country list: always null.
data object CountryNoKey : (Any?) -> Any? {
    /**
     * As a data object, every use is the same equal instance.
     */
    override fun invoke(item: Any?): Any? = null
}
