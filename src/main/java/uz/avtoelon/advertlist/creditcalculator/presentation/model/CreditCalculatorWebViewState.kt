/*
 * Names the three states of the credit calculator web view: finished, error or loading.
 */
package uz.avtoelon.advertlist.creditcalculator.presentation.model

sealed class CreditCalculatorWebViewState {
    object Finished : CreditCalculatorWebViewState()

    object Error : CreditCalculatorWebViewState()

    object Loading : CreditCalculatorWebViewState()
}
