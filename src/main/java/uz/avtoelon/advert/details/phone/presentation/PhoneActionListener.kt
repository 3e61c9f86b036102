package uz.avtoelon.advert.details.phone.presentation

/**
 * Listener for phone number actions
 */
interface PhoneActionListener {

    /**
     * Display and tap have separate callbacks so each can be handled on its own.
     */
    fun onPhoneShown()

    fun onPhoneClicked()

}
