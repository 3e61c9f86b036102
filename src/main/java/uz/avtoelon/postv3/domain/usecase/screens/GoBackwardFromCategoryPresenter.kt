/*
 * Callback for navigating back from the category step to region selection.
 */
package uz.avtoelon.postv3.domain.usecase.screens

interface GoBackwardFromCategoryPresenter {
    fun openRegionScreen()
}
