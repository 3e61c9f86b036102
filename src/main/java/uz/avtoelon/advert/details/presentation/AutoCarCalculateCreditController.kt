/*
 * Callback invoked when the user asks to calculate credit.
 */
package uz.avtoelon.advert.details.presentation

interface AutoCarCalculateCreditController {

    fun onCalculateCreditClicked()
}
