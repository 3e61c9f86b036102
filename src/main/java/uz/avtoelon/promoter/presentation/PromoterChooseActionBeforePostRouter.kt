package uz.avtoelon.promoter.presentation

internal class PromoterChooseActionBeforePostRouter {

    /**
     * Returns a new fragment on each call; it takes no arguments.
     */
    fun createFragment(): PromoterChooseActionBeforePostFragment = PromoterChooseActionBeforePostFragment()
}
