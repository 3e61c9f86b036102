/*
 * Callback for the phone call action on a car advert.
 */
package uz.avtoelon.advert.details.presentation

interface AutoCarPhoneCallController {

    fun onAutoCarPhoneCallClicked()
}
