package ir.telvevo

data class CountryKeyLookup(private val key: (Country) -> Any?, private val items: List<Country>) : (Int) -> Any? {
    /**
     * An index outside items throws; key sees the country, not i.
     */
    override fun invoke(i: Int): Any? = key(items[i])
}
