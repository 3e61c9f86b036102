/*
 * Declares one no-argument callback for showing similar adverts.
 */
package uz.torvilio.advert.details.presentation

interface ArchivedWarningViewController {

    fun onShowSimilarAdvertsClicked()
}
