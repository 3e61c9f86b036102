/*
 * Receives a flag that says whether the prolong tooltip is currently available.
 */
package uz.avtoelon.useradverts.presentation

interface OnboardingProlongTooltipPresenter {
    fun setProlongStatus(status : Boolean)
}
