/*
 * Names the two kinds of target a payment can go to.
 */
package uz.avtoelon.paymentmethods.domain.models

enum class PaymentDestination {
	Account,
	Advert
}
