/*
 * Callback that the category navigation use case invokes to show the category screen.
 */
package uz.avtoelon.postv3.domain.usecase.screens

interface GoCategoryPresenter {
    fun openCategoryScreen()
}
