/*
 * Contract for turning a numeric price into display text.
 */
package uz.avtoelon.cabinet.domain

interface CabinetUserPriceFormatter {

    /**
     * Takes a raw Long and returns the text to show.
     */
    fun getFormattedPrice(price: Long): String
}
