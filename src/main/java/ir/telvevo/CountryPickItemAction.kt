package ir.telvevo

// Picks the tapped country
data class CountryPickItemAction(private val onPick: (Country) -> Unit, private val country: Country) : () -> Unit {
    /**
     * Equal only when both the callback and the country are equal.
     */
    override fun invoke() = onPick(country)
}
