/*
 * Builds a new fragment instance, with no arguments, on each call.
 */
package uz.avtoelon.promoter.presentation

class PromoterChooseActionBeforePostRouter {

    fun createFragment(): PromoterChooseActionBeforePostFragment = PromoterChooseActionBeforePostFragment()
}
