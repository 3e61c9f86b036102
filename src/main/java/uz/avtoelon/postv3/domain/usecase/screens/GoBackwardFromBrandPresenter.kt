/*
 * Single callback that the backward-from-brand use cases use to show category selection.
 */
package uz.avtoelon.postv3.domain.usecase.screens

interface GoBackwardFromBrandPresenter {

    fun openCategoryScreen()
}
