/*
 * Contract for picking one payment from rent-term maps, or null.
 */
package uz.torvilio.advertlist.presentation

interface RentTermsDelegate {

    fun getMinPayment(rentTermsList: List<Map<String, Number>>): Number?
}
