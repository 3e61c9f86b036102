/*
 * The three states of the auto-credit web view: loading, error and finished.
 */
package uz.avtoelon.advert.autocredit.presentation.model

sealed class AutoCreditWebViewState {
    object Loading : AutoCreditWebViewState()
    object Error : AutoCreditWebViewState()
    object Finished : AutoCreditWebViewState()
}
