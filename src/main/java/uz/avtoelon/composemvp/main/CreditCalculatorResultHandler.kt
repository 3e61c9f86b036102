/*
 * Passes the credit calculator's activity result unchanged to the fragment, which holds all of its
 * handling.
 */
package uz.avtoelon.composemvp.main

import androidx.activity.result.ActivityResult

internal class CreditCalculatorResultHandler(private val fragment: MainPageComposeFragment) : (ActivityResult) -> Unit {
    override operator fun invoke(result: ActivityResult) {
        fragment.handleCreditCalculatorWebViewResult(result)
    }
}
