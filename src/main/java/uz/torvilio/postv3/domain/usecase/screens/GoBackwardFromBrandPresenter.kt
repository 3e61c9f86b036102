/*
 * Callback for going back from the brand step to the category screen.
 */
package uz.torvilio.postv3.domain.usecase.screens

interface GoBackwardFromBrandPresenter {
    fun openCategoryScreen()
}
