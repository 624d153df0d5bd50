package ir.telvevo

data class CountryTypeLookup(private val contentType: (Country) -> Any?, private val items: List<Country>) : (Int) -> Any? {
    /**
     * Same index rule as the key lookup: i must index items.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
