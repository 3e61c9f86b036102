/*
 * Callback for the archived-advert warning's show-similar-adverts action.
 */
package uz.avtoelon.advert.details.presentation

interface ArchivedWarningViewController {

    fun onShowSimilarAdvertsClicked()
}
