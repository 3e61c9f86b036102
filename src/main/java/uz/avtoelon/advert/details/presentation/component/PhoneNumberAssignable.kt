/*
 * Contract for blocks that take a phone number to show; ParametersView implements it.
 */
package uz.avtoelon.advert.details.presentation.component

interface PhoneNumberAssignable {

    fun setPhoneNumber(phone: String)
}
