/*
 * Contract for reading a monthly payment value from a single payment map.
 */
package uz.avtoelon.advertlist.presentation

interface RentTermsDelegateFromAdvertisementV2 {
    fun getMonthPayment(monthPayment: Map<String, Number>): Number?
}
