/*
 * Contract for picking a minimum payment from a list of rent-term maps.
 */
package uz.avtoelon.advertlist.presentation

interface RentTermsDelegate {
    fun getMinPayment(rentTermsList: List<Map<String, Number>>): Number?
}
