/*
 * Declares one callback fired when an onboarding tooltip or overlay is dismissed.
 */
package uz.avtoelon.onboarding

internal interface OnBoardingTooltipCloseListener {

    fun onClose()
}
