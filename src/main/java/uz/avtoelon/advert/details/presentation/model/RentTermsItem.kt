/*
 * Holds one rent term row as strings and builds its period-and-payment label.
 */
package uz.avtoelon.advert.details.presentation.model

data class RentTermsItem (
    val prepay:String,
    val period:String,
    val payment:String,
    val currentCurrency:String
){
    /**
     * Example: period "6" and payment "100" give "6 x 100"; an empty payment leaves just "6".
     */
    val periodAndPayment get() = if (payment.isNotEmpty()) "${period} x ${payment}" else period
}
