/*
 * Presenter callback that is asked to display the filter onboarding tooltip.
 */
package uz.avtoelon.searchresults.presentation

interface OnboardingFilterTooltipPresenter {
    fun showFilterTooltip()
}
